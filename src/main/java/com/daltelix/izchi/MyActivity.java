/*
 * Lists the user's own entries from the custom table in a WebView, opens AddActivity to add one,
 * and deletes one after the user confirms. runSearch reads the appset font size, HTML-escapes each
 * row's _id, ar and uy into container divs, and loads the page with an asset base URL. When the
 * page calls Android.getDetailZid, the id is kept in nid and a confirmation dialog opens.
 * Confirming calls delCustom, which deletes that row and rebuilds the page. runSearch runs on
 * create, on resume and after each delete.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

public class MyActivity extends Activity {
    WebView WB;
    DBManager db;
    /**
     * fSize and ufSize are font sizes derived in runSearch. nid holds the _id passed to
     * getDetailZid, which delCustom reads.
     */
    String fSize, ufSize, nid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        runSearch();
    }

    /**
     * Takes a View so it can serve as a click handler. It opens AddActivity, and onResume redraws
     * the list when the user comes back.
     */
    public void addButton(View view){
        Intent gotoView = new Intent(this, AddActivity.class);
        startActivity(gotoView);
    }

    public void runSearch(){
        db = new DBManager(this);

        WB = findViewById(R.id.webView);
        WB.setVerticalScrollBarEnabled(false);
        WB.setHorizontalScrollBarEnabled(false);
        WB.getSettings().setJavaScriptEnabled(true);
        WB.addJavascriptInterface(new WebAppInterface(this), "Android");

        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE HTML>");
        html.append("<html lang='en-US'>");
        html.append("<head>");
        html.append("<meta charset='UTF-8'>");
        html.append("<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;'>");
        html.append("<title>Daltelix</title>");
        html.append("<link rel='stylesheet' href='style.css' />");
        html.append("<script src='jquery.js' type='text/javascript'></script>");
        html.append("<script src='jm.js' type='text/javascript'></script>");
        html.append("</head>");
        html.append("<body>");

        db.open();
        Cursor fs = db.getFontSize(1);
        // Row 1 of appset supplies the size. For example, "24" gives fSize "24px" and ufSize
        // "20px". Any other value leaves ufSize unchanged.
        fSize=fs.getString(1) + "px";
        if (fs.getString(1).equals("16")) {
            ufSize = "13px";
        } else if (fs.getString(1).equals("20")) {
            ufSize = "16px";
        } else if (fs.getString(1).equals("24")) {
            ufSize = "20px";
        }
        fs.close();
        Cursor c = db.getCustom();
        if (c.moveToFirst()) {
            do {
                // htmlEncode escapes <, >, &, and quotes, so "a<b" becomes "a&lt;b".
                // String.valueOf turns a null column into the text "null" rather than throwing.
                html.append("<div class='container' data-zid='" + TextUtils.htmlEncode(String.valueOf(c.getString(0))) + "'>");
                html.append("<div class='ar_title' style='font-size:" + fSize + "'>" + TextUtils.htmlEncode(String.valueOf(c.getString(1))) + "</div>");
                html.append("<div class='line'></div>");
                html.append("<div class='uy_text' style='font-size:" + ufSize + "'>" + TextUtils.htmlEncode(String.valueOf(c.getString(2))) + "</div>");
                html.append("</div>");
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        html.append("<script src='app.js' type='text/javascript'></script>");
        html.append("</body>");
        html.append("</html>");

        // The asset base URL lets the relative script and stylesheet paths resolve from the app's
        // assets.
        WB.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding here makes entries added in AddActivity appear as soon as the user returns to
        // this tab.
        runSearch();
    }

    /**
     * Deletes the custom row whose _id was stored in nid by getDetailZid, then redraws the list.
     */
    public void delCustom() {
        db = new DBManager(this);

        db.open();
        db.delCustom(nid);
        db.close();

        runSearch();
    }

    /**
     * Confirmation dialog. The positive button runs delCustom and the negative button only cancels
     * the dialog.
     */
    public void showDialog(){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("\uFEA9\uFBE8\uFED8\uFED8\uFEEA\uFE95");
            alertDialog.setMessage("\uFE8B\uFBDA\uFB7C\uFBDC\uFEAD\uFEE9\uFEE3\uFEB4\uFBE9\uFEB0");
            alertDialog.setIcon(R.drawable.alert);

            alertDialog.setPositiveButton("\uFBAA\uFEEA\uFE8B\uFEEA", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    delCustom();
                }
            });

            alertDialog.setNegativeButton("\uFEF3\uFE8E\uFED5", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
    }

    /**
     * Same custom toast as in the other activities: a dark-gray TextView in alkatip.ttf, 120 px
     * above the bottom.
     */
    public static void toastNow(int message, Context context){
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 120);

        Typeface font = Typeface.createFromAsset(context.getAssets() , "alkatip.ttf");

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

    /**
     * Bridge object registered under the JavaScript name Android. Its methods are the only ones
     * the page script can call.
     */
    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void getDetailZid(final String listId) {
            runOnUiThread(new Runnable() { public void run() {
                showDialog();
                nid = listId;
            } });
        }
    }
}
