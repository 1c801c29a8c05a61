/*
 * Copies four bundled database files from assets into the app's database directory, skipping any
 * that already exist. The copies run in the private constructor. That constructor runs once, when
 * getInstance first touches the nested holder class, so appContext must be assigned before
 * Holder.INSTANCE is read.
 */
package com.renrinex.core.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopier {

    private static final String TAG = DatabaseCopier.class.getSimpleName();

    private static final String AyatpositionsDB = "Ayatpositions.db";
    private static final String QuranDataDB = "quran_data.db";
    private static final String RectanglesDB = "rectangles.db";
    private static final String TafserMoyserDB = "Moyser.db";

    private static Context appContext;

    private static class Holder {
        private static final DatabaseCopier INSTANCE = new DatabaseCopier();
    }

    /**
     * Only the first call copies anything. Later calls overwrite appContext but return the
     * existing instance, so a database removed afterwards is not copied back by this method.
     */
    public static DatabaseCopier getInstance(Context context) {
        appContext = context;
        return Holder.INSTANCE;
    }

    private DatabaseCopier() {
        copyAttachedDatabase(appContext, AyatpositionsDB);
        copyAttachedDatabase(appContext, QuranDataDB);
        copyAttachedDatabase(appContext, RectanglesDB);
        copyAttachedDatabase(appContext, TafserMoyserDB);
    }

    // Copies the bundled database from assets unless it is already present.
    private void copyAttachedDatabase(Context context, String dbName) {
        final File dbPath = context.getDatabasePath(dbName);

        if (dbPath.exists())
            return;

        // Creates the databases folder, which may not exist yet. Its result is ignored; if the
        // folder is missing, FileOutputStream throws and the catch below handles it.
        dbPath.getParentFile().mkdirs();
        try (final InputStream inputStream = context.getAssets().open(dbName);
             final OutputStream output = new FileOutputStream(dbPath)) {

            byte[] buffer = new byte[8192];
            int length;

            // read returns -1 at end of stream, which ends the loop.
            while ((length = inputStream.read(buffer, 0, 8192)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (IOException e) {
            // A partial copy would pass the exists check above on every later launch.
            dbPath.delete();
            Log.d(TAG, "Failed to open file", e);
            e.printStackTrace();
        }
    }
}
