/*
 * Stand-in for the droidpersistence library (not served by any registry): only what the project uses.
 * Rows are mapped to the model by its @Column fields; get, merge, delete and max key on the @Codigo column.
 * Dates are stored as text yyyy-MM-dd HH:mm:ss, which the app's SQL compares as text.
 */
package droidpersistence.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import droidpersistence.annotation.PrimaryKey;

public abstract class DroidDao<T> {

	private static final String TAG = "DroidDao";

	private final TableDefinition<T> td;
	private final SQLiteDatabase db;

	protected DroidDao(TableDefinition<T> td, SQLiteDatabase db) {
		this.td = td;
		this.db = db;
	}

	private static SimpleDateFormat formatoData() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	private String colunaCodigo() {
		return TableDefinition.coluna(td.codigo);
	}

	public T get(Long codigo) {
		if (codigo == null) {
			return null;
		}
		List<T> l = getAllbyClause(colunaCodigo() + " = ?", new String[]{codigo.toString()}, null, null, null);
		return l.isEmpty() ? null : l.get(0);
	}

	public List<T> getAll() {
		return getAll(null);
	}

	public List<T> getAll(String orderBy) {
		return getAllbyClause(null, null, null, null, orderBy);
	}

	public List<T> getAllbyClause(String where, String[] args, String groupBy, String having, String orderBy) {
		return lista(db.query(td.tabela, null, where, args, groupBy, having, orderBy));
	}

	public List<T> getAllbyClause(String sql) {
		return lista(db.rawQuery(sql, null));
	}

	private List<T> lista(Cursor c) {
		List<T> l = new ArrayList<T>();
		try {
			while (c.moveToNext()) {
				T obj = td.modelo.newInstance();
				for (Field f : td.colunas) {
					int i = c.getColumnIndex(TableDefinition.coluna(f));
					if (i >= 0) {
						f.set(obj, valor(c, i, f.getType()));
					}
				}
				l.add(obj);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return l;
	}

	/** NULL numbers and booleans read as 0 and false; NULL text and dates stay null. */
	private static Object valor(Cursor c, int i, Class<?> t) throws Exception {
		boolean nulo = c.isNull(i);
		if (t == String.class) {
			return c.getString(i);
		}
		if (t == Date.class) {
			return nulo ? null : formatoData().parse(c.getString(i));
		}
		if (t == Long.class || t == long.class) {
			return c.getLong(i);
		}
		if (t == Integer.class || t == int.class) {
			return c.getInt(i);
		}
		if (t == Double.class || t == double.class) {
			return c.getDouble(i);
		}
		if (t == Boolean.class || t == boolean.class) {
			return c.getInt(i) != 0;
		}
		return c.getString(i);
	}

	/** The columns of obj; the primary key and null fields are left out, so the table or the row keeps its own. */
	private ContentValues valores(T obj) throws IllegalAccessException {
		ContentValues cv = new ContentValues();
		for (Field f : td.colunas) {
			Object v = f.get(obj);
			if (f.isAnnotationPresent(PrimaryKey.class) || v == null) {
				continue;
			}
			String col = TableDefinition.coluna(f);
			if (v instanceof Date) {
				cv.put(col, formatoData().format((Date) v));
			} else if (v instanceof Boolean) {
				cv.put(col, ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Double || v instanceof Float) {
				cv.put(col, ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				cv.put(col, ((Number) v).longValue());
			} else {
				cv.put(col, v.toString());
			}
		}
		return cv;
	}

	public long save(T obj) throws Exception {
		return db.insertOrThrow(td.tabela, null, valores(obj));
	}

	/** Updates the row whose code is codigo (the code itself may change); inserts when there is none. */
	public void merge(T obj, Long codigo) throws Exception {
		ContentValues cv = valores(obj);
		if (codigo == null || db.update(td.tabela, cv, colunaCodigo() + " = ?", new String[]{codigo.toString()}) == 0) {
			db.insertOrThrow(td.tabela, null, cv);
		}
	}

	public boolean delete(Long codigo) {
		return db.delete(td.tabela, colunaCodigo() + " = ?", new String[]{String.valueOf(codigo)}) > 0;
	}

	/** The next free code. */
	public Integer max() {
		return executaQueryInt("SELECT COALESCE(MAX(" + colunaCodigo() + "), 0) + 1 FROM " + td.tabela);
	}

	public void executaSql(String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, sql + ": " + e.getMessage());
		}
	}

	public void deletarTudo(String tabela) {
		db.delete(tabela, null, null);
	}

	/** The first column of the first row, or null when there is none, it is NULL or the query fails. */
	private Object primeiro(String sql, int tipo) {
		try {
			Cursor c = db.rawQuery(sql, null);
			try {
				if (!c.moveToFirst() || c.isNull(0)) {
					return null;
				}
				return tipo == 0 ? (Object) c.getLong(0) : tipo == 1 ? (Object) c.getDouble(0) : c.getString(0);
			} finally {
				c.close();
			}
		} catch (Exception e) {
			Log.e(TAG, sql + ": " + e.getMessage());
			return null;
		}
	}

	public int executaQueryInt(String sql) {
		return executaQueryLong(sql).intValue();
	}

	public Long executaQueryLong(String sql) {
		Object v = primeiro(sql, 0);
		return v == null ? 0L : (Long) v;
	}

	public Double executaQueryDouble(String sql) {
		Object v = primeiro(sql, 1);
		return v == null ? 0.0 : (Double) v;
	}

	public String executaQueryString(String sql) {
		return (String) primeiro(sql, 2);
	}
}
