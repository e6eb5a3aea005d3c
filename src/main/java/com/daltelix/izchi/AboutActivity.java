/*
 * Shows one of three fixed texts, chosen by the starting intent's "PAGE" extra: "ABOUTUS" gives
 * about_us, "ABOUTAPP" gives about_app, and any other value gives help.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        TextView tx = findViewById(R.id.textView);
        String page = getIntent().getStringExtra("PAGE");
        // The constant is on the left of equals, so a missing extra (null) is not an error and
        // falls through to the help text.
        if ("ABOUTUS".equals(page)) {
            tx.setText(R.string.about_us);
        } else if ("ABOUTAPP".equals(page)) {
            tx.setText(R.string.about_app);
        } else {
            tx.setText(R.string.help);
        }
    }
}
