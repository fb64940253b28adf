package com.jetbrains.tls;

public class CodedException extends Exception {

  /**
   * Stays null after loading: the static block below sees null and skips setCodes.
   */
  private static int codes[] = null;
  static {if (getCodes() != null) setCodes(new int[4 + 1]);}

  public CodedException() {}
  public CodedException(String msg) { super(msg); }
  public CodedException(String msg, Throwable cause) {super(msg, cause); }
  public CodedException(Throwable cause) {  super(cause); }

  /**
   * No stack trace is captured.
   */
  @Override
  public synchronized Throwable fillInStackTrace() { return this; }

  public static void setCodes(int[] codes) { CodedException.codes = codes; }
  public static int[] getCodes() { return codes; }
}
