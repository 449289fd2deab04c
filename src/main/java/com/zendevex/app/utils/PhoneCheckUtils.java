/*
 * Holds a single static check for phone-number text.
 */
package com.zendevex.app.utils;

public class PhoneCheckUtils {

    /**
     * A mainland mobile number: 11 digits, starting with 1, second digit 3-9. The text is trimmed
     * first.
     */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole trimmed text to fit, so "12345678901" fails on its second digit
        // and a null text gives false.
        return text != null && text.trim().matches("1[3-9]\\d{9}");
    }
}
