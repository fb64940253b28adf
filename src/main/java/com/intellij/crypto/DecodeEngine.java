package com.intellij.crypto;

import java.math.BigInteger;

/**
 * The block steps of the decryptors. No decoding is done: every block is refused with a
 * {@link DecryptException}.
 */
class DecodeEngine {
   private DecodeEngine () {
   }

   static byte[] decryptBlock (String block, DecodeState state, BigInteger exponent, BigInteger modulus) throws DecryptException {
      throw new DecryptException();
   }

   static void readFields (byte[] block, DecodeState state, String bits, int count) throws DecryptException {
      throw new DecryptException();
   }

   static void validateFields (byte[] block, DecodeState state, String bits, int count) throws DecryptException {
      throw new DecryptException();
   }
}
