/*
 * Shows a splash screen with one randomly picked row from the hikmet table, drawn in the bundled
 * alkatip.ttf font, then opens MainActivity after four seconds and finishes itself. onCreate opens
 * the database, reads the row, and closes both the cursor and the database before it schedules the
 * delayed switch.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class BannerActivity extends Activity {

    DBManager db;
    Random randomGenerator = new Random();
    TextView tx;
    /**
     * Delay in milliseconds before the splash gives way to MainActivity.
     */
    private static int SPLASH_TIME_OUT = 4000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);

        Typeface uyghurFont = Typeface.createFromAsset(getAssets(), "alkatip.ttf");

        // nextInt(84) returns 0 to 83. Because 0 is bumped to 1 below, the id used is 1 to 83, and
        // 1 is twice as likely as any other id.
        int randomInt = randomGenerator.nextInt(84);

        tx = findViewById(R.id.textView);
        tx.setTypeface(uyghurFont);

        db = new DBManager(this);

        db.open();

        // row ids start at 1
        if (randomInt==0) {
            randomInt = 1;
        }
        Cursor c = db.getHikmet(randomInt);
        // getHikmet has already tried moveToFirst. Calling it again returns false when no row has
        // this id, and then the error toast is shown.
        if (c.moveToFirst()) {
            DisplayRecord(c);
        }
        else {
            toastNow(R.string.get_error,getApplicationContext());
        }
        c.close();
        db.close();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(BannerActivity.this, MainActivity.class);
                startActivity(i);

                // finish removes the splash from the back stack, so pressing Back in MainActivity
                // does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);

    }

    public void DisplayRecord(Cursor c) {
        // Column 1 is text in getHikmet's projection (id, text). It goes through
        // ArabicUtilities.reshape before being shown.
        tx.setText(ArabicUtilities.reshape(c.getString(1)));
    }

    /**
     * Shows a short toast with a custom dark-gray TextView in the app font, placed 120 px above
     * the bottom edge.
     */
    public static void toastNow(int message, Context context) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 120);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "alkatip.ttf");

        TextView textView = new TextView(context);
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setTypeface(font);
        textView.setPadding(30, 15, 30, 12);
        textView.setText(message);
        toast.setView(textView);
        toast.show();
    }
}
