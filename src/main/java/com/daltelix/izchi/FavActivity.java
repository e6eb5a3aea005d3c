/*
 * Shows the favourites stored in the fav table as HTML in a WebView and lets the user copy, share
 * or delete an entry. runSearch reads the font size from appset row 1, turns each fav row into a
 * container div carrying its did, and loads the page with an android_asset base URL so its CSS and
 * scripts load from assets. The page's script reaches WebAppInterface.getDetail under the name
 * Android. getDetail loads the dict row for the given did into activity fields and opens the
 * dialog, whose buttons read those fields. runSearch rebuilds the whole page on create, on resume
 * and after each delete.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

public class FavActivity extends Activity {
    WebView WB;
    DBManager db;
    /**
     * fSize is the stored size with "px" appended. ufSize is a smaller size for secondary text,
     * mapped from that value.
     */
    String fSize, ufSize;
    /**
     * Filled by getDetail and read later by showSocial and its button handlers, so they hold the
     * entry most recently tapped.
     */
    String did, arabic, arabic_tashkeel, arabic_full, uyghur, allTextForShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        runSearch();
    }

    public void runSearch(){
        db = new DBManager(this);

        WB = findViewById(R.id.webView);
        WB.setVerticalScrollBarEnabled(false);
        WB.setHorizontalScrollBarEnabled(false);
        WB.getSettings().setJavaScriptEnabled(true);
        // Registers the bridge object under the JavaScript name Android. This must happen before
        // loading, so the page's scripts can call it.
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
        // The cursor is already on row 1, and column 1 is fs. For example, "20" gives fSize "20px"
        // and ufSize "16px". Values other than 16, 20 and 24 leave ufSize as it was.
        fSize=fs.getString(1) + "px";
        if (fs.getString(1).equals("16")) {
            ufSize = "13px";
        } else if (fs.getString(1).equals("20")) {
            ufSize = "16px";
        } else if (fs.getString(1).equals("24")) {
            ufSize = "20px";
        }
        fs.close();
        Cursor c = db.getFav();
        if (c.moveToFirst()) {
            do {
                // data-id holds column 0, the row's did.
                html.append("<div class='container' data-id='" + c.getString(0) + "'>");
                // lang in column 5 picks the layout. Arabic rows show ar as the title, then
                // ar_tashkeel and ar_full only when they are non-empty, then uy at the smaller
                // size. Other rows show the reshaped ar column as the title and uy below it.
                if (c.getString(5).equals("ar")){
                    html.append("<div class='ar_title' style='font-size:" + fSize + "'>" + c.getString(1) + "</div>");
                    html.append("<div class='line'></div>");
                    if (!c.getString(2).equals("")) {
                        html.append("<div class='ar_tashkeel' style='font-size:" + fSize + "'>" + c.getString(2) + "</div>");
                    }
                    if (!c.getString(3).equals("")) {
                        html.append("<div class='ar_full' style='font-size:" + fSize + "'>" + c.getString(3) + "</div>");
                    }
                    html.append("<div class='uy_text' style='font-size:" + ufSize + "'>" + c.getString(4) + "</div>");
                }else{
                    html.append("<div class='uy_title' style='font-size:" + fSize + "'>" + ArabicUtilities.reshape(c.getString(1)) + "</div>");
                    html.append("<div class='line'></div>");
                    html.append("<div class='ar_text' style='font-size:" + ufSize + "'>" + c.getString(4) + "</div>");
                }
                html.append("</div>");

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        html.append("<script src='app.js' type='text/javascript'></script>");
        html.append("</body>");
        html.append("</html>");

        WB.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate is followed by onResume, so the page is built twice on first launch. After
        // that, returning to the tab always reloads the current favourites.
        runSearch();
    }

    /**
     * Deletes the fav row with the did stored by getDetail, then rebuilds the list so the entry
     * disappears.
     */
    public void delFav() {
        db = new DBManager(this);

        db.open();
        db.delFav(did);
        db.close();

        runSearch();
    }

    /**
     * Builds a three-button dialog titled with the stored ar text. The negative button copies
     * allTextForShare to the clipboard, the neutral button sends it through an ACTION_SEND
     * chooser, and the positive button calls delFav.
     */
    public void showSocial(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(arabic);
        alertDialog.setNegativeButton("\uFEDB\uFBDA\uFB7C\uFBDC\uFEAD\uFBDB\uFEB5",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", allTextForShare);
                        clipboard.setPrimaryClip(clip);
                    }
                });
        alertDialog.setNeutralButton("\uFE91\uFEEA\uFBAA\uFBE9\uFEAE\uFEDF\uFBE9\uFEE8\uFBE9\uFEB6",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, allTextForShare);
                        startActivity(Intent.createChooser(intent, "ئىزچى لۇغىتى"));
                    }
                });
        alertDialog.setPositiveButton("\uFE8B\uFBDA\uFB7C\uFBDC\uFEAD\uFBDB\uFEB5",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        delFav();
                    }
                });
        alertDialog.show();
    }

    /**
     * Same custom toast as BannerActivity.toastNow: a dark-gray TextView in the app font, 120 px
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

    public class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * The WebView calls JavascriptInterface methods on a background thread, so all database
         * and dialog work is posted to the UI thread. Long.parseLong throws NumberFormatException
         * if the id is not numeric.
         */
        @JavascriptInterface
        public void getDetail(final String listId) {
            runOnUiThread(new Runnable() { public void run() {
                db.open();
                Cursor c = db.getSocialTxt(Long.parseLong(listId));

                // Joins columns 1 to 4 (ar, ar_tashkeel, ar_full, uy) with newlines. For example,
                // "a", "b", "c", "d" becomes "a\nb\nc\nd", the text used for copy and share.
                allTextForShare = c.getString(1) + "\n" + c.getString(2) + "\n" + c.getString(3) + "\n" + c.getString(4);
                did = c.getString(0);
                arabic = c.getString(1);
                arabic_tashkeel = c.getString(2);
                arabic_full = c.getString(3);
                uyghur = c.getString(4);
                c.close();

                showSocial();
                db.close();
            } });
        }
    }
}
