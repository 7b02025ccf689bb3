/*
 * Hosts the search screen: the search button is handed to `SearchClickListener`, any touch hides
 * the soft keyboard, and Up closes the screen with a slide animation. It shares the
 * `ReaderSettings.defaults` object with the reader.
 */
package com.zendaro.biblia_latinoamerica;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import app.bible.ui.ReaderSettings;

import app.bible.ui.SearchClickListener;

import ui.ActivityHost;

import actionbar.ActionBarHelper;

public class SearchActivity extends ActivityHost {

    /**
     * The same shared settings object that `ReadBibleActivity` holds, not a copy.
     */
    public final ReaderSettings state = ReaderSettings.defaults;

    @Override
    public final void finish() {
        super.finish();

        //set the slide out animation
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ActionBarHelper ab = getActionBarHelper();

        if (ab != null) {
            ab.setHomeAsUpEnabled(true);
            ab.setTitle(getString(R.string.title_activity_search));
        }

        ((ImageButton) findViewById(R.id.btn_search)).setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Every touch event, moves included, hides the keyboard while some view has focus, then is
     * delivered as usual.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus()!= null)
        {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Up calls `finish()` directly, so the slide-out transition runs; all other items go to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem mItem) {
        switch (mItem.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                break;
            }
            default: {
                return super.onOptionsItemSelected(mItem);
            }
        }
        return true;
    }
}
