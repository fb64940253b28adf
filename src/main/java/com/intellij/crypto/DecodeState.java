package com.intellij.crypto;

/**
 * The state a decryptor fills from a decrypted block; it is never filled, as nothing is decoded.
 */
public class DecodeState {
}
