package com.cytania.util;

import java.nio.charset.StandardCharsets;

public class ConvertUtils {

    // the string's UTF-8 bytes, two lower-case hex digits a byte
    public static String stringToHexString(String s) {
        StringBuilder hex = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            // A negative byte prints as its unsigned value, so -1 gives "ff" and every byte is
            // exactly two digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
