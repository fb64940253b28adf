package com.intellij.crypto;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CodeDecryptorTest {
   /** The key chunks are read from an empty key string, so class set-up fails and rethrows that failure unchanged. */
   @Test
   void decryptOfCodeBlockFailsInTheClassInitialiser () {
      ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class, () -> CodeDecryptor.decrypt("AAAA", "8"));
      assertInstanceOf(StringIndexOutOfBoundsException.class, e.getCause());
      assertThrows(NoClassDefFoundError.class, () -> CodeDecryptor.decrypt("AAAA", "8"));
   }
}
