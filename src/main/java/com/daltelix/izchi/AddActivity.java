/*
 * Lets the user type an Arabic word and its Uyghur meaning, stores the pair as a custom word
 * through DBManager, and then closes the screen. Nothing is saved while either field is empty.
 */
package com.daltelix.izchi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class AddActivity extends Activity {

    EditText arabicBox, uyghurBox;
    DBManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        arabicBox = findViewById(R.id.editText);
        uyghurBox = findViewById(R.id.editText2);
    }

    public void saveButton(View save) {
        String arabic = arabicBox.getText().toString();
        String uyghur = uyghurBox.getText().toString();
        // Returning without finish keeps the screen open with what was typed, so the user can fill
        // in the missing field.
        if (arabic.equals("") || uyghur.equals("")) {
            return;
        }
        // The manager is opened only for this one insert and closed right after it.
        db = new DBManager(this);
        db.open();
        db.insertCustom(arabic, uyghur);
        db.close();

        finish();
    }
}
