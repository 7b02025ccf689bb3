/*
 * Manages one of two SQLite files in the app's databases folder, chosen by kind: 0 is the Bible
 * text in latinoamerica.db, and any other kind is config.db. The constructor only resolves the
 * folder path. copyFromAssets puts the file in place from assets, unzipping latinoamerica.zip for
 * kind 0 and copying config.db otherwise. openDatabase and checkVersion open the file read-write
 * and leave the handle in database. checkVersion replaces the file from assets when its SQLite
 * user version is not 2 for the Bible or 1 for config, then stamps the new copy.
 */
package app.bible.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class BibleDatabaseHelper {

	public final Context context;
	public final int kind;
	public String dbDirectory = null;
	/**
	 * Set by openDatabase and by checkVersion. The only close in this class is checkVersion's,
	 * done before it replaces the file.
	 */
	public SQLiteDatabase database;

	public BibleDatabaseHelper(Context context, int kind) {
		this.kind = kind;
		switch (kind) {
			case 0:
				this.context = context;
				// dbDirectory ends with a slash, so file names are appended to it directly.
				this.dbDirectory = this.context.getDatabasePath("latinoamerica.db").getParent() + "/";
				break;
			default:
				this.context = context;
				this.dbDirectory = this.context.getDatabasePath("config.db").getParent() + "/";
				break;
		}
	}


	public boolean databaseExists() {
		switch (kind) {
			case 0:
				File dbFile = context.getDatabasePath("latinoamerica.db");
				Log.i("SQLITE", "Resultado : " + dbFile.exists());
				return dbFile.exists();
			default:
				File configFile = context.getDatabasePath("config.db");
				Log.i("SQLITE", "Resultado : " + configFile.exists());
				return configFile.exists();
		}
	}

	public void extractBibleDatabase() throws IOException {
		// The asset is opened before the try block, so a missing latinoamerica.zip throws
		// IOException here without touching the destination file.
		InputStream input = context.getAssets().open("latinoamerica.zip");
		String salida = dbDirectory + "latinoamerica.db";
		File directorio = new File(dbDirectory);
		if (!directorio.exists()) {
			// mkdir creates only the last folder level, not missing parents.
			directorio.mkdir();
		}
		ZipInputStream zis = new ZipInputStream(input);
		FileOutputStream fout = null;
		try {
			// Each entry is streamed in 1 KB chunks to the latinoamerica.db path. fout is closed
			// after each entry and again in finally, and closing a FileOutputStream a second time
			// does nothing.
			while (zis.getNextEntry() != null) {
				fout = new FileOutputStream(salida);
				int len = 0;
				byte[] buffer = new byte[1024];
				while ((len = zis.read(buffer)) > 0) {
					fout.write(buffer, 0, len);
				}
				zis.closeEntry();
				fout.close();
			}
		} finally {
			if (fout != null) fout.close();
			// Closing zis also closes the asset stream it wraps.
			zis.close();
		}
	}

	/**
	 * This never overwrites an existing config.db. Errors are logged, not thrown. Like
	 * extractBibleDatabase, it creates the databases folder when it is missing.
	 */
	public void copyConfigDatabase() {
		// Abrimos la base de datos de configuración desde la carpeta assets de nuestro proyecto
		InputStream input = null;
		try {
			File directorio = new File(dbDirectory);
			if (!directorio.exists()) {
				directorio.mkdir();
			}
			File configDb = new File(dbDirectory, "config.db");

			if (configDb.exists()) {
				return; // Ya existe, no copiamos
			}

			input = context.getAssets().open("config.db");
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(configDb);
				byte[] buffer = new byte[1024];
				int len;
				while ((len = input.read(buffer)) > 0) {
					output.write(buffer, 0, len);
				}
			} finally {
				if (output != null) output.close();
			}
		} catch (IOException e) {
			Log.i("SQLITE", "Error : " + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					Log.i("SQLITE", "Error : " + e.getMessage());
				}
			}
		}
	}

	public void copyFromAssets() {
		switch (kind) {
			case 0 :
				try {
					extractBibleDatabase();
				} catch (IOException e) {
					Log.i("SQLITE", "Error : " + e.getMessage());
					// A partly written file is no database: removed, it is extracted again later.
					new File(dbDirectory + "latinoamerica.db").delete();
				}
				break;
			default :
				copyConfigDatabase();
				break;
		}
	}	

	public void checkVersion() {
		String dbPath;
		switch (kind) {
			case 0 :
				//Comprobamos la versión de la BD
				openDatabase();
				if (database.getVersion() != 2) {
					// The handle is closed and cleared before copyFromAssets rewrites the file
					// under it.
					database.close();
					database = null;
					copyFromAssets();
					dbPath = dbDirectory + "latinoamerica.db";
					try {
						// If reopening fails, database is left null rather than the closed handle.
						database = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.OPEN_READWRITE);
						// Stamping version 2 lets the next checkVersion pass without extracting
						// again.
						database.setVersion(2);
					} catch (Exception e) {
						Log.i("SQLITE", "Error : " + e.getMessage());
					}					
				}
				break;
			default :
				//Comprobamos la versión de la BD
				openDatabase();
				if (database.getVersion() != 1) {
					database.close();
					database = null;
					// copyConfigDatabase skips an existing config.db, so this branch keeps the
					// current file and only stamps it with version 1.
					copyFromAssets();
					dbPath = dbDirectory + "config.db";
					try {
						database = SQLiteDatabase.openDatabase(dbPath, null,
							SQLiteDatabase.OPEN_READWRITE);
						database.setVersion(1);
					} catch (Exception e) {
						Log.i("SQLITE", "Error : " + e.getMessage());
					}					
				}
				break;
		}

	}

	/**
	 * OPEN_READWRITE without a create flag throws when the file is missing, so the file must
	 * already be in place.
	 */
	public void openDatabase() {
		switch (kind) {
			case 0 :
				String dbPath = dbDirectory + "latinoamerica.db";
				database = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
				break;
			default : 
				String dbPath1 = dbDirectory + "config.db";
				database = SQLiteDatabase.openDatabase(dbPath1,
					null, SQLiteDatabase.OPEN_READWRITE);
				break;
		}
	}	
}
