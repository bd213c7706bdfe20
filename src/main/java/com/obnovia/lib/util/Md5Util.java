/*
 * Computes the MD5 digest of a string and returns it as lowercase hex, or "" if the MD5 algorithm
 * cannot be obtained.
 */
package com.obnovia.lib.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String str) {
        MessageDigest algorithm;// 定义算法类
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        char[] cha = str.toCharArray();
        byte[] byteArray = new byte[cha.length];
        // Each char is cast to byte, which keeps only its low eight bits; str must not be null.
        for (int i = 0; i < cha.length; i++) {
            byteArray[i] = (byte) cha[i];
        }
        // 将字节数组算出MD5加密后以字节数据的形式返回并赋值
        // hashValue作为结果字节数组变量
        byte[] hashValue = algorithm.digest(byteArray);
        // 定义一个字符串缓冲Buffer
        StringBuffer sb = new StringBuffer();
        for (byte hash : hashValue) {
            int b = hash & 0xFF;
            // Pads single-digit values, so byte 0x0A becomes "0a" and each byte yields two
            // characters.
            if (b < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b));
        }
        return sb.toString();
    }
}
