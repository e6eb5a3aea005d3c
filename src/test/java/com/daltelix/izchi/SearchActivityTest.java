/*
 * Exercises the search tab: prefix search in Arabic and, after the language button, in Uyghur; the
 * HTML it loads into the WebView; and the entry dialog reached through the page's JavaScript
 * bridge, with its favourite, copy and share buttons. The entry ids the tests expect come from the
 * bundled dictionary.
 */
package com.daltelix.izchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchActivityTest extends AppTestBase {

    /**
     * The page is read right after this call, so the search must run from the text change itself,
     * with no button press.
     */
    static void type(SearchActivity search, String input) {
        ((EditText) search.findViewById(R.id.editText)).setText(input);
    }

    @Test
    public void typingListsTheArabicHeadwordsThatStartWithIt() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        press(search, "ئىزدەش");
        // With an empty field, the search button loads no page at all.
        assertNull(page(search));

        type(search, "كت");
        String html = page(search);
        assertTrue(html.contains("data-id='1'") && html.contains("data-id='2'"));
        // Only entries whose Arabic headword starts with the typed letters are listed. In Arabic
        // mode the headword appears as stored, unshaped; only the Uyghur text is reshaped, at 16px
        // and 13px.
        assertFalse(html.contains("data-id='3'") || html.contains("data-id='8'"));
        assertTrue(html.contains("<div class='ar_title' style='font-size:16px'>كتاب</div>"));
        assertTrue(html.contains("<div class='uy_text' style='font-size:13px'>" + ArabicUtilities.reshape("كىتاب") + "</div>"));
    }

    @Test
    public void languageButtonSwitchesToUyghurAndBack() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        press(search, "تىل");
        assertEquals(text(R.string.uy), toastText());
        type(search, "كى");
        String html = page(search);
        // In Uyghur mode the search matches Uyghur headwords instead, shown reshaped under the
        // uy_title class.
        assertTrue(html.contains("data-id='8'") && html.contains("data-id='9'") && !html.contains("data-id='1'"));
        assertTrue(html.contains("<div class='uy_title' style='font-size:16px'>" + ArabicUtilities.reshape("كىتاب") + "</div>"));

        press(search, "تىل");
        // A second press switches back to Arabic and its results.
        assertEquals(text(R.string.ar), toastText());
        type(search, "ك");
        assertTrue(page(search).contains("data-id='1'") && !page(search).contains("data-id='8'"));
    }

    @Test
    public void entryDialogCopiesSharesAndSavesToFavourites() throws InterruptedException {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        type(search, "كتاب");
        // fromPage calls this bridge off the main thread, as a WebView would.
        SearchActivity.WebAppInterface bridge = (SearchActivity.WebAppInterface) bridge(search);

        // Each getDetail call opens a new entry dialog, and getLatestAlertDialog picks that newest
        // one before a button is pressed.
        fromPage(() -> bridge.getDetail("1"));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.fav_saved), toastText());
        assertEquals(1, db().getFav().getCount());

        fromPage(() -> bridge.getDetail("1"));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        ClipboardManager clipboard = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts four fields on separate lines, in the order this string shows.
        assertEquals("كتاب\nكِتَابٌ\nكِتَابٌ ج كُتُبٌ\nكىتاب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        fromPage(() -> bridge.getDetail("1"));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        // Share goes through a chooser that wraps an ACTION_SEND intent whose text begins with the
        // headword.
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("كتاب"));
    }
}
