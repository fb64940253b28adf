package com.intellij.crypto;

import util.error.WrappedThrowable;
import runtime.keys.KeyProvider;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * decryption support for dynamic code decoding
 */
public class CodeDecryptor {

  /**
   * key - modulus
   */
  private static BigInteger modulus;
  /**
   * key - exponent
   */
  private static BigInteger exponent;

  /**
   * stored rounds value, used by {@link #selectCode()}
   */
  private static int rounds;

  /**
   * class initializer, decrypts the key, and sets up rounds to 0. Rethrows any exception unchanged.
   */
  static {
    // initialize key
    long myKey = KeyProvider.forSeeds(6598651812140249213L, 6389592725567576053L, null).derive(109372366133251L) ^ 0x5c54ffd32a64L;
    int initialValue = 0;
    setRounds(initialValue);

    String encodedModulus;
    String encodedExponent;
    // try to decrypt key using simple DES decryption
    try {
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKey secretKey = SecretKeyFactory.getInstance("DES").
          generateSecret(
              new DESKeySpec(
                  new byte[]{
                      (byte)(myKey >>> 56),
                      (byte)(myKey << 8 >>> 56),
                      (byte)(myKey << 16 >>> 56),
                      (byte)(myKey << 24 >>> 56),
                      (byte)(myKey << 32 >>> 56),
                      (byte)(myKey << 40 >>> 56),
                      (byte)(myKey << 48 >>> 56),
                      (byte)(myKey << 56 >>> 56)
                  }
              ));
      cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[8]));
      String keys = "";
      int keysLength = ""
          .length();
      String[] keyData = new String[2];
      int keyIndex = 0;
      // each chunk is preceded by its length; the first chunk is 8 chars long
      int step = 8;
      int idx = -1;
      while (true) {
        idx++;
        keyData[keyIndex++] = decodeBytes(cipher.doFinal(keys.substring(idx, idx + step).getBytes("ISO-8859-1"))).intern();
        if ((idx += step) >= keysLength) {
          break;
        }
        step = keys.charAt(idx);
      }
      encodedModulus = keyData[1]; // modulus is the 2nd key
      encodedExponent = keyData[0]; // exponent is the 1st key
    } catch (Throwable t) {
      throw rethrow(t);
    }
    modulus = new BigInteger(encodedModulus, 16); // rehydrated from decrypted hex string value
    exponent = new BigInteger(encodedExponent, 16); // rehydrated from decrypted hex string value
  }

  /**
   * Decrypts a dynamic code block
   *
   * @param codeBlock encrypted and encoded code
   * @param bitsToUse value passed on to the field readers
   * @return state filled from the decrypted code
   */
  public static DecodeState decrypt(String codeBlock, String bitsToUse) throws DecryptException {
    DecodeState state = new DecodeState();
    byte[] decrypted = DecodeEngine.decryptBlock(codeBlock, state, exponent, modulus);
    DecodeEngine.readFields(decrypted, state, bitsToUse, 14);
    DecodeEngine.validateFields(decrypted, state, bitsToUse, -1);
    return state;
  }

  /**
   * sets the stored rounds value
   *
   * @param rounds the number of rounds
   */
  public static void setRounds(int rounds) {
    CodeDecryptor.rounds = rounds;
  }

  /**
   * @return stored rounds value
   */
  public static int getRounds() {
    return rounds;
  }

  /**
   * @return 28 when no rounds are set, otherwise 0
   */
  public static int selectCode() {
    int i = getRounds();
    try {
      return (i == 0) ? 28 : 0;
    } catch (WrappedThrowable e) {
      throw passThrough(e);
    }
  }

  private static WrappedThrowable passThrough(WrappedThrowable e) {
    return e;
  }

  /**
   * decodes UTF-8 bytes to a Java String
   *
   * @param bytes UTF-8 bytes to decode
   * @return string
   */
  private static String decodeBytes(byte[] bytes) {
    int strLen = bytes.length;
    char[] resultChars = new char[strLen];
    int i = 0;
    int j = 0;
    while (i < strLen) {
      int c = bytes[i] & 255;
      if (c < 192) {
        resultChars[j++] = (char) c;
      } else if (c < 224) {
        i++;
        char ch = (char)(c & 31);
        ch = (char)(ch << 6);
        resultChars[j++] = (char)(ch | bytes[i] & 63);
      } else if (i < strLen - 2) {
        i++;
        char ch = (char)(c & 15);
        ch = (char)(ch << 12);
        ch = (char)(ch | (bytes[i] & 63) << 6);
        i++;
        resultChars[j++] = (char) (ch | bytes[i] & 63);
      }
      i++;
    }
    String str = new String(resultChars, 0, j);
    return str;
  }

  /**
   * rethrows any throwable without declaring it
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
