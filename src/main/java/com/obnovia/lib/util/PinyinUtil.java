/*
 * Turns Chinese text into pinyin with pinyin4j, either as full syllables or as initials, and
 * passes other characters through unchanged.
 */
package com.obnovia.lib.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinyinUtil {

    /**
     * 获取字符串的全部拼音
     *
     * @param str
     * @return
     */
    public static String toPinyin(String str) {
        char[] arr = str.toCharArray();
        String[] pinyins = new String[arr.length];

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // Lowercase, no tone marks, and ü written as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        String ret = "";
        try {
            for (char c : arr) {
                // Only characters from U+4E00 to U+9FA5 are converted; for a character with
                // several readings the first one is used, so "中a" gives "zhonga".
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    ret += pinyins == null ? "" : pinyins[0];
                } else {
                    ret += Character.toString(c);
                }
            }
        } catch (Exception ex) {
            // 出错时返回已转换的部分
        }
        return ret;
    }

    /**
     * 获取字符串拼音首字母
     *
     * @param str
     * @return
     */
    public static String toPinyinInitials(String str) {
        String ret = "";
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Uses pinyin4j's default format and keeps the first letter of the first reading, so
            // "中a" gives "za"; characters with no reading are kept as they are.
            String[] array = PinyinHelper.toHanyuPinyinStringArray(c);
            if (array != null) {
                ret += array[0].charAt(0);
            } else {
                ret += c;
            }
        }
        return ret;
    }

}
