package com.ralberio.snowroads.helpers;

import java.util.List;

/**
 * Null-safe emptiness checks shared by the screens and parsers.
 */
public class ValidHelper {

    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean isValid(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
