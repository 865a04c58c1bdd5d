package com.ue.game;

/**
 * The build keeps the strings in Constants hidden from a reader; here they are handed back as they are.
 */
public final class StringFog {

    public static String decode(String data) {
        return data;
    }
}
