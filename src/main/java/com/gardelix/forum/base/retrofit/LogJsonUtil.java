/*
 * Text helpers for readable log output. formatJson re-indents JSON by scanning one character at a
 * time, decodeUnicode turns backslash escapes back into characters, and addIndentBlank writes the
 * tab indent formatJson uses. formatJson does not track quoted strings, so brackets and commas
 * inside string values also cause line breaks.
 */
package com.gardelix.forum.base.retrofit;

/**
 * 日志输出用的JSON格式化工具
 */
public class LogJsonUtil {

    /**
     * 按括号和逗号换行缩进，格式化JSON字符串
     */
    public static String formatJson(String json) {
        // Null and empty input both give an empty string rather than an exception.
        if (json == null || "".equals(json)) return "";
        StringBuilder result = new StringBuilder();

        int length = json.length();
        // Current nesting depth, which is the number of tabs written after each line break.
        int number = 0;
        char key;
        // Previous character. It is used only to keep a comma that follows a backslash on the same
        // line.
        char prekey = '\0';
        //遍历输入字符串。
        for (int i = 0; i < length; i++) {
            //1、获取当前字符。
            key = json.charAt(i);

            //2、如果当前字符是前方括号、前花括号做如下处理：
            if ((key == '[') || (key == '{')) {
                //（1）打印：当前字符，后面换行。
                result.append(key);
                result.append('\n');
                //（2）每出现一次前方括号、前花括号；缩进次数增加一次。打印：新行缩进。
                number++;
                // Example: {"a":[1,2]} becomes six lines: {, then one tab and "a":[, then two tabs
                // and 1 with its comma, then two tabs and 2, then one tab and ], then }.
                addIndentBlank(result, number);
                prekey = key;
                continue;
            }

            //3、如果当前字符是后方括号、后花括号做如下处理：
            if ((key == ']') || (key == '}')) {
                //（1）后方括号、后花括号，的前面必须换行。打印：换行。
                result.append('\n');
                //（2）每出现一次后方括号、后花括号；缩进次数减少一次。打印：缩进。
                number--;
                // Unbalanced closing brackets can drive the depth below zero, which simply writes
                // no indent.
                addIndentBlank(result, number);
                //（3）打印：当前字符。
                result.append(key);
                prekey = key;
                continue;
            }

            //4、如果当前字符是逗号。逗号后面换行，并缩进，不改变缩进次数。
            if ((key == ',')) {
                result.append(key);
                if (prekey != '\\') {
                    result.append('\n');
                    addIndentBlank(result, number);
                }
                prekey = key;
                continue;
            }

            //5、打印：当前字符。
            result.append(key);

            prekey = key;
        }

        return result.toString();
    }

    /**
     * 进行Unicode编码的转换：解码：
     *
     */
    public static String decodeUnicode(String unicodeStr) {
        int length = unicodeStr.length();
        char aChar;
        int value = 0;
        StringBuffer outBuffer = new StringBuffer(length);
        for (int i = 0; i < length; ) {
            aChar = unicodeStr.charAt(i++);
            if (aChar == '\\') {
                // A backslash at the very end, or a backslash-u with fewer than four following
                // characters, makes charAt throw StringIndexOutOfBoundsException.
                aChar = unicodeStr.charAt(i++);
                if (aChar == 'u') {
                    //读取unicode
                    for (int j = 0; j < 4; j++) {
                        aChar = unicodeStr.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts value left four bits. value is not reset
                                // between escapes, but the char cast keeps only the low 16 bits,
                                // which after four shifts hold only this escape's digits. For
                                // example, backslash-u 0041 yields 'A'.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Other escaped characters, such as a quote or a second backslash, are kept
                    // without their backslash.
                    if (aChar == 't') aChar = '\t';
                    else if (aChar == 'r') aChar = '\r';
                    else if (aChar == 'n') aChar = '\n';
                    else if (aChar == 'f') aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /**
     * 添加number个制表符缩进
     */
    public static void addIndentBlank(StringBuilder sb, int number) {
        for (int i = 0; i < number; i++) {
            sb.append('\t');
        }
    }
}
