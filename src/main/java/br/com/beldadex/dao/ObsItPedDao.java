/*
 * DroidDao for ObsItPed rows, mapped by ObsItPedTD, plus one query for the next free code.
 */
package br.com.beldadex.dao;

import android.database.sqlite.SQLiteDatabase;

import br.com.beldadex.model.ObsItPed;
import br.com.beldadex.td.ObsItPedTD;

import droidpersistence.dao.DroidDao;

public class ObsItPedDao extends DroidDao<ObsItPed> {

	public ObsItPedDao(ObsItPedTD td, SQLiteDatabase db) {
		super(td, db);
	}

	/** The next codObsItPed. */
	public Long maxid() {
		// An empty table gives 1 through COALESCE; otherwise the highest codObsItPed plus one,
		// e.g. 8 after 7.
		return executaQueryLong("SELECT COALESCE(MAX(codObsItPed), 0) + 1 FROM Obsitped");
	}
}
