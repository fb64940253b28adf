package com.intellij.crypto;

import runtime.keys.KeyProvider;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * decryption support for dynamic string decoding
 */
public class StringDecryptor {

  /**
   * key - modulus
   */
  private static BigInteger modulus;
  /**
   * key - exponent
   */
  private static BigInteger exponent;
  /**
   * string tag kept in a static field
   */
  private static String tag;

  /**
   * class initializer, decrypts the key, and sets up tag to null. Rethrows any exception unchanged.
   */
  static {
    // initialize key
    long myKey = KeyProvider.forSeeds(7690243921691371869L, -2267354751153970711L, null).derive(45679098869930L) ^ 0x2978ec7d2b14L;
    setTag(null);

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
   * decrypts the given string into a decode state
   *
   * @param secret encrypted and encoded string
   * @param codeLength value passed on to the field readers
   * @return state filled from the decrypted string
   */
  public static DecodeState decrypt(String secret, String codeLength) throws DecryptException {
    DecodeState decodeState = new DecodeState();
    byte[] decrypted = DecodeEngine.decryptBlock(secret, decodeState, exponent, modulus);
    DecodeEngine.readFields(decrypted, decodeState, codeLength, 14);
    DecodeEngine.validateFields(decrypted, decodeState, codeLength, -1);
    return decodeState;
  }

  /**
   * sets the stored string tag
   *
   * @param tag the tag
   */
  public static void setTag(String tag) {
    StringDecryptor.tag = tag;
  }

  /**
   * @return stored string tag
   */
  public static String getTag() {
    return tag;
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
