/*
 * Stand-in for the droidpersistence library (not served by any registry): only what the project uses.
 * The table is built from the model's annotations. The static onCreate/onUpgrade act on the definition
 * constructed last, as util.OpenHelper calls them: "new XTD(); XTD.onCreate(db);".
 */
package droidpersistence.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import droidpersistence.annotation.Codigo;
import droidpersistence.annotation.Column;
import droidpersistence.annotation.PrimaryKey;
import droidpersistence.annotation.Table;

public class TableDefinition<T> {

	private static TableDefinition<?> atual;

	final Class<T> modelo;
	final String tabela;
	final List<Field> colunas = new ArrayList<Field>();
	Field codigo;

	public TableDefinition(Class<T> modelo) {
		this.modelo = modelo;
		this.tabela = modelo.getAnnotation(Table.class).name();
		for (Field f : modelo.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				colunas.add(f);
				if (f.isAnnotationPresent(Codigo.class)) {
					codigo = f;
				}
			}
		}
		atual = this;
	}

	static String coluna(Field f) {
		return f.getAnnotation(Column.class).name();
	}

	private static String tipo(Field f) {
		Class<?> c = f.getType();
		if (c == Double.class || c == double.class || c == Float.class || c == float.class) {
			return "REAL";
		}
		if (c == String.class || c == java.util.Date.class) {
			return "TEXT";
		}
		return "INTEGER";
	}

	private String definicao(Field f) {
		String d = coluna(f) + " " + tipo(f);
		if (f.isAnnotationPresent(PrimaryKey.class)) {
			d += " PRIMARY KEY";
		} else if (f == codigo) {
			d += " UNIQUE";
		}
		return d;
	}

	public static void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + atual.tabela + " (");
		for (int i = 0; i < atual.colunas.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(atual.definicao(atual.colunas.get(i)));
		}
		db.execSQL(sql.append(")").toString());
	}

	/** Creates the table when it is missing and adds the columns that the model has and the table lacks. */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
		Set<String> existentes = new HashSet<String>();
		Cursor c = db.rawQuery("PRAGMA table_info(" + atual.tabela + ")", null);
		try {
			while (c.moveToNext()) {
				existentes.add(c.getString(1).toLowerCase());
			}
		} finally {
			c.close();
		}
		for (Field f : atual.colunas) {
			if (!existentes.contains(coluna(f).toLowerCase())) {
				try {
					db.execSQL("ALTER TABLE " + atual.tabela + " ADD COLUMN " + coluna(f) + " " + tipo(f));
				} catch (Exception e) {
					Log.e("TableDefinition", e.getMessage(), e);
				}
			}
		}
	}
}
