/*
 * Runs a two-way dictionary lookup screen. Each text change in the search box calls runSearch,
 * which queries the local database in the language selected by langTxt, builds an HTML page of
 * results and loads it into the WebView. When page script calls Android.getDetail with a row id,
 * the activity fills the shared favorite fields and allTextForShare, then opens showSocial to
 * copy, share or save that row. On start it reads the dictionary counts into totalDict and
 * fromDict, which later update requests send as ids, and asks the server about new entries and a
 * newer app version.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends Activity {

	EditText searchBox;
	DBManager db;
	private ProgressDialog progress;

	WebView WB;
	String getFromInput;
	/**
	 * Base query for the new-entries check; startCtrlUpdate and startCtrlUpdateClick append
	 * totalDict, the count read by getTotalDict, as the id parameter.
	 */
	String ctrlUrl = "http://app-host.example/lughet_admin/app_update.php?app=check_new&id=";
	/**
	 * Both hold the first column of DBManager cursors and are null until getTotalDict runs, so it
	 * must run before any update request builds its URL.
	 */
	private String totalDict;
	private String fromDict;
	// font size
	String fSize;
	/**
	 * Smaller companion size for translation text, chosen in runSearch from the stored size: 16
	 * gives 13px, 20 gives 16px, 24 gives 20px.
	 */
	String ufSize;
	// for favorites
	String allTextForShare;
	/**
	 * Columns of the row last picked through getDetail; showSocial titles its dialog with arabic
	 * and saveData writes all six to favorites, so both rely on getDetail having run first.
	 */
	String did,arabic,arabic_tashkeel,arabic_full,uyghur,favLang;
	private int langTxt; // zero for arabic, 1 for uyghur

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// initializing
		searchBox = findViewById(R.id.editText);

		// One ProgressDialog is shared by pleaseWait and showLoading; each update callback
		// dismisses it when its request completes.
		progress = new ProgressDialog(this);

		langTxt = 0;

		// check status of dictionary
		getTotalDict();

		// check for new dictionary entries
		startCtrlUpdate();

		// check for a new version of the app
		updateMe();

		// Searches at once if the box already holds text; only a value of exactly one space is
		// skipped, so other whitespace is still searched.
		if (!searchBox.getText().toString().equals(" ")
				&& searchBox.length() >= 1) {
			runSearch(searchBox.getText().toString());
		}

		// Enter only hides the soft keyboard; returning false leaves the key to the EditText's
		// default handling, and searching itself is driven by the text watcher.
		searchBox.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
				}
				return false;
			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Start searching when something changed
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit, deletions included, triggers a full database query and WebView
				// reload; an empty box skips the search, so the previous results stay shown, while
				// getFromInput is updated either way.
				if (!searchBox.getText().toString().equals(" ")
						&& searchBox.length() >= 1) {

					runSearch(searchBox.getText().toString());
				}
				getFromInput = searchBox.getText().toString();
			}
		});

		myFont();

	}
	
	
	
	
	/**
	 * Swaps the search box typeface to match langTxt, loading the font file from assets on every
	 * call; langButton calls it after toggling.
	 */
	public void myFont(){
		if (langTxt == 0) {
			Typeface arabicFont = Typeface.createFromAsset(getAssets(),
					"arabic.ttf"); // Font
																				// name
			searchBox.setTypeface(arabicFont);
		} else {
			Typeface uyghurFont = Typeface.createFromAsset(getAssets(),
					"alkatip.ttf"); // Font
																				// name
			searchBox.setTypeface(uyghurFont);
		}
	}

	// close keyboard when touched outside
	public boolean onTouchEvent(MotionEvent mv) {
		// Activity.onTouchEvent only receives touches that no view consumed; returning false
		// reports this one as unhandled.
		hideSoftKeyboard(this);
		return false;
	}

	/**
	 * Uses the window token of the currently focused view, so a view in the activity must hold
	 * focus when this is called.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
		
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		
	}
	
	
	
	

	/**
	 * Unlike the text watcher, this rejects only the empty string, so a single space is searched
	 * here.
	 */
	public void searchButton(View callSearch) {
		if (!searchBox.getText().toString().equals("")
				&& searchBox.length() >= 1) {

			// start the function to search and pass the input
			runSearch(searchBox.getText().toString());
		}
		
	}

	// check the total number of dictionary.
	public void getTotalDict() {
		// Reads each cursor's first column without moving it, relying on countDict and totalWords
		// to return cursors already on a row; the DBManager it creates stays in db.
		db = new DBManager(this);
		db.open();
		Cursor cr = db.countDict();
		totalDict = cr.getString(0);
		cr.close();

		Cursor ct = db.totalWords();
		fromDict = ct.getString(0);
		ct.close();
		db.close();

	}

	public void updateButton(View v) {
		
		// The spinner is shown before the request so startCtrlUpdateClick's callback has a dialog
		// to dismiss.
		pleaseWait();
		
		startCtrlUpdateClick();

	}

	/**
	 * Launch-time check: only the first array element is read, and a new value other than YES
	 * shows nothing, unlike startCtrlUpdateClick, which also reports when nothing is new; a failed
	 * request shows a toast.
	 */
	public void startCtrlUpdate() {

		Ion.with(this).load(ctrlUrl + totalDict).asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {
					@Override
					public void onCompleted(Exception e, JsonArray result) {
						if (e != null)
							toastNow(R.string.get_error,getApplicationContext());
						else {
							// check if new entries are available
							if (result.get(0).getAsJsonObject().get("new")
									.getAsString().equals("YES")) {
								showDialog(result.get(0).getAsJsonObject()
										.get("new_dict").getAsString());
							}
						}
					}
				});

	}

	public void startCtrlUpdateClick() {

		Ion.with(this).load(ctrlUrl + totalDict).asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {
					@Override
					public void onCompleted(Exception e, JsonArray result) {
						
					// Dismissed first so the spinner closes on failure and on success before any
					// dialog opens.
					progress.dismiss();
						
						
						if (e != null)
							toastNow(R.string.get_error,getApplicationContext());
						else {

							// check if new entries are available
							if (result.get(0).getAsJsonObject().get("new")
									.getAsString().equals("YES")) {
								
								
								showDialog(result.get(0).getAsJsonObject()
										.get("new_dict").getAsString());
							}

							else {
								showDialogNoNew();
							}

						}
						
					}
				});

	}

	/**
	 * getNum is the server's new_dict value, spliced unchanged into the message text.
	 */
	public void showDialog(final String getNum) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("\uFEF3\uFBE7\uFBD6\uFEF0 \uFEB3\uFBDA\uFEAF\uFEDF\uFBDC\uFED9 \uFE91\uFE8E\uFEAD");
		alertDialog
				.setMessage("\uFEF3\uFBE7\uFBD6\uFEF0 \uFED7\uFEEE\uFEB7\uFBD8\uFEDF\uFED0\uFE8E\uFEE5 \uFEB3\uFBDA\uFEAF\uFEDF\uFBD8\uFED9 \uFE9F\uFEEA\uFEE3\uFE8C\uFEF0 "
						+ getNum
						+ "  \uFEB3\uFBDA\uFEAF\uFEDF\uFBDC\uFEDB\uFEE0\uFEEA\uFEAD\uFEE7\uFEF0 \uFEF3\uFBE7\uFBD6\uFBE9\uFEFC\uFEE3\uFEB4\uFBE9\uFEB0\u061F");
		alertDialog.setIcon(R.drawable.alert);

		alertDialog.setPositiveButton("\uFEF3\uFBE7\uFBD6\uFBE9\uFEFC\uFEF1",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// The download is started and the spinner shown right after; the spinner
						// stays up until updateNewDict's callback dismisses it.
						updateNewDict();
						showLoading();
						

					}
				});

		alertDialog.setNegativeButton("\uFEDB\uFBE9\uFEF4\uFBE9\uFEE6 \uFEF3\uFBE7\uFBD6\uFBE9\uFEFC\uFEF1",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	public void showDialogNoNew() {

		// Single-button notice, used only by startCtrlUpdateClick when the server reports no new
		// entries.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		
		alertDialog.setTitle("\uFEF3\uFBE7\uFBD6\uFEF0 \uFEB3\uFBDA\uFEAF\uFEDF\uFBDC\uFED9 \uFEF3\uFEEE\uFED5");
		alertDialog.setMessage("\uFEDB\uFBE9\uFEF4\uFBE9\uFEE6 \uFED7\uFE8E\uFEF3\uFE98\uFBE9\uFEAA\uFBE8\uFEE6 \uFEB3\uFBE9\uFEE8\uFE8E\uFBD3");
		alertDialog.setIcon(R.drawable.alert);

		alertDialog.setButton("\uFE97\uFE8E\uFEE3\uFE8E\uFEE1",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});

		alertDialog.show();

	}

	// search the database with selected language
	public void runSearch(final String getKeyword) {
		// initialize dbhelper
		db = new DBManager(this);

		
		// The WebView is looked up and configured on every search; the bridge named Android lets
		// page scripts call WebAppInterface.getDetail with a row id.
		WB = findViewById(R.id.webView);
		WB.setVerticalScrollBarEnabled(false);
		WB.setHorizontalScrollBarEnabled(false);
		WB.getSettings().setJavaScriptEnabled(true);
		
		
		WB.addJavascriptInterface(new WebAppInterface(this), "Android");
		
		
		// The whole page is built as one string; the stylesheet and scripts are relative paths
		// resolved against the asset base URL given to loadDataWithBaseURL.
		StringBuilder html = new StringBuilder();

		html.append("<!DOCTYPE HTML>");
		html.append("<html lang='en-US'>");
		html.append("<head>");
		html.append("<meta charset='UTF-8'>");
		html.append("<meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;'>");
		html.append("<title>Dictionary</title>");
		html.append("<link rel='stylesheet' href='style.css' />");
		html.append("<script src='jquery.js' type='text/javascript'></script>");
		html.append("<script src='jm.js' type='text/javascript'></script>");
		
		html.append("</head>");
		html.append("<body>");
		
		// check type of font size and apply
		db.open();
		// Row 1 holds a bare number; for example a stored 20 gives fSize 20px for titles and
		// ufSize 16px for translations.
		Cursor fs = db.getFontSize(1L);
		fSize = fs.getString(1)+"px";
		if (fs.getString(1).equals("16"))
			ufSize = "13px";
		else if (fs.getString(1).equals("20"))
			ufSize = "16px";
		else if (fs.getString(1).equals("24"))
			ufSize = "20px";
		fs.close();
		
		// Arabic search: each row becomes a container div whose data-id is column 0; columns 2 and
		// 3 get divs only when non-empty, and column 4 is reshaped before encoding.
		if (langTxt == 0) {
			Cursor c = db.getArabic(getKeyword);

			if (c.moveToFirst()) {
				do {

					// Every value goes through htmlText, so quotes and angle brackets in database
					// text stay literal inside the markup and the single-quoted data-id attribute.
					html.append("<div class='container' data-id='"+ htmlText(c.getString(0)) + "'>");
					html.append("<div class='ar_title' style='font-size:"+fSize+"'>" + htmlText(c.getString(1)) + "</div>");
					html.append("<div class='line'></div>");
					if (!c.getString(2).equals(""))
						html.append("<div class='ar_tashkeel' style='font-size:"+fSize+"'>" + htmlText(c.getString(2))+ "</div>");

					if (!c.getString(3).equals(""))
						html.append("<div class='ar_full' style='font-size:"+fSize+"'>" + htmlText(c.getString(3)) + "</div>");

					html.append("<div class='uy_text' style='font-size:"+ufSize+"'>" + htmlText(ArabicUtilities.reshape(c.getString(4))) + "</div>");

					html.append("</div>");

				} while (c.moveToNext());
			}
			c.close();

		} else {
			// Uyghur search shows reshaped column 1 as the title and reshaped column 4 in the
			// ufSize div; columns 2 and 3 are not shown.
			Cursor c = db.getUyghur(getKeyword);
			
			if (c.moveToFirst()) {
				do { 
					html.append("<div class='container' data-id='"+ htmlText(c.getString(0)) + "'>");
					html.append("<div class='uy_title' style='font-size:"+fSize+"'>" + htmlText(ArabicUtilities.reshape(c.getString(1))) + "</div>");
					
					html.append("<div class='line'></div>");

					 html.append("<div class='ar_text' style='font-size:"+ufSize+"'>" + htmlText(ArabicUtilities.reshape(c.getString(4))) + "</div>");

					html.append("</div>");

				} while (c.moveToNext());
			}
			c.close();
		}

		db.close();

		// app.js is appended after the result divs, so it runs once they are in the page.
		html.append("<script src='app.js' type='text/javascript'></script>");
		html.append("</body>");
		html.append("</html>");

		// The asset base URL lets the relative style.css, jquery.js, jm.js and app.js links load
		// from the app's assets folder.
		WB.loadDataWithBaseURL("file:///android_asset/", html.toString(),"text/html", "UTF-8", "");

	}

	/**
	 * String.valueOf turns a null column into the text null instead of throwing; htmlEncode then
	 * escapes ampersands, angle brackets and quotes.
	 */
	private static String htmlText(String text) {
		return TextUtils.htmlEncode(String.valueOf(text));
	}


	/**
	 * Sends fromDict, the totalWords result, as the id, inserts each returned object's id, ar,
	 * ar_tashkeel, ar_full, uy and lang fields, then reruns getTotalDict so the next check sends
	 * the new counts.
	 */
	private void updateNewDict() {
		Ion.with(this).load("http://app-host.example/lughet_admin/app_update.php?app=update_dict&id="+fromDict)
				.asJsonArray().setCallback(new FutureCallback<JsonArray>() {
					@Override
					public void onCompleted(Exception e, JsonArray result) {
						if (e != null)
								toastNow(R.string.get_error,getApplicationContext());
						else {
							db = new DBManager(getApplication());
							db.open();

							// For a response of three objects, three insertDict calls run inside
							// one open and close of the database.
							for (int i = 0; i < result.size(); i++) {
								db.insertDict(result.get(i).getAsJsonObject()
										.get("id").getAsString(), result.get(i)
										.getAsJsonObject().get("ar")
										.getAsString(), result.get(i)
										.getAsJsonObject().get("ar_tashkeel")
										.getAsString(), result.get(i)
										.getAsJsonObject().get("ar_full")
										.getAsString(), result.get(i)
										.getAsJsonObject().get("uy")
										.getAsString(), result.get(i)
										.getAsJsonObject().get("lang")
										.getAsString());
							}
							db.close();
							// refresh dictionary counts
							getTotalDict();
						}
						// Reached on both failure and success, so the spinner from showLoading
						// always closes.
						progress.dismiss();
						
					}
				

				});

	}

	  /**
	   * Acts on the row picked in getDetail: one button copies allTextForShare to the clipboard,
	   * one sends it as plain text through a chooser, and one calls saveData.
	   */
	  public void showSocial() {

	  AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	  
	  alertDialog.setTitle(arabic);
	  
	  alertDialog.setNegativeButton(	
			 "\uFedB\uFbDa\uFb7C\uFbDc\uFeaD\uFbDb\uFeb5" , new DialogInterface.OnClickListener() { 
		  public void onClick(DialogInterface dialog, int which) {
	  
	  ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
	  ClipData clip = ClipData.newPlainText("", allTextForShare);  clipboard.setPrimaryClip(clip); 
	  } });
	  
	  alertDialog.setNeutralButton(
			  "\uFE91\uFEEA\uFBAA\uFBE9\uFEAE\uFEDF\uFBE9\uFEE8\uFBE9\uFEB6", new
	  DialogInterface.OnClickListener() { 
		  public void onClick(DialogInterface dialog, int which) { 
			 Intent intent = new Intent();
			  intent.setAction(Intent.ACTION_SEND);
			  intent.setType("text/plain");
			  intent.putExtra(Intent.EXTRA_TEXT, allTextForShare);
			  startActivity(Intent.createChooser(intent,"\u0626\u0649\u0632\u0686\u0649 \u0644\u06c7\u063a\u0649\u062a\u0649")); } });
	  
	  	alertDialog.setPositiveButton("\uFEB3\uFE8E\uFED7\uFEFC\uFEB5", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { 
	  		saveData(); } });
	  
	  	alertDialog.show();
	  
	  }
	 

	@Override
	protected void onResume() {
		
		// Counts are reread on every resume so later update requests use the current database
		// contents.
		super.onResume();
		// check status of dictionary
		getTotalDict();

		// analytics
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	/**
	 * Writes the favorite fields last set by getDetail; before any pick they are all null.
	 */
	public void saveData() {
		db = new DBManager(this);
		db.open();
		db.insertFav(did, arabic, arabic_tashkeel, arabic_full, uyghur, favLang);
		db.close();
		toastNow(R.string.fav_saved,getApplicationContext());
	}

	public void showLoading(){
	
	progress.setMessage("\uFEB3\uFBDA\uFEAF\uFEDF\uFBDC\uFEDB\uFEE0\uFEEA\uFEAD \uFEF3\uFBE7\uFBD6\uFBE9\uFEE0\uFBE9\uFEE8\uFBE9\uFBDF\uFE8D\uFE97\uFBE9\uFEAA\uFBD7");
	progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	progress.setIndeterminate(true);
	progress.show();

	}
	

/**
 * Same shared dialog as showLoading with a different message; updateButton shows it before the
 * manual check.
 */
public void pleaseWait(){
	
	progress.setMessage("\uFEB3\uFEEA\uFEDD \uFE97\uFEEA\uFEA7\uFBE9\uFEAE \uFED7\uFBE9\uFEE0\uFBE9\uFBD4");
	progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	progress.setIndeterminate(true);
	progress.show();

	}
	
	
	/**
	 * Toggles langTxt between 0 and 1, shows a toast for the new language and swaps the typeface;
	 * shown results are not requeried until the text changes.
	 */
	public void langButton(View langView){
		if(langTxt==0){
			toastNow(R.string.uy,getApplicationContext());
			langTxt=1;
		}else if(langTxt==1){
			toastNow(R.string.ar,getApplicationContext());
			langTxt=0;
		}
		myFont();
	}
	
	
	/**
	 * Any ver string other than exactly 1.4 counts as a new version; a failed request is ignored
	 * without a toast, and the server title and text are reshaped before display.
	 */
	public void updateMe(){
		Ion.with(this).load("http://app-host.example/lughet_admin/app_update.php?app=update").asJsonArray().setCallback(new FutureCallback<JsonArray>() {
			@Override
				public void onCompleted(Exception e, JsonArray result) {
				if (e == null)
				{
					if(!result.get(0).getAsJsonObject().get("ver").getAsString().equals("1.4"))
					{
						
						showDialog(ArabicUtilities.reshape(result.get(0).getAsJsonObject().get("vtitle").getAsString()),ArabicUtilities.reshape(result.get(0).getAsJsonObject().get("vtext").getAsString()));
						
					}
				}
			}
		});
		
		
		}

	

	// offers to download the new app version
	public void showDialog(final String myTitle,final String myDesc) {
	// Overload chosen by its two String parameters; confirming hands the APK URL to whatever app
	// handles ACTION_VIEW for it.
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

	alertDialog.setTitle(myTitle);
	alertDialog
			.setMessage(myDesc);
	alertDialog.setIcon(R.drawable.alert);

	alertDialog.setPositiveButton("\uFEF3\uFBE7\uFBD6\uFBE9\uFEFC\uFEF1",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					String url = "https://app-host.example/izqi.apk";
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
					

				}
			});

	alertDialog.setNegativeButton("\uFEDB\uFBE9\uFEF4\uFBE9\uFEE6 \uFEF3\uFBE7\uFBD6\uFBE9\uFEFC\uFEF1",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

	alertDialog.show();

	}

	
	/**
	 * Builds a custom dark TextView for the toast so the message renders in the alkatip font,
	 * raised 120 pixels from the bottom; the padding suits that font.
	 */
	public static void toastNow(int message,Context context){
		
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
	
	
	/**
	 * Inner class so its bridge method can reach the activity's db and the favorite fields.
	 */
	public class WebAppInterface
	{
	  Context mContext;

	  WebAppInterface(Context c)
	  {
	    mContext = c;
	  }

	  @JavascriptInterface
	  public void getDetail(final String listId)
	  {
		  // Bridge methods are called off the UI thread, so the database read and the dialog are
		  // posted to it; db is whichever DBManager the field holds at that moment.
		  runOnUiThread(new Runnable() { public void run() {
			db.open();
			// listId must parse as a long; the cursor is read in place, and columns 1 to 4 are
			// joined with newlines for sharing.
			Cursor c = db.getSocialTxt(Long.parseLong(listId));
			// this is for social
			allTextForShare = c.getString(1) + "\n" +c.getString(2) + "\n" + c.getString(3) +"\n"+ c.getString(4);
			
			did=c.getString(0); arabic=c.getString(1); arabic_tashkeel=c.getString(2);
			arabic_full=c.getString(3); uyghur=c.getString(4); favLang=c.getString(5);
			c.close();
			showSocial();
			
		
			db.close();
		  } });
	  }


	}

}
