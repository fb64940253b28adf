package com.intellij.a.g;

import util.error.WrappedThrowable;

public class b extends Exception {
  private static int b = 0;
  // Falls back to 21 while no state has been set.
  static {
    if (b() == 0) b(21);
  }
  
  public b() {
  }

  public b(Throwable e) {
    super(e);
  }
  
  /**
   * Static state shared by all callers; only an explicit b(0) makes c() return 23 again, since
   * class load sets 21.
   */
  public static void b(int i) {
    b = i;
  }
  
  public static int b() {
    return b;
  }

  // Returns 23 while the state is unset, 0 otherwise.
  public static int c() {
    int state = b();
    try {
      if (state == 0) {
        return 23;
      }
      return 0;
    } catch (WrappedThrowable wrapped) {
      throw passThrough(wrapped);
    }
  }

  private static WrappedThrowable passThrough(WrappedThrowable wrapped) {
    return wrapped;
  }
}
