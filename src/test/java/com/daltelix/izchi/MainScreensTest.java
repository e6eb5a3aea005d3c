/*
 * Drives the splash screen, the tab host and the settings screen under Robolectric, and checks
 * what they show, what they start and what they store. The expected counts come from the bundled
 * data: 83 distinct sayings in the hikmet table and 12 dictionary entries.
 */
package com.daltelix.izchi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

public class MainScreensTest extends AppTestBase {

    @Test
    public void splashShowsASayingThenOpensTheTabs() {
        ActivityController<BannerActivity> banner = Robolectric.buildActivity(BannerActivity.class).setup();
        Set<String> sayings = new HashSet<>();
        // Each saying is reshaped before it goes into the set, because the splash shows the
        // reshaped text. The set also drops duplicates, so 83 counts distinct shaped sayings.
        Cursor hikmet = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery("SELECT text FROM hikmet", null);
        while (hikmet.moveToNext()) {
            sayings.add(ArabicUtilities.reshape(hikmet.getString(0)));
        }
        assertEquals(83, sayings.size());
        assertTrue(sayings.contains(((TextView) banner.get().findViewById(R.id.textView)).getText().toString()));
        // Nothing is started before the splash's delay has passed. idleFor then moves the looper
        // clock 4 seconds forward, which runs the delayed start of MainActivity and finishes the
        // splash.
        assertNull(shadowOf(banner.get()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(banner.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(banner.get().isFinishing());
    }

    @Test
    public void splashWithoutItsSayingShowsTheError() {
        // With the hikmet table emptied, the splash has no saying to show and reports this with
        // the get_error toast.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("DELETE FROM hikmet");
        Robolectric.setupActivity(BannerActivity.class);
        assertEquals(text(R.string.get_error), toastText());
    }

    @Test
    public void fourTabsWithTheSearchTabCurrent() {
        TabHost tabs = Robolectric.setupActivity(MainActivity.class).getTabHost();
        // Index 3 is the last tab. The contents array gives each tab's activity in tab order, and
        // every tab must also carry an icon.
        assertEquals(3, tabs.getCurrentTab());
        Class<?>[] contents = {SettingsActivity.class, MyActivity.class, FavActivity.class, SearchActivity.class};
        for (int i = 0; i < contents.length; i++) {
            tabs.setCurrentTab(i);
            // Robolectric exposes a tab's content intent and icon only through shadows: the
            // TabHost's shadow gives the current spec, and that spec's shadow gives both.
            ShadowTabHost.ShadowTabSpec tab = Shadow.extract(((ShadowTabHost) Shadow.extract(tabs)).getCurrentTabSpec());
            assertEquals(contents[i].getName(), tab.getContentAsIntent().getComponent().getClassName());
            assertNotNull(tab.getIndicatorIcon());
        }
    }

    @Test
    public void settingsCountsTheWords() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The bundled data holds 12 dictionary entries; UpdateTest sees 15 once its three new ones
        // have been added.
        assertEquals("12", ((TextView) settings.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void largeFontIsStoredAndUsedByTheResultPage() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The labelled button opens a size dialog whose neutral button picks the large size. The
        // choice is stored as "24" in column 1 of font-size row 1.
        press(settings, "خەت چوڭلۇقى");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(text(R.string.font_setted), toastText());
        assertEquals("24", db().getFontSize(1).getString(1));

        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        SearchActivityTest.type(search, "كتاب");
        // With that setting, the result page draws Arabic titles at 24px and Uyghur text at 20px,
        // where SearchActivityTest sees 16px and 13px without it.
        assertTrue(page(search).contains("<div class='ar_title' style='font-size:24px'>"));
        assertTrue(page(search).contains("<div class='uy_text' style='font-size:20px'>"));
    }

    @Test
    public void aboutButtonsOpenThreePages() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Set<String> pages = new HashSet<>();
        for (String button : new String[] {"بىز ھەققىدە", "ئەپ ھەققىدە", "ياردەم"}) {
            press(settings, button);
            // getNextStartedActivity returns the intent the press started and removes it. So each
            // round builds AboutActivity from its own button's intent, PAGE extra included, and
            // the set must end up holding exactly the three texts.
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            pages.add(((TextView) about.findViewById(R.id.textView)).getText().toString());
        }
        assertEquals(Set.of(text(R.string.about_us), text(R.string.about_app), text(R.string.help)), pages);
    }

    @Test
    public void writeToUsOffersTheMailApps() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        press(settings, "بىزگە يېزىڭ");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The started intent is a chooser, and the mail intent it offers is carried in its
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
