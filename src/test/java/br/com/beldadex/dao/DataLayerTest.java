/*
 * Checks the data layer straight against SQLite through MesasDao and CaixaDao. It covers table
 * creation and the seed script, merge by code, next-code lookup, filtered and raw queries, and
 * dates saved as text. Each test gets a new DAO over the app database in @Before, and the data is
 * written and read without any screen.
 */
package br.com.beldadex.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;

import br.com.beldadex.model.Caixa;
import br.com.beldadex.model.Mesas;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.MesasTD;
import util.DataManager;
import util.Scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private SQLiteDatabase db;
	private MesasDao mesasDao;

	@Before
	public void abre() {
		// Every test starts from this database, and the codes asserted below start at 1 on an
		// empty table.
		db = new DataManager(RuntimeEnvironment.getApplication()).getDatabase();
		mesasDao = new MesasDao(new MesasTD(), db);
	}

	/**
	 * Builds an unsaved table row with status 0. The caller picks the code, so tests control which
	 * row a merge hits.
	 */
	private Mesas mesa(long cod, String desc, int ordem) {
		Mesas m = new Mesas();
		m.setCodmesa(cod);
		m.setDescmesa(desc);
		m.setOrdemmesa(ordem);
		m.setStatusmesa(0);
		return m;
	}

	@Test
	public void openHelperCreatesEveryTableAndTheSeedScriptRuns() {
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata' AND name NOT LIKE 'sqlite%'", null);
		c.moveToFirst();
		// The open helper alone must create 22 tables, not counting android_metadata and SQLite's
		// internal ones.
		assertEquals(22, c.getInt(0));
		c.close();
		// The seed script runs through the DAO's executaSql, the same path the app uses.
		for (String sql : Scripts.INICIAL) {
			mesasDao.executaSql(sql);
		}
		assertEquals(16, mesasDao.getAll().size());
		assertEquals(1, mesasDao.executaQueryInt("SELECT count(*) FROM cliente WHERE nomecli = 'Consumidor Final'"));
		// executaQueryInt returns 0 here, where mesaaberta has no rows to read.
		assertEquals(0, mesasDao.executaQueryInt("SELECT * FROM mesaaberta"));
		// a second run adds no rows
		for (String sql : Scripts.INICIAL) {
			mesasDao.executaSql(sql);
		}
		assertEquals(16, mesasDao.getAll().size());
	}

	@Test
	public void mergeInsertsThenUpdatesByCodeAndMaxGivesTheNextCode() throws Exception {
		// max() gives the next free code, 1 on an empty table and 2 after code 1 exists.
		assertEquals(1, mesasDao.max().intValue());
		mesasDao.merge(mesa(1, "Mesa 1", 1), 1L);
		Mesas m = mesa(1, "Varanda", 1);
		// A null order in the merged object must leave the stored order at 1 while the description
		// changes.
		m.setOrdemmesa(null);
		mesasDao.merge(m, 1L);
		// The second merge with the same code updates; it does not insert, so one row remains.
		assertEquals(1, mesasDao.getAll().size());
		Mesas lida = mesasDao.get(1L);
		assertEquals("Varanda", lida.getDescmesa());
		assertEquals(1, lida.getOrdemmesa().intValue());
		assertEquals(2, mesasDao.max().intValue());
		// A null key returns null instead of failing.
		assertNull(mesasDao.get(null));
		assertTrue(mesasDao.delete(1L));
		assertNull(mesasDao.get(1L));
	}

	@Test
	public void getAllbyClauseFiltersAndOrders() throws Exception {
		mesasDao.save(mesa(1, "A", 3));
		mesasDao.save(mesa(2, "B", 1));
		mesasDao.save(mesa(3, "C", 2));
		// The filter drops code 1, and ordering by ordemmesa puts B, order 1, before C, order 2.
		List<Mesas> l = mesasDao.getAllbyClause("codmesa > 1", null, null, null, "ordemmesa asc");
		assertEquals(2, l.size());
		assertEquals("B", l.get(0).getDescmesa());
		assertEquals("C", l.get(1).getDescmesa());
		// The one-string overload runs a full SELECT as given, so all three rows come back.
		assertEquals(3, mesasDao.getAllbyClause("select m.* from mesas m order by descmesa desc").size());
	}

	@Test
	public void datesAreTextThatSqlCompares() throws Exception {
		CaixaDao caixaDao = new CaixaDao(new CaixaTD(), db);
		Caixa c = new Caixa();
		c.setCodmovcaixa(1L);
		// The date is stored as text, so the SQL between on formatted strings can match it.
		c.setDatamovcaixa(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-10 12:00:00"));
		c.setValormovcaixa(50.0);
		c.setTipomovcaixa(40);
		caixaDao.save(c);
		assertEquals(1, caixaDao.getAllbyClause("datamovcaixa between '2026-01-10 00:00:00' and '2026-01-10 23:59:59'", null, null, null, null).size());
		// codeve was never set, yet reads back as 0.
		assertEquals(0L, caixaDao.get(1L).getCodeve().longValue());
		assertEquals(50.0, caixaDao.executaQueryDouble("SELECT sum(valormovcaixa) FROM caixa"), 0.001);
		// A sum over no rows reads as 0.0.
		assertEquals(0.0, caixaDao.executaQueryDouble("SELECT sum(valormovcaixa) FROM caixa WHERE tipomovcaixa = 41"), 0.001);
		// MAX over no rows reads as null.
		assertNull(caixaDao.executaQueryString("SELECT MAX(datamovcaixa) FROM caixa WHERE tipomovcaixa = 41"));
	}
}
