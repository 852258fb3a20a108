package com.meltavex.mobile.utils;

/**
 * Maps characters to an upper-case initial using GB2312 code ranges.
 */
public class Dict {

    private static int lowerBound =  45217;
    private static int upperBound =  63486;

    private static char[] fstLetters = { '\u554a',
            '\u82ad',
            '\u64e6',
            '\u642d',
            '\u86fe',
            '\u53d1',
            '\u5676',
            '\u54c8',
            '\u51fb',
            '\u51fb',
            '\u5580',
            '\u5783',
            '\u5988',
            '\u62ff',
            '\u54e6',
            '\u556a',
            '\u671f',
            '\u7136',
            '\u6492',
            '\u584c',
            '\u6316',
            '\u6316',
            '\u6316',
            '\u6614',
            '\u538b',
            '\u531d',
    };

    /**
     * fstBounds[i] is the first code of the range for capitals[i]; entry 26 closes the last range.
     */
    private static int[] fstBounds = new int[27];

    private static char[] capitals = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
            'I', 'J', 'K', 'L', 'M', 'N',  'O', 'P', 'Q', 'R',
            'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

    static{
        // Java runs the array initializers above first, in textual order, so fstLetters is filled
        // by now. Equal neighbouring entries give an empty range, so that capital is never
        // returned.
        for (int i = 0; i < 26; i ++) {
            fstBounds[i] = gb2312Code(fstLetters[i]);
        }
        fstBounds[26] = upperBound;
    }


    /** Returns the upper-case initial of a Latin letter or a GB2312 Chinese character. */
    public static char getInitial(char c) {
        int n = (int)c;

        // Lower-case ASCII shifts to upper case: 'b' (98) becomes 'B' (66). Upper case passes
        // through, and other characters outside lowerBound-upperBound come back unchanged.
        if (n >= 97 && n <= 122) {
            n += -97 + 65;
        } else if (n < 65 || n > 90) {
            int code = gb2312Code(c);
            if (code >= lowerBound && code <= upperBound) {
                int i;
                // find the letter whose code range contains this character
                for (i = 0; i < 26 && (code < fstBounds[i] || code >= fstBounds[i + 1]); i++) {
                }
                // The ranges are half-open, so upperBound itself matches none of them; this folds it
                // into the last one.
                if (code == upperBound) {
                    i = 25;
                }

                n = capitals[i];
            }
        }

        return (char)n;
    }



    /**
     * Returns the big-endian unsigned value of the two GB2312 bytes: 0xB5, 0xE3 gives 46563. The
     * masks undo sign extension. Single-byte or failed encodings give 0.
     */
    private static int gb2312Code(char c) {
        String s = new String(new char[]{c});
        try {
            byte[] b2 = s.getBytes("GB2312");
            if (b2.length < 2) {
                return 0;
            }

            return (b2[0] << 8 & 0xff00) + (b2[1] & 0xff);
        } catch (Exception e) {
            return 0;
        }
    }

}
