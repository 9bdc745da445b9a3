/*
 * Stand-in for the maker's infrastructure library: small checks on strings.
 */
package com.ai.bss.infrastructure.util;

public class CommonUtils {

    public static boolean isInteger(String value) {
        return value != null && value.matches("-?\\d+");
    }
}
