/*
 * Test helper that starts MainActivity through Robolectric and waits out its posted main-thread
 * work. It also opens the two databases the app copied, so tests can add rows before they open a
 * screen.
 */
package com.zendaro.biblia_latinoamerica;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageButton;
import android.widget.Toolbar;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app start, and the databases the app copies into its databases folder (Robolectric gives each
 * test a fresh data folder).
 */
final class AppData {

    private AppData() {
    }

    static File database(String name) {
        return RuntimeEnvironment.getApplication().getDatabasePath(name);
    }

    /** Starts the launcher activity as a user does; it copies the databases and loads the books. */
    static MainActivity startMain() {
        // setup() drives the activity through create, start and resume before get() returns it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the tasks queued on the main looper, so work posted during start-up has finished.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The Toolbar's navigation button. */
    static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The first ImageButton child is taken as the navigation button; a toolbar without one
            // fails the test.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static SQLiteDatabase config() {
        // Opened read-write so tests can insert and check rows; the caller must close it.
        return SQLiteDatabase.openDatabase(database("config.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    static SQLiteDatabase bible() {
        return SQLiteDatabase.openDatabase(database("latinoamerica.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
