/*
 * Splits a pinyin token whose last character is the tone digit: for "zhong1" the tone is "1" and
 * the rest is "zhong". An empty input throws StringIndexOutOfBoundsException.
 */
package net.sourceforge.pinyin4j;

///////////////////////////////////////////////////////////////////////////
//Basic String methods
///////////////////////////////////////////////////////////////////////////
class TextHelper {
    static String extractToneNumber(String input) {
        return input.substring(input.length() - 1);
    }

    static String extractPinyinString(String input) {
        return input.substring(0, input.length() - 1);
    }
}
