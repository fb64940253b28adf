package com.jetbrains.tls;

public class ExceptionFlags extends CodedException {

  /**
   * Stays false: the static block finds it clear and skips setFlag.
   */
  private static boolean flag = false;

  static {if (!ExceptionFlags.isFlagClear()) setFlag(true);}

  public static void setFlag(boolean val) {flag = val;}
  public static boolean getFlag() {return flag;}
  public static boolean isFlagClear() {return !getFlag();}
}
