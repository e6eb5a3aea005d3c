/*
 * Turns Arabic-script text into the presentation-form characters that show each letter joined to
 * its neighbours. reshape walks the text once and looks each letter up in FORMS. It finds the
 * nearest neighbour on each side that is not a haraka, then picks the isolated, final, initial or
 * medial form by whether each neighbour joins. A lam followed by an alef becomes a single ligature
 * from LAM_ALEF. The output keeps the input's logical order; any character missing from FORMS
 * passes through unchanged, and each lam–alef pair shrinks the text by one character.
 */
package com.daltelix.izchi;

public class ArabicUtilities {

    // letter, then its isolated, final, initial and medial forms (Unicode's Arabic Presentation Forms-A and -B);
    // a letter without initial and medial forms joins only to the letter before it
    private static final char[][] FORMS = {
            {'\u0621', '\uFE80', 0, 0, 0},
            {'\u0622', '\uFE81', '\uFE82', 0, 0},
            {'\u0623', '\uFE83', '\uFE84', 0, 0},
            {'\u0624', '\uFE85', '\uFE86', 0, 0},
            {'\u0625', '\uFE87', '\uFE88', 0, 0},
            {'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'},
            {'\u0627', '\uFE8D', '\uFE8E', 0, 0},
            {'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'},
            {'\u0629', '\uFE93', '\uFE94', 0, 0},
            {'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'},
            {'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'},
            {'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'},
            {'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'},
            {'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'},
            {'\u062F', '\uFEA9', '\uFEAA', 0, 0},
            {'\u0630', '\uFEAB', '\uFEAC', 0, 0},
            {'\u0631', '\uFEAD', '\uFEAE', 0, 0},
            {'\u0632', '\uFEAF', '\uFEB0', 0, 0},
            {'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'},
            {'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'},
            {'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'},
            {'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'},
            {'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'},
            {'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'},
            {'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'},
            {'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'},
            {'\u0640', '\u0640', '\u0640', '\u0640', '\u0640'},
            {'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'},
            {'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'},
            {'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'},
            {'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'},
            {'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'},
            {'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'},
            {'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'},
            {'\u0648', '\uFEED', '\uFEEE', 0, 0},
            {'\u0649', '\uFEEF', '\uFEF0', '\uFBE8', '\uFBE9'},
            {'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'},
            {'\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59'},
            {'\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D'},
            {'\u0698', '\uFB8A', '\uFB8B', 0, 0},
            {'\u06AD', '\uFBD3', '\uFBD4', '\uFBD5', '\uFBD6'},
            {'\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95'},
            {'\u06BE', '\uFBAA', '\uFBAB', '\uFBAC', '\uFBAD'},
            {'\u06C6', '\uFBD9', '\uFBDA', 0, 0},
            {'\u06C7', '\uFBD7', '\uFBD8', 0, 0},
            {'\u06C8', '\uFBDB', '\uFBDC', 0, 0},
            {'\u06CB', '\uFBDE', '\uFBDF', 0, 0},
            {'\u06D0', '\uFBE4', '\uFBE5', '\uFBE6', '\uFBE7'},
            {'\u06D5', '\uFEE9', '\uFEEA', 0, 0},
    };

    // lam followed by alef with madda, hamza above, hamza below or none: the ligature's isolated form (final is one more)
    private static final char[][] LAM_ALEF = {
            {'\u0622', '\uFEF5'}, {'\u0623', '\uFEF7'}, {'\u0625', '\uFEF9'}, {'\u0627', '\uFEFB'},
    };

    /**
     * Worked example "بدب": the first ب has nothing before it and joins the dal after it, so it
     * takes column 3 (U+FE91). The dal joins back but has no medial form, so it takes column 2
     * (U+FEAA). The last ب gets no join from the dal and has nothing after it, so it takes column
     * 1 (U+FE8F).
     */
    public static String reshape(String text) {
        StringBuilder shaped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char[] letter = forms(text.charAt(i));
            if (letter == null) {
                shaped.append(text.charAt(i));
                continue;
            }
            // Harakat sit between letters without breaking their join, so both neighbour searches
            // step over them to the nearest other character. A space, digit or Latin letter stops
            // the search and, having no forms, breaks the join.
            int before = i - 1;
            while (before >= 0 && isHaraka(text.charAt(before))) {
                before--;
            }
            int after = i + 1;
            while (after < text.length() && isHaraka(text.charAt(after))) {
                after++;
            }
            // forms returns null for a non-letter neighbour, and joins then answers false.
            boolean joinsBefore = before >= 0 && joins(forms(text.charAt(before)), letter);
            char[] next = after < text.length() ? forms(text.charAt(after)) : null;

            // The ligature is only tried when this letter is lam and the next non-haraka character
            // is one of the four alefs. Otherwise ligature stays 0 and the plain form is used.
            char ligature = letter[0] == '\u0644' && next != null ? lamAlef(next[0]) : 0;
            if (ligature != 0) {
                // Example: in "سلام" the lam follows a joining sin, so U+FEFB + 1 = U+FEFC is
                // appended. A lam-alef never joins the letter after it, so its initial and medial
                // cases are not needed.
                shaped.append((char) (joinsBefore ? ligature + 1 : ligature));
                // Any harakat between lam and alef are copied after the ligature, so none are
                // lost.
                shaped.append(text, i + 1, after);
                // Setting i to the alef's index makes the loop's i++ move past the alef, which the
                // ligature already stands for.
                i = after;
            } else {
                boolean joinsAfter = joins(letter, next);
                // Column choice: 4 is medial (joins on both sides), 2 is final (joins before
                // only), 3 is initial (joins after only), 1 is isolated.
                shaped.append(letter[joinsBefore ? (joinsAfter ? 4 : 2) : (joinsAfter ? 3 : 1)]);
            }
        }
        return shaped.toString();
    }

    /**
     * This is a linear search of FORMS; null marks a character to copy unchanged. That includes
     * harakat, which are appended in place when the loop reaches them.
     */
    private static char[] forms(char c) {
        for (char[] letter : FORMS) {
            if (letter[0] == c) {
                return letter;
            }
        }
        return null;
    }

    /**
     * Returns 0 when the character is not one of the four alefs, and reshape reads that 0 as "no
     * ligature".
     */
    private static char lamAlef(char alef) {
        for (char[] pair : LAM_ALEF) {
            if (pair[0] == alef) {
                return pair[1];
            }
        }
        return 0;
    }

    // a letter with a medial form joins to a next letter that has a final form
    private static boolean joins(char[] first, char[] second) {
        // The first letter needs a medial form (column 4) to connect forward, and the second needs
        // a final form (column 2) to connect back. So letters such as dal, reh and waw, whose
        // columns 3 and 4 are 0, end any run of joined letters.
        return first != null && second != null && first[4] != 0 && second[2] != 0;
    }

    private static boolean isHaraka(char c) {
        // These are the Arabic combining marks U+064B to U+065F, plus the superscript alef U+0670.
        return (c >= '\u064B' && c <= '\u065F') || c == '\u0670';
    }
}
