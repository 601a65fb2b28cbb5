package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's database, beldadex.db (the file BDActivity copies), through OpenHelper. Every screen
 * builds its own DataManager; they all share one helper, and so one connection, per application.
 */
public class DataManager {

	private static final int VERSAO = 1;
	private static OpenHelper helper;
	private static Context contexto;

	public DataManager(Context context) {
		synchronized (DataManager.class) {
			if (helper == null || contexto != context.getApplicationContext()) {
				contexto = context.getApplicationContext();
				helper = new OpenHelper(contexto, "beldadex.db", null, VERSAO);
				helper.setWriteAheadLoggingEnabled(false);
			}
		}
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
