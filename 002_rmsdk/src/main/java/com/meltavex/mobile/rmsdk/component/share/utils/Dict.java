package com.meltavex.mobile.rmsdk.component.share.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Index letters of the friend list.
 */
public class Dict {

    /**
     * @return the upper-case initial of a letter or of a Chinese character's pinyin, else '0'.
     */
    public static char char2Initial(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        String[] pinyin;
        try {
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c, new HanyuPinyinOutputFormat());
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return '0';
        }
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            return Character.toUpperCase(pinyin[0].charAt(0));
        }
        return '0';
    }
}
