package com.zendaro.biblia_latinoamerica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshDataFolder() throws Exception {
        AppData.reset();
    }

    @Test
    public void firstStartCopiesDatabasesAndListsOldTestamentBooks() {
        MainActivity activity = AppData.startMain();

        assertTrue(new File(AppData.DATABASES, "config.db").isFile());
        assertTrue(new File(AppData.DATABASES, "latinoamerica.db").isFile());

        TabLayout tabs = activity.findViewById(R.id.tab_books);
        assertEquals("Antiguo Testamento", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Nuevo Testamento", ((TextView) tabs.getChildAt(1)).getText().toString());

        LinearLayout rows = activity.findViewById(R.id.lyt_bookslist);
        assertEquals(23, rows.getChildCount());
        assertEquals("Génesis", ((Button) rows.getChildAt(0).findViewById(1)).getText().toString());
        assertEquals("Malaquías", ((Button) rows.getChildAt(22).findViewById(46)).getText().toString());
    }
}
