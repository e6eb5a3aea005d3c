/*
 * Shows the dictionary entry count each time the screen resumes and stores one of three font
 * sizes, 16, 20 or 24, in record 1 through updateRecord, which SearchActivity's runSearch reads
 * through getFontSize(1L). Other buttons open AboutActivity pages or a mail chooser. The database
 * stays open while the font dialog is up and is closed by that dialog's dismiss listener.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class SettingsActivity extends Activity {

	TextView counter;
	DBManager db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		counter = findViewById(R.id.textView2);

	}

	/**
	 * Shows the first column of countDict's cursor unchanged, the same value SearchActivity sends
	 * as totalDict.
	 */
	public void counter() {

		db = new DBManager(this);
		db.open();
		Cursor cr = db.countDict();
		counter.setText(cr.getString(0));
		cr.close();
		db.close();

	}

	
	public void fontButton(View fontBtn){
		
		showAlert();
		
	}
	
	
	public void showAlert(){
		// The database is opened before the dialog because each button writes through db; a new
		// size takes effect on the next search.
		db = new DBManager(this);
		db.open();
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle(	"\uFEA7\uFEEA\uFE95 \uFB7C\uFEEE\uFBD5\uFEE0\uFBE9\uFED8\uFEF0");
		
		alertDialog.setNegativeButton("\uFE8B\uFEEE\uFE97\uFE98\uFBD8\uFEAD\uFE8D\uFBAA\uFE8E\uFEDD", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				db.updateRecord(1L, "20");
				toastNow(R.string.font_setted, getApplicationContext());
			}
		});
		
		alertDialog.setNeutralButton("\uFB7C\uFEEE\uFBD3", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				db.updateRecord(1L, "24");
				toastNow(R.string.font_setted, getApplicationContext());
			}
		});
		
		alertDialog.setPositiveButton("\uFEDB\uFBE9\uFB7D\uFBE9\uFEDA", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				db.updateRecord(1L, "16");
				toastNow(R.string.font_setted, getApplicationContext());
			}
		});
		
		
		 // show() returns the AlertDialog, so the dismiss listener is attached after showing; it
		 // closes db whether a button was pressed or the dialog was cancelled.
		 alertDialog.show().setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				db.close();
			}
		});
}


	public void aboutUsButton(View about){
		
		// The three info buttons all open AboutActivity and pick its content through the PAGE
		// extra: ABOUTUS, ABOUTAPP or HELP.
		Intent gotoView = new Intent(this, AboutActivity.class);
   		 gotoView.putExtra("PAGE", "ABOUTUS");
   		 startActivity(gotoView);
	}
	
	
	public void aboutAppButton(View about){
		Intent gotoView = new Intent(this, AboutActivity.class);
   		 gotoView.putExtra("PAGE", "ABOUTAPP");
   		 startActivity(gotoView);
	}
	public void helpBtn(View help)
	{
		Intent gotoView = new Intent(this, AboutActivity.class);
   		 gotoView.putExtra("PAGE", "HELP");
   		 
   		 startActivity(gotoView);
	}
	public void sendMailButton(View mail){
		
		  // ACTION_SENDTO with a mailto URI limits the chooser to mail apps; if none can handle
		  // it, the catch shows a toast.
		  Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
          emailIntent.setData(Uri.parse("mailto:support@app-host.example"));
          
          emailIntent.putExtra(Intent.EXTRA_SUBJECT, "\u0626\u06d5\u067e \u06be\u06d5\u0642\u0642\u0649\u062f\u06d5 \u0626\u06c7\u0686\u06c7\u0631 \u064a\u0648\u0644\u0644\u0627\u0634"); 
          emailIntent.putExtra(Intent.EXTRA_TEXT, "");
          try {
              startActivity(Intent.createChooser(emailIntent,"\u0626\u06d0\u0644\u062e\u06d5\u062a \u064a\u0648\u0644\u0644\u0627\u0634"));
          } 
          catch (ActivityNotFoundException ex) {
              Toast.makeText(getApplicationContext(), "\u062e\u0627\u062a\u0627\u0644\u0649\u0642 \u0643\u06c6\u0631\u06c8\u0644\u062f\u0649", Toast.LENGTH_SHORT).show();
          }
		
		
	}
	
	
	public static void toastNow(int message,Context context){
		
		// Same styled toast as SearchActivity.toastNow, in the alkatip font.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 120);
		Typeface font = Typeface.createFromAsset(context.getAssets(),"alkatip.ttf");
		TextView v = new TextView(context);
		v.setBackgroundColor(Color.DKGRAY);
		v.setTextColor(Color.WHITE);
		v.setTextSize(12);
		v.setTypeface(font);
		v.setPadding(30,15,30,12); // depend on font
		v.setText(message);
		toast.setView(v);
		toast.show();
		
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate does not fill the count, so this runs it on first display and after every
		// return to the screen.
		counter();

	}
}
