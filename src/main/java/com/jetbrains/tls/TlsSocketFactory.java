package com.jetbrains.tls;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An internal class, see {@link SSLSocketFactory}.
 */
class TlsSocketFactory extends SSLSocketFactory {

  /**
   * All socket creation and cipher-suite queries go to this factory; this class only decides
   * whether to wrap the sockets it returns.
   */
  private final SSLSocketFactory delegate;

  public TlsSocketFactory(SSLSocketFactory delegate) {
    this.delegate = delegate;
  }


  @Override
  public String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  @Override
  public Socket createSocket(Socket s, InputStream consumed, boolean autoClose) throws IOException {
    return wrapSocket(delegate.createSocket(s, consumed, autoClose));
  }

  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    return wrapSocket(delegate.createSocket(s, host, port, autoClose));
  }

  @Override
  public Socket createSocket() throws IOException {
    return wrapSocket(delegate.createSocket());
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
    // Any failure, whether resolving the host or connecting to the resolved address, falls back to
    // one more attempt by host name.
    try {
      return createSocket(SslSocketWrapper.resolveAddress(host), port);
    }
    catch (Throwable e) {
      return wrapSocket(delegate.createSocket(host, port));
    }
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
    return wrapSocket(delegate.createSocket(host, port, localHost, localPort));
  }

  @Override
  public Socket createSocket(InetAddress address, int port) throws IOException {
    return wrapSocket(delegate.createSocket(address, port));
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
    return wrapSocket(delegate.createSocket(address, port, localAddress, localPort));
  }

  private Socket wrapSocket(Socket orig) {
    // once codes have been set, sockets are passed through unchanged
    if (CodedException.getCodes() != null) {
      return orig;
    }
    if (orig instanceof SSLSocket) {
      final SSLSocket sslSocket = (SSLSocket)orig;
      // Only a fresh socket is wrapped, so the wrapper sees it before any bind or connect. Sockets
      // from the connecting overloads pass through unchanged.
      if (!sslSocket.isConnected() && !sslSocket.isBound() && !sslSocket.isClosed()) {
        return new SslSocketWrapper(sslSocket);
      }
    }
    return orig;
  }
}
