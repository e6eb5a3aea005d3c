/*
 * Walks through the app's screens in order and prints what each one shows, asserting nothing. It
 * prints the splash text, each tab's tag and activity, the dialogs the search screen opened on
 * start and, if a word is given, that word's results. Each screen is built through start from the
 * intent the screen before it started, so extras carry over as on a device.
 */
package com.daltelix.izchi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import updateserver.UpdateServer;

/**
 * The app's start, with Robolectric as its host: `mvn -q test -Dtest=RunApp [-Dword=...]` (not part of the test run).
 * It does the host's part: the update server's stand-in on a free loopback port with Ion sent to it, the launcher,
 * the splash's 4 seconds, the tabs and the current tab's activity; then it prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's port is read back from its bound address after starting, so the proxy
        // follows whichever port it actually took.
        Ion.getDefault(app).configure().proxy("127.0.0.1", UpdateServer.start(0).getAddress().getPort());

        // The package's launch intent gives the first screen; its textView holds the saying
        // printed next.
        Activity banner = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        System.out.println("splash: " + ((TextView) banner.findViewById(R.id.textView)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // After 4 seconds of looper time the splash has started the tab activity, and its intent
        // is taken from the splash here.
        TabHost tabs = ((TabActivity) start(shadowOf(banner).getNextStartedActivity())).getTabHost();
        int current = tabs.getCurrentTab();
        // Switching tabs changes the current spec that content reads. The tab that was current at
        // launch is selected again afterwards, so the activity started next is that tab's.
        for (int i = 0; i < 4; i++) {
            tabs.setCurrentTab(i);
            System.out.println("tab " + i + (i == current ? " (current): " : ": ") + tabs.getCurrentTabTag() + " " + content(tabs).getComponent().getShortClassName());
        }
        tabs.setCurrentTab(current);

        SearchActivity search = (SearchActivity) start(content(tabs));
        // Waits up to 100 × 50 ms = 5 s while Ion still has requests tagged with this activity.
        // The 500 ms of looper time after that lets their callbacks open any dialogs.
        for (int i = 0; i < 100 && Ion.getDefault(app).getPendingRequestCount(search) > 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " | " + shadowOf((AlertDialog) dialog).getMessage());
        }

        // An empty default skips the search. Setting the text runs the search, and its HTML is
        // read back straight away.
        String word = System.getProperty("word", "");
        if (!word.isEmpty()) {
            ((EditText) search.findViewById(R.id.editText)).setText(word);
            String page = shadowOf((WebView) search.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
            // Each "<div class='container'" becomes a line break, two spaces and "<". The rest of
            // that tag, e.g. "< data-id='1'>", is then stripped by the second replace along with
            // every other tag, so each entry starts an indented line and all tags become spaces.
            System.out.println("results for " + word + ":" + page.replaceAll("<div class='container'", "\n  <").replaceAll("<[^>]*>", " "));
        }
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // Builds the activity class the intent names, passing the intent so its extras are seen,
        // and runs it through create, start and resume. A class that is not an Activity fails in
        // asSubclass.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Intent content(TabHost tabs) {
        // The TabHost's shadow gives the current spec, and that spec's shadow gives its content
        // intent.
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(tabs)).getCurrentTabSpec())).getContentAsIntent();
    }
}
