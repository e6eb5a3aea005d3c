/*
 * Checks the search screen's update flow against the UpdateServer: the startup check that offers
 * three new entries and adds them, the update button, failures when Ion's proxy points at a closed
 * port, and the new-version dialog that opens the download. Network results arrive through Ion's
 * background work, so each step waits with waitFor before it asserts.
 */
package com.daltelix.izchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTestBase {

    /**
     * Title of the dialog expected when nothing new is found. It is kept in the presentation forms
     * the dialog shows, so it can be matched as it stands.
     */
    static final String NO_NEW_TITLE = "\uFEF3\uFBE7\uFBD6\uFEF0 \uFEB3\uFBDA\uFEAF\uFEDF\uFBDC\uFED9 \uFEF3\uFEEE\uFED5";

    @Test
    public void startUpCheckOffersTheNewEntriesAndAddsThem() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The offer's text holds the count with spaces around it, so " 3 " finds that dialog and
        // no other.
        waitFor(() -> dialogWith(" 3 ") != null);
        press(dialogWith(" 3 "), AlertDialog.BUTTON_POSITIVE);
        // The 12 bundled entries plus the 3 new ones make 15 once the fetched rows are stored;
        // db() opens a fresh manager on every poll.
        waitFor(() -> db().countDict().getInt(0) == 15);
        assertEquals(15, db().countDict().getInt(0));

        SearchActivityTest.type(search, "أ");
        // Entry 14, one of the added ones, is found by its Arabic prefix, and the settings
        // screen's count also shows 15.
        assertTrue(page(search).contains("data-id='14'"));
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("15", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void failedFetchOfTheNewEntriesClosesTheSpinner() throws Exception {
        Robolectric.setupActivity(SearchActivity.class);
        waitFor(() -> dialogWith(" 3 ") != null);
        // Repointing the proxy only after the offer has appeared makes just the fetch of the new
        // entries fail.
        pointIonAtAClosedPort();
        press(dialogWith(" 3 "), AlertDialog.BUTTON_POSITIVE);
        // The positive press shows a progress dialog, taken here as the latest one. It must be
        // dismissed once the error toast appears.
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> text(R.string.get_error).equals(toastText()));
        assertEquals(text(R.string.get_error), toastText());
        assertFalse(spinner.isShowing());
    }

    @Test
    public void updateButtonWithNothingNewSaysSo() throws Exception {
        DBManager db = db();
        // Storing entries with dids 13, 14 and 15 first leaves the server nothing new to offer.
        // The update button therefore ends in the NO_NEW_TITLE dialog and closes its spinner.
        for (String did : new String[] {"13", "14", "15"}) {
            db.insertDict(did, "أب", "", "", "ئاتا", "ar");
        }
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        press(search, "يېڭىلاش");
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> dialogWith(NO_NEW_TITLE) != null);
        assertNotNull(dialogWith(NO_NEW_TITLE));
        assertFalse(spinner.isShowing());
    }

    static void pointIonAtAClosedPort() throws Exception {
        int closed;
        // Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
        // there, so connections through that proxy are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", closed);
    }

    @Test
    public void unreachableServerGivesTheErrorToast() throws Exception {
        pointIonAtAClosedPort();
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // The startup check is the first to fail, and it shows the error toast.
        waitFor(() -> text(R.string.get_error).equals(toastText()));
        assertEquals(text(R.string.get_error), toastText());

        // Clearing the toasts makes the next wait see only the toast from the update button, not
        // the one left over from startup.
        ShadowToast.reset();
        press(search, "يېڭىلاش");
        Dialog spinner = ShadowDialog.getLatestDialog();
        waitFor(() -> text(R.string.get_error).equals(toastText()));
        assertEquals(text(R.string.get_error), toastText());
        assertFalse(spinner.isShowing());
    }

    @Test
    public void newVersionDialogOpensTheDownload() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        String vtext = ArabicUtilities.reshape("ئىزچىنىڭ يېڭى نەشرى چىقتى. چۈشۈرەمسىز؟");
        // The version dialog's message and title are compared in reshaped form, as the dialog
        // shows them.
        waitFor(() -> dialogWith(vtext) != null);
        AlertDialog version = dialogWith(vtext);
        assertNotNull(version);
        assertEquals(ArabicUtilities.reshape("يېڭى نەشرى 1.5"), shadowOf(version).getTitle());

        press(version, AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the download address with ACTION_VIEW.
        Intent download = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://app-host.example/izqi.apk", download.getDataString());
    }
}
