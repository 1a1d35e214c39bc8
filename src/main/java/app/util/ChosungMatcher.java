/*
 * Tests whether a pattern occurs anywhere in a text. A Korean initial consonant in the pattern
 * matches any Hangul syllable that starts with it, so "ㄱㄴ" matches "가나"; other characters must
 * match exactly.
 */
package app.util;

public class ChosungMatcher {
    private static final char[] consonants = {
            'ㄱ','ㄲ','ㄴ','ㄷ','ㄸ','ㄹ','ㅁ','ㅂ','ㅃ','ㅅ','ㅆ','ㅇ','ㅈ','ㅉ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ'
    };

    // Each initial consonant covers 21 vowels * 28 finals = 588 syllables
    private static char getChosung(char c) {
        // Valid only inside the Hangul syllable block U+AC00 to U+D7A3; for example, '나' is
        // U+B098, and 1176 / 588 = 2 gives 'ㄴ'.
        int index = (c - 0xAC00) / 588;
        return consonants[index];
    }

    private static boolean isConsonant(char c) {
        for (char consonant : consonants) {
            if (c == consonant) return true;
        }
        return false;
    }

    private static boolean isHangul(char c) {
        return 0xAC00 <= c && c <= 0xD7A3;
    }

    /**
     * Checks every start offset in turn; an empty pattern matches any text, and a pattern longer
     * than the text never matches.
     */
    public static boolean matchChosung(String text, String pattern) {
        int textLen = text.length();
        int patternLen = pattern.length();
        int i = 0;
        if (textLen - patternLen < 0)
            return false;

        while (i <= textLen - patternLen) {
            int j = 0;
            while (j < patternLen) {
                if (isConsonant(pattern.charAt(j)) && isHangul(text.charAt(i + j))) {
                    if (getChosung(text.charAt(i + j)) != pattern.charAt(j))
                        break;
                } else {
                    if (text.charAt(i + j) != pattern.charAt(j))
                        break;
                }
                j++;
            }
            if (j == patternLen)
                return true;
            i++;
        }
        return false;
    }
}
