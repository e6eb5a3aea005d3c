/*
 * Hosts four tabs, each running an activity in the same window: SettingsActivity, MyActivity,
 * FavActivity and SearchActivity. The tabs are added in that order, and index 3 is selected at
 * launch, which opens SearchActivity. Each tab indicator shows only a drawable, because the label
 * passed is null.
 */
package com.daltelix.izchi;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {

    /**
     * Used only as tab tags in newTabSpec, since every indicator label is null.
     */
    private static final String TAB1_TEXT = "\uFE8B\uFBE9\uFEB0\uFEA9\uFEE9\uFEB5";
    private static final String TAB2_TEXT = "\uFED7\uFEEE\uFEB7\uFBD8\uFEB5";
    private static final String TAB3_TEXT = "\uFEA7\uFEEA\uFE97\uFEDC\uFBDC\uFB7A";
    private static final String TAB4_TEXT = "\uFE97\uFEEA\uFBD5\uFEB8\uFEEA\uFED9";

    TabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabHost = getTabHost();

        TabSpec tab4Spec = tabHost.newTabSpec(TAB4_TEXT);
        TabSpec tab3Spec = tabHost.newTabSpec(TAB3_TEXT);
        TabSpec tab2Spec = tabHost.newTabSpec(TAB2_TEXT);
        TabSpec tab1Spec = tabHost.newTabSpec(TAB1_TEXT);

        tab4Spec.setIndicator(null, getResources().getDrawable(R.drawable.tab4));
        tab4Spec.setContent(new Intent(this, SettingsActivity.class));

        tab3Spec.setIndicator(null, getResources().getDrawable(R.drawable.tab3));
        tab3Spec.setContent(new Intent(this, MyActivity.class));

        tab2Spec.setIndicator(null, getResources().getDrawable(R.drawable.tab2));
        tab2Spec.setContent(new Intent(this, FavActivity.class));

        tab1Spec.setIndicator(null, getResources().getDrawable(R.drawable.tab1));
        tab1Spec.setContent(new Intent(this, SearchActivity.class));

        try {
            tabHost.addTab(tab4Spec);
            tabHost.addTab(tab3Spec);
            tabHost.addTab(tab2Spec);
            tabHost.addTab(tab1Spec);

            // Index 3 is the last tab added, tab1Spec, whose content is SearchActivity.
            tabHost.setCurrentTab(3);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
