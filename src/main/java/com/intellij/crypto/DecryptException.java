package com.intellij.crypto;

/**
 * exception thrown when decryption is impossible
 */
public class DecryptException extends Exception {
  private static String defaultMessage;

  /**
   * sets up default exception message
   *
   * @param msg message
   */
  public static void setDefaultMessage(String msg) {
    defaultMessage = msg;
  }

  /**
   * @return default message registered
   */
  public static String getDefaultMessage() {
    return defaultMessage;
  }

  static {
    if (getDefaultMessage() != null) setDefaultMessage("");
  }
}
