package com.zendaro.biblia_latinoamerica;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ImageButton;
import android.widget.Toolbar;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's data folder, which a device provides: made fresh and empty before each test and start,
 * and the databases the app copies into it.
 */
final class AppData {
    static final File FOLDER = new File("/data/data/com.zendaro.biblia_latinoamerica");
    static final File DATABASES = new File(FOLDER, "databases");

    private AppData() {
    }

    static void reset() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        if (!FOLDER.mkdirs()) {
            throw new IOException("cannot create " + FOLDER);
        }
    }

    /** Starts the launcher activity as a user does; it copies the databases and loads the books. */
    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The Toolbar's navigation button. */
    static ImageButton navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    static SQLiteDatabase config() {
        return SQLiteDatabase.openDatabase(new File(DATABASES, "config.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    static SQLiteDatabase bible() {
        return SQLiteDatabase.openDatabase(new File(DATABASES, "latinoamerica.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
