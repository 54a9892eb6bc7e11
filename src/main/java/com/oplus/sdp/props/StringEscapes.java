/*
 * Converts strings to and from hex escapes. escapeChars writes each chosen char with
 * Chars.encodeAsHex after an escape char. unescapeHex turns each escape plus two hex digits back
 * into one byte and decodes the bytes as UTF-8. hexDigitValue maps one digit for that decoding.
 * toCharList splits a string into boxed chars.
 */
package com.oplus.sdp.props;

import com.oplus.sdp.expansion.MappingFunction;
import com.oplus.sdp.callback.StringConcat;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.jena.atlas.AtlasException;
import org.apache.jena.atlas.lib.Chars;

public final class StringEscapes {

    // Replaces each escape character followed by two hex digits with the byte they encode (UTF-8).
    public static String unescapeHex(String text, char escape) {
        // When there is no escape char, the same String instance is returned without copying.
        if (text.indexOf(escape) < 0) {
            return text;
        }
        // The work is done on UTF-8 bytes, so escaped bytes of one multibyte character join up
        // again when decoded. The output never exceeds the input, so a buffer of the input length
        // is enough.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        byte[] decoded = new byte[bytes.length];
        int outIndex = 0;
        for (int inIndex = 0; inIndex < length; inIndex++) {
            byte current = bytes[inIndex];
            if (current != escape) {
                decoded[outIndex] = current;
                outIndex = outIndex + 1;
            } else {
                int lowIndex = inIndex + 2;
                // Both hex digits must be present. With '%' as escape, "ab%4" throws, while
                // "x%41y" decodes to "xAy".
                if (lowIndex < length) {
                    int highIndex = inIndex + 1;
                    byte high = bytes[highIndex];
                    int nextOut = outIndex + 1;
                    byte low = bytes[lowIndex];
                    hexDigitValue(high);
                    hexDigitValue(low);
                    // The first digit is the high nibble. For "41", 4 << 4 | 1 gives 0x41.
                    decoded[outIndex] = (byte) ((hexDigitValue(low) & 15) | ((hexDigitValue(high) & 15) << 4));
                    inIndex = lowIndex;
                    outIndex = nextOut;
                } else {
                    throw new AtlasException(StringConcat.concat("Decoding error: incomplete hex value. \"", text, "\""));
                }
            }
        }
        return new String(decoded, 0, outIndex, StandardCharsets.UTF_8);
    }

    /**
     * Returns text unchanged when none of chars occurs in it. Otherwise the text up to the first
     * match is copied as is, and every later match is written with Chars.encodeAsHex after the
     * escape. Each character is checked with a linear scan of chars.
     */
    public static String escapeChars(String text, char escape, char[] chars) {
        int start;
        boolean found;
        int length = text.length();
        int index = 0;
        while (true) {
            if (index >= length) {
                start = length;
                break;
            }
            char charAt = text.charAt(index);
            char[] table = Chars.hexDigitsUC;
            int charCount = chars.length;
            int pos = 0;
            while (true) {
                if (pos >= charCount) {
                    found = false;
                    break;
                } else if (charAt == chars[pos]) {
                    found = true;
                    break;
                } else {
                    pos++;
                }
            }
            if (found) {
                start = index;
                break;
            }
            index++;
        }
        // start is length only when the first scan found no char to escape.
        if (start == length) {
            return text;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(text, 0, start);
        while (start < length) {
            char current = text.charAt(start);
            char[] table = Chars.hexDigitsUC;
            int charCount = chars.length;
            boolean matches = false;
            int pos = 0;
            while (true) {
                if (pos >= charCount) {
                    break;
                } else if (current == chars[pos]) {
                    matches = true;
                    break;
                } else {
                    pos++;
                }
            }
            if (matches) {
                Chars.encodeAsHex(builder, escape, current);
            } else {
                builder.append(current);
            }
            start++;
        }
        return builder.toString();
    }

    /**
     * Accepts '0' to '9', 'A' to 'F' and 'a' to 'f'. For example, 'c' (99) gives 99 - 97 + 10 =
     * 12. Any other character throws AtlasException.
     */
    public static int hexDigitValue(int ch) {
        if (ch >= 48 && ch <= 57) {
            return ch - 48;
        }
        if (ch >= 65 && ch <= 70) {
            return (ch - 65) + 10;
        } else if (ch >= 97 && ch <= 102) {
            return (ch - 97) + 10;
        } else {
            throw new AtlasException(String.format("Decoding error: bad character for hex digit (0x%02X) '%c' ", Integer.valueOf(ch), Integer.valueOf(ch)));
        }
    }

    /**
     * Each code point is cast to a char by CodePointToChar, passed through MappingFunction(7), and
     * collected into a List.
     */
    public static List<Character> toCharList(String str) {
        return (List<Character>) str.codePoints().mapToObj(new CodePointToChar()).map(new MappingFunction(7)).collect(Collectors.toList());
    }
}
