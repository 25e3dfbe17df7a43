/*
 * Encodes bytes as standard padded Base64 text, three input bytes to four output characters.
 */
package com.jaldaren.kwei.common.util;

/**
 * 字节数组转换成Base64编码，每60个字符后插入一个空格
 */
public class Base64Util {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    public static String encodeBase64(byte[] bytes) {
        int sepCnt = 0;
        int len = bytes.length;
        StringBuffer sb = new StringBuffer(bytes.length * 3 / 2);
        // Counts 4-character groups, so 15 groups make the 60-character line; an input whose
        // length is a multiple of 45 bytes ends with a space.
        int lineLen = 15;
        // Empty input gives -3, so the loop and both tail branches are skipped and the result is
        // empty.
        int lastGroupStart = len - 3;
        int ip = 0;
        while (ip <= lastGroupStart) {
            int i = ((bytes[ip++] & 0xff) << 16) | ((bytes[ip++] & 0xff) << 8) | (bytes[ip++] & 0xff);

            sb.append(alphabet[(i >> 18) & 0x3f]);
            sb.append(alphabet[(i >> 12) & 0x3f]);
            sb.append(alphabet[(i >> 6) & 0x3f]);
            sb.append(alphabet[i & 0x3f]);

            sepCnt++;
            if (sepCnt >= lineLen) {
                sb.append(" ");
                sepCnt = 0;
            }
        }
        int end = 0 + len;
        // Two leftover bytes give three characters plus one pad, e.g. 0x4D 0x61 encodes as TWE=.
        if (ip == end - 2) {
            int i = ((bytes[ip++] & 0xff) << 16) | ((bytes[ip++] & 0xff) << 8);
            sb.append(alphabet[(i >> 18) & 0x3f]);
            sb.append(alphabet[(i >> 12) & 0x3f]);
            sb.append(alphabet[(i >> 6) & 0x3f]);
            sb.append("=");
        } else if (ip == --end) {
            int i = ((bytes[ip++] & 0xff) << 16);
            sb.append(alphabet[(i >> 18) & 0x3f]);
            sb.append(alphabet[(i >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }
}
