package net.sourceforge.pinyin4j;

///////////////////////////////////////////////////////////////////////////
//Basic String methods
///////////////////////////////////////////////////////////////////////////
class TextHelper {
    /**
     * Empty input throws StringIndexOutOfBoundsException in both methods; they work on single
     * UTF-16 units.
     */
    private static String getLastChar(String input) {
        return input.substring(input.length() - 1);
    }

    private static String removeLastChar(String input) {
        return input.substring(0, input.length() - 1);
    }
}
