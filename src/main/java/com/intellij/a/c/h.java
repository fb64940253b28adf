package com.intellij.a.c;

/**
 * A connection, as handed to the listener {@link com.intellij.a.g.c}.
 */
public class h {
}
