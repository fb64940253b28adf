package com.intellij.a.a;

/**
 * A message, as handed to the listener {@link com.intellij.a.g.c} with its connection.
 */
public class h {
}
