/*
 * Single-method interface that takes an h connection, an h message from another package, and a
 * long timestamp.
 */
package com.intellij.a.g;

import com.intellij.a.c.h;

public interface c {
  void a(h connection, com.intellij.a.a.h message, long timestamp);
}
