/*
 * Covers the favourites tab, the my-words tab and the add screen. Lists are built as HTML from
 * rows the test inserts; deletion goes through each page's JavaScript bridge and a confirming
 * dialog; a new word is saved only when both fields are filled.
 */
package com.daltelix.izchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class WordListsTest extends AppTestBase {

    @Test
    public void favouritesShowBothLayoutsAndDeleteRefreshesThePage() throws InterruptedException {
        DBManager db = db();
        // One Arabic and one Uyghur favourite. The last argument selects the layout: ar_title with
        // the raw headword, or uy_title with the reshaped one.
        db.insertFav("1", "كتاب", "كِتَابٌ", "", "كىتاب", "ar");
        db.insertFav("8", "كىتاب", "", "", "كتاب", "uy");
        FavActivity fav = Robolectric.setupActivity(FavActivity.class);
        String html = page(fav);
        assertTrue(html.contains("<div class='container' data-id='1'><div class='ar_title' style='font-size:16px'>كتاب</div>"));
        assertTrue(html.contains("<div class='container' data-id='8'><div class='uy_title' style='font-size:16px'>" + ArabicUtilities.reshape("كىتاب")));

        fromPage(() -> ((FavActivity.WebAppInterface) bridge(fav)).getDetail("8"));
        // The positive button deletes favourite 8, and the page is loaded again without it.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db().getFav().getCount());
        assertTrue(page(fav).contains("data-id='1'") && !page(fav).contains("data-id='8'"));
    }

    @Test
    public void myWordIsDeletedAfterConfirming() throws InterruptedException {
        DBManager db = db();
        // On an empty table the two words get zids 1 and 2 in insertion order, and the page shows
        // these as data-zid.
        db.insertCustom("قلم", "قەلەم");
        db.insertCustom("باب", "ئىشىك");
        MyActivity my = Robolectric.setupActivity(MyActivity.class);
        assertTrue(page(my).contains("data-zid='1'") && page(my).contains("قەلەم") && page(my).contains("data-zid='2'"));

        fromPage(() -> ((MyActivity.WebAppInterface) bridge(my)).getDetailZid("1"));
        // Confirming deletes row 1 and reloads the page, which still lists word 2.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db().getCustom().getCount());
        assertTrue(!page(my).contains("قەلەم") && page(my).contains("data-zid='2'"));
    }

    @Test
    public void addedWordShowsInMyWordsAndAnEmptyFieldSavesNothing() {
        ActivityController<MyActivity> my = Robolectric.buildActivity(MyActivity.class).setup();
        press(my.get(), "قوشۇش");
        // The add button starts AddActivity, which is built here from the intent it started.
        AddActivity add = Robolectric.buildActivity(AddActivity.class, shadowOf(my.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.editText)).setText("قلم");
        press(add, "ساقلاش");
        // With only the Arabic field filled, saving stores nothing and the screen stays open.
        assertEquals(0, db().getCustom().getCount());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editText2)).setText("قەلەم");
        press(add, "ساقلاش");
        assertTrue(add.isFinishing());
        // Pausing and resuming MyActivity makes it rebuild its page, which now lists the saved
        // pair.
        my.pause().resume();
        assertTrue(page(my.get()).contains("قلم") && page(my.get()).contains("قەلەم"));
    }
}
