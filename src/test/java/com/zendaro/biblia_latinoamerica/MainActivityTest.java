/*
 * Checks the first launch: both databases are copied, the tabs have their titles, and the first
 * tab lists the Old Testament books. It then checks that a copy which cannot be written leaves no
 * database file behind.
 */
package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bible.ui.BibleDatabaseHelper;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartCopiesDatabasesAndListsOldTestamentBooks() {
        MainActivity activity = AppData.startMain();

        assertTrue(AppData.database("config.db").isFile());
        assertTrue(AppData.database("latinoamerica.db").isFile());

        TabLayout tabs = activity.findViewById(R.id.tab_books);
        assertEquals("Antiguo Testamento", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Nuevo Testamento", ((TextView) tabs.getChildAt(1)).getText().toString());

        LinearLayout rows = activity.findViewById(R.id.lyt_bookslist);
        // The 46 books sit two to a row, which gives 23 rows.
        assertEquals(23, rows.getChildCount());
        // Book buttons use their number in the testament as their view id, so 1 is the first book
        // and 46, in row 22, is the last.
        assertEquals("Génesis", ((Button) rows.getChildAt(0).findViewById(1)).getText().toString());
        assertEquals("Malaquías", ((Button) rows.getChildAt(22).findViewById(46)).getText().toString());
    }

    @Test
    public void extractionThatRunsOutOfSpaceLeavesNoDatabaseSoTheNextStartExtractsAgain() throws Exception {
        BibleDatabaseHelper helper = new BibleDatabaseHelper(RuntimeEnvironment.getApplication(), 0);
        File database = AppData.database("latinoamerica.db");
        database.getParentFile().mkdirs();
        // The symlink points at /dev/full, a Linux device on which every write fails for lack of
        // space, so the copy fails partway.
        Files.createSymbolicLink(database.toPath(), Paths.get("/dev/full"));
        helper.copyFromAssets();
        // The failed copy must leave no file, so the next start sees no database and copies again.
        assertFalse(helper.databaseExists());
    }
}
