/*
 * Base class for the Robolectric tests. Before each test it makes sure the UpdateServer HTTP
 * server is running and points Ion's default instance at it as a proxy. It also offers helpers
 * that tap views and dialog buttons, run the main looper, and read back what the app showed: the
 * WebView's HTML, its JavaScript bridge, the latest toast, shown dialogs and string resources,
 * plus a way to open the database. Helpers that act idle the main looper afterwards, so work the
 * app posted has run before the test asserts.
 */
package com.daltelix.izchi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import updateserver.UpdateServer;

/** Runs the app under Robolectric with Ion sent to the update server's stand-in on a loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so the first test starts the server and later tests reuse it instead of starting
     * another one.
     */
    static HttpServer server;

    @Before
    public void pointIonAtTheStandIn() throws IOException {
        if (server == null) {
            server = UpdateServer.start(0);
        }
        // This runs before every test because some tests repoint the proxy at a closed port
        // (UpdateTest.pointIonAtAClosedPort). This call puts it back on the running server's port.
        Ion.getDefault(RuntimeEnvironment.getApplication()).configure().proxy("127.0.0.1", server.getAddress().getPort());
    }

    /**
     * Polls done up to 200 times, 50 ms apart (about 10 s at most), idling the main looper each
     * time so callbacks posted from Ion's background work can run and change the condition. On
     * timeout it returns without failing, leaving the caller's assertion to report the problem.
     * The final idle runs anything posted after the last check.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view that shows this label, as a user's tap does. */
    static void press(Activity activity, String label) {
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case, and the
        // first match is clicked. No match throws IndexOutOfBoundsException from get(0). The click
        // handler runs at once, but the looper is not idled here.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * The dialog must be an AlertDialog, and button is one of BUTTON_POSITIVE, BUTTON_NEGATIVE or
     * BUTTON_NEUTRAL. Idling afterwards lets the dismissal and whatever the listener posted run.
     */
    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog whose title or message holds this text. */
    static AlertDialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Title and message are joined with a space, so a text can match in either one, and a
            // missing part appears as "null". Returns the first match in the order the dialogs
            // were shown, or null when none matches.
            if (dialog instanceof AlertDialog && (shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).contains(text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    static String page(Activity activity) {
        // The data from the most recent loadDataWithBaseURL call on the screen's webView, or null
        // if the screen has loaded no page.
        ShadowWebView.LoadDataWithBaseURL last = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        return last == null ? null : last.data;
    }

    static Object bridge(Activity activity) {
        // The object the screen registered with addJavascriptInterface under the name "Android".
        // Callers cast it to that screen's WebAppInterface.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getJavascriptInterface("Android");
    }

    /** Calls the page's bridge as a WebView does: on a thread of its own, not the main one. */
    static void fromPage(Runnable call) throws InterruptedException {
        // join waits for the call to end before the looper is idled, so dialogs or page reloads it
        // posted to the main thread are in place when the test continues.
        Thread bridgeThread = new Thread(call);
        bridgeThread.start();
        bridgeThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toastText() {
        // Null when no toast has been shown since Robolectric last reset its toasts; otherwise the
        // text of the latest toast's view, read as a TextView.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static DBManager db() {
        // A newly opened DBManager on the test application's database; open returns the manager,
        // so the call can be chained.
        return new DBManager(RuntimeEnvironment.getApplication()).open();
    }
}
