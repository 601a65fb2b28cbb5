/*
 * Builds, upgrades and opens the app's SQLite database through the Android SQLiteOpenHelper
 * lifecycle. Creation and upgrade are handed, table by table, to static onCreate and onUpgrade
 * methods on the TD classes, in one fixed order, and any failure is rethrown unchecked. Each
 * writable connection opened afterwards gets foreign key enforcement switched on in onOpen.
 */
package util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import br.com.beldadex.td.CaixaManagerTD;
import br.com.beldadex.td.CaixaTD;
import br.com.beldadex.td.ClienteTD;
import br.com.beldadex.td.ConfiguracaoTD;
import br.com.beldadex.td.EmpresaTD;
import br.com.beldadex.td.EventoTD;
import br.com.beldadex.td.GrupoIngreTD;
import br.com.beldadex.td.GrupoObsTD;
import br.com.beldadex.td.GrupoProdTD;
import br.com.beldadex.td.ImpressoraTD;
import br.com.beldadex.td.IngredientesTD;
import br.com.beldadex.td.IngreitpedTD;
import br.com.beldadex.td.IngreprodTD;
import br.com.beldadex.td.ItensPedidoTD;
import br.com.beldadex.td.MesasTD;
import br.com.beldadex.td.ObsItPedTD;
import br.com.beldadex.td.ObservacaoTD;
import br.com.beldadex.td.ObsproTD;
import br.com.beldadex.td.PagCaixaTD;
import br.com.beldadex.td.PedidoTD;
import br.com.beldadex.td.ProdutoTD;
import br.com.beldadex.td.UsuarioTD;

public class OpenHelper extends SQLiteOpenHelper {

	/**
	 * The name is the database file name, or null for an in-memory database. The version is the
	 * schema number stored in the file, and SQLiteOpenHelper rejects values below 1. Raising this
	 * number makes the next open call onUpgrade.
	 */
	public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			db.execSQL("PRAGMA foreign_keys=ON;PRAGMA encoding = \"UTF-8\";");
		}
	}

	/**
	 * Runs once, when the file has no stored version yet. SQLiteOpenHelper wraps this call in a
	 * transaction and records the version only if the call returns normally.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Each TD class builds its own table through a static call. The sequence matches the
			// one in onUpgrade, so a new table class belongs in both lists at the same position.
			new MesasTD();			MesasTD.onCreate(db);
			new CaixaTD();			CaixaTD.onCreate(db);
			new ClienteTD();		ClienteTD.onCreate(db);
			new GrupoIngreTD();		GrupoIngreTD.onCreate(db);
			new GrupoObsTD();		GrupoObsTD.onCreate(db);
			new GrupoProdTD();		GrupoProdTD.onCreate(db);
			new ImpressoraTD();		ImpressoraTD.onCreate(db);
			new IngredientesTD(); 	IngredientesTD.onCreate(db);
			new IngreitpedTD(); 	IngreitpedTD.onCreate(db);
			new IngreprodTD();		IngreprodTD.onCreate(db);
			new ItensPedidoTD();	ItensPedidoTD.onCreate(db);
			new ObservacaoTD(); 	ObservacaoTD.onCreate(db);
			new ObsproTD(); 		ObsproTD.onCreate(db);
			new PedidoTD();			PedidoTD.onCreate(db);
			new ProdutoTD();		ProdutoTD.onCreate(db);
			new UsuarioTD();		UsuarioTD.onCreate(db);
			new ObsItPedTD();		ObsItPedTD.onCreate(db);
			new ConfiguracaoTD();	ConfiguracaoTD.onCreate(db);
			new EmpresaTD();		EmpresaTD.onCreate(db);
			new EventoTD();			EventoTD.onCreate(db);
			new CaixaManagerTD();	CaixaManagerTD.onCreate(db);
			new PagCaixaTD();		PagCaixaTD.onCreate(db);		
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing unchecked lets the exception leave onCreate. The surrounding transaction
			// is then not committed, so the half-built schema and its version are discarded, and
			// the open fails instead of returning a partial database.
			throw new RuntimeException(e);
		}

	}

	/**
	 * Called instead of onCreate when the stored version is lower than the one given to the
	 * constructor. For example, stored 3 and requested 4 gives oldVersion 3 and newVersion 4, and
	 * every TD class receives both numbers to apply its own steps.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			Log.i("afaLog", "onUpgrade==========================================");
			new MesasTD();			MesasTD.onUpgrade(db, oldVersion, newVersion);
			new CaixaTD();			CaixaTD.onUpgrade(db, oldVersion, newVersion);
			new ClienteTD();		ClienteTD.onUpgrade(db, oldVersion, newVersion);
			new GrupoIngreTD();		GrupoIngreTD.onUpgrade(db, oldVersion, newVersion);
			new GrupoObsTD();		GrupoObsTD.onUpgrade(db, oldVersion, newVersion);
			new GrupoProdTD();		GrupoProdTD.onUpgrade(db, oldVersion, newVersion);
			new ImpressoraTD();		ImpressoraTD.onUpgrade(db, oldVersion, newVersion);
			new IngredientesTD(); 	IngredientesTD.onUpgrade(db, oldVersion, newVersion);
			new IngreitpedTD();		IngreitpedTD.onUpgrade(db, oldVersion, newVersion);
			new IngreprodTD(); 		IngreprodTD.onUpgrade(db, oldVersion, newVersion);
			new ItensPedidoTD();	ItensPedidoTD.onUpgrade(db, oldVersion, newVersion);
			new ObservacaoTD(); 	ObservacaoTD.onUpgrade(db, oldVersion, newVersion);
			new ObsproTD(); 		ObsproTD.onUpgrade(db, oldVersion, newVersion);
			new PedidoTD();			PedidoTD.onUpgrade(db, oldVersion, newVersion);
			new ProdutoTD();		ProdutoTD.onUpgrade(db, oldVersion, newVersion);
			new UsuarioTD();		UsuarioTD.onUpgrade(db, oldVersion, newVersion);
			new ObsItPedTD();		ObsItPedTD.onUpgrade(db, oldVersion, newVersion);
			new ConfiguracaoTD();	ConfiguracaoTD.onUpgrade(db, oldVersion, newVersion);
			new EmpresaTD();		EmpresaTD.onUpgrade(db, oldVersion, newVersion);
			new EventoTD();			EventoTD.onUpgrade(db, oldVersion, newVersion);
			new CaixaManagerTD();	CaixaManagerTD.onUpgrade(db, oldVersion, newVersion);
			new PagCaixaTD();		PagCaixaTD.onUpgrade(db, oldVersion, newVersion);
		} catch (Exception e) {
			e.printStackTrace();
			// As in onCreate, the exception escapes, so the upgrade transaction rolls back and the
			// stored version stays at oldVersion.
			throw new RuntimeException(e);
		}
	}
}
