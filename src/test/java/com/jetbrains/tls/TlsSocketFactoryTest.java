/*
 * Before the tests, keytool makes a self-signed key in a temporary PKCS12 store, and an SSLContext
 * built from that store becomes the JVM default. The server uses the store's key, and clients
 * using the default context trust it. A daemon thread accepts one connection on loopback and
 * echoes one line in upper case. The tests check that createSocket() with no arguments returns an
 * SslSocketWrapper that still speaks TLS, that overloads which connect at creation return plain
 * sockets, and that setting CodedException codes turns the wrapping off. stopServer restores the
 * earlier default.
 */
package com.jetbrains.tls;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TlsSocketFactoryTest {
   @TempDir static Path dir;
   static SSLContext saved;
   static SSLServerSocket server;

   /** A key pair made by the JDK's keytool serves a TLS echo server on loopback; the default SSL context trusts it. */
   @BeforeAll
   static void startServer () throws Exception {
      String store = dir.resolve("ks.p12").toString();
      // keytool from the running JDK makes an EC key under alias t, valid for one day, for
      // CN=localhost, the name the first test expects as the peer.
      Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
            "-genkeypair", "-alias", "t", "-keyalg", "EC", "-dname", "CN=localhost", "-validity", "1",
            "-storetype", "PKCS12", "-keystore", store, "-storepass", "secret", "-keypass", "secret")
            .redirectErrorStream(true).start();
      // The error stream is merged so that a failure message shows keytool's own output, and the
      // 60-second limit keeps a stuck tool from hanging the run.
      assertTrue(p.waitFor(60, TimeUnit.SECONDS) && p.exitValue() == 0, new String(p.getInputStream().readAllBytes()));
      KeyStore ks = KeyStore.getInstance(new java.io.File(store), "secret".toCharArray());
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, "secret".toCharArray());
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // The same store backs both the key and trust managers, so a client using this context
      // accepts the server's self-signed certificate.
      tmf.init(ks);
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
      // The previous default is saved so that stopServer can restore it for later tests in the
      // same JVM.
      saved = SSLContext.getDefault();
      SSLContext.setDefault(ctx);
      // Port 0 asks for any free port, bound to loopback only; the tests read the chosen port
      // through getLocalPort.
      server = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 5, InetAddress.getLoopbackAddress());
      // Accept gives up after 10 seconds, so the thread does not wait forever when no test
      // connects.
      server.setSoTimeout(10000);
      // The thread serves a single connection, and any error is dropped, leaving the failure to
      // show up in the test's own read.
      Thread t = new Thread(() -> {
         try (Socket s = server.accept()) {
            s.setSoTimeout(10000);
            String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8).println(line.toUpperCase());
         } catch (Exception ignored) {
         }
      });
      // Making the thread a daemon means a blocked thread cannot keep the JVM alive.
      t.setDaemon(true);
      t.start();
   }

   @AfterAll
   static void stopServer () throws Exception {
      server.close();
      SSLContext.setDefault(saved);
   }

   static TlsSocketFactory factory () {
      // The default factory is read at call time, when it already comes from the context installed
      // in startServer.
      return new TlsSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
   }

   @Test
   void freshSocketIsWrappedAndTalksTlsThroughTheWrapper () throws Exception {
      // The no-argument overload returns an unconnected socket, which the factory wraps.
      Socket s = factory().createSocket();
      assertInstanceOf(SslSocketWrapper.class, s);
      // The wrapper does the connect; the uppercased echo then shows that data passed through TLS
      // in both directions.
      s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()), 5000);
      s.setSoTimeout(5000);
      assertTrue(s.isConnected());
      OutputStream out = s.getOutputStream();
      out.write("hello tls\n".getBytes(StandardCharsets.UTF_8));
      out.flush();
      assertEquals("HELLO TLS", new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine());
      // The cast works because the wrapper is itself an SSLSocket; the peer name is the dname
      // given to keytool.
      assertEquals("CN=localhost", ((javax.net.ssl.SSLSocket) s).getSession().getPeerPrincipal().getName());
      s.close();
      assertTrue(s.isClosed());
   }

   @Test
   void socketFromConnectingOverloadPassesThroughUnwrapped () throws Exception {
      // An overload that connects at creation returns the socket without the wrapper.
      try (Socket s = factory().createSocket("localhost", server.getLocalPort())) {
         assertFalse(s instanceof SslSocketWrapper);
         assertTrue(s.isConnected());
         assertEquals(server.getLocalPort(), s.getPort());
      }
   }

   @Test
   void codesSetInCodedExceptionTurnWrappingOff () throws Exception {
      // With a codes array set, createSocket() returns a plain unconnected socket; the finally
      // block resets the codes to null so the change does not leak into other tests.
      CodedException.setCodes(new int[1]);
      try (Socket s = factory().createSocket()) {
         assertFalse(s instanceof SslSocketWrapper);
         assertFalse(s.isConnected());
      } finally {
         CodedException.setCodes(null);
      }
   }
}
