/*
 * Checks reshape against expected presentation-form code points: forms chosen by position, letters
 * that join only backwards, Uyghur letters, the lam–alef ligature, harakat that are stepped over,
 * and non-Arabic text left untouched.
 */
package com.daltelix.izchi;

import static com.daltelix.izchi.ArabicUtilities.reshape;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArabicUtilitiesTest {

    @Test
    public void lettersTakeTheFormOfTheirPlace() {
        // A space is not in the table, so it breaks joining: the lone letter is isolated, and the
        // run of three goes initial, medial, final.
        assertEquals("\uFE8F \uFE91\uFE92\uFE90", reshape("ب ببب"));
        // dal joins only to the letter before it
        assertEquals("\uFE91\uFEAA\uFE8F", reshape("بدب"));
        // Uyghur letters, as the app's own tab texts have them
        assertEquals("\uFE8B\uFBE9\uFEB0\uFEA9\uFEE9\uFEB5", reshape("ئىزدەش"));
        assertEquals("\uFEA7\uFEEA\uFE97\uFEDC\uFBDC\uFB7A", reshape("خەتكۈچ"));
    }

    @Test
    public void lamAlefHarakatAndOtherText() {
        // In the second word the lam follows a joining sin, so the ligature takes its final form,
        // one code point above the isolated one.
        assertEquals("\uFEFB \uFEB3\uFEFC\uFEE1", reshape("لا سلام"));
        assertEquals("\uFE91\u064E\uFE90", reshape("بَب"));
        assertEquals("Izchi 1.4", reshape("Izchi 1.4"));
    }
}
