package com.zendaro.biblia_latinoamerica;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

/** The app's data folder, which a device provides: made fresh and empty before each test and start. */
final class AppData {
    static final File FOLDER = new File("/data/data/com.zendaro.biblia_latinoamerica");
    static final File DATABASES = new File(FOLDER, "databases");

    private AppData() {
    }

    static void reset() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<java.nio.file.Path> paths = Files.walk(FOLDER.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
        if (!FOLDER.mkdirs()) {
            throw new IOException("cannot create " + FOLDER);
        }
    }
}
