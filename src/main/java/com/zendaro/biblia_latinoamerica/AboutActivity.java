/*
 * Shows the about layout with an up arrow in the action bar and wires the two labels to one shared
 * click listener. The screen slides out when it is closed by either the arrow or back.
 */
package com.zendaro.biblia_latinoamerica;

import android.os.Bundle;
import android.view.MenuItem;

import actionbar.ActionBarHelper;

import app.bible.ui.AboutClickListener;

import ui.ActivityHost;

// About screen: the website and the author's mail address.
public class AboutActivity extends ActivityHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ActionBarHelper actionBar = getActionBarHelper();
        // When getActionBarHelper returns null, the screen shows without a title or an arrow.
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.title_activity_about));
        }

        // The index tells the one listener class which label was tapped.
        findViewById(R.id.lbl_about_website).setOnClickListener(new AboutClickListener(this, 0));
        findViewById(R.id.lbl_about_email).setOnClickListener(new AboutClickListener(this, 1));
    }

    @Override
    public final void finish() {
        super.finish();
        // This is set after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    // Handle back button arrow
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
