/*
 * Runs one of two jobs, chosen by kind. Kind 0 inserts an ArrayList of download rows through a
 * DownloadDaoImpl's adapter in one transaction and returns Unit. Any other kind runs a
 * ReleaseDaoImpl query and returns the integer in the first column of the first row. Here the
 * query-holding case is kind 1, the reverse of the neighbouring callables in this package.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseCountCallable implements Callable {
	public final int kind;
	public final Object owner;
	public final Object argument;

	public ReleaseCountCallable(int i, Object obj, Object obj2) {
		this.kind = i;
		this.owner = obj;
		this.argument = obj2;
	}

	@Override
	public void finalize() throws Throwable {
		int i = this.kind;
		Object obj = this.argument;
		switch (i) {
			// Kind 1 is the query case whose statement is released here.
			case 1:
				((RoomSQLiteQuery) obj).release();
				return;
			default:
				super.finalize();
				return;
		}
	}

	@Override // java.util.concurrent.Callable
	public final Object call() {
		int i = this.kind;
		Object obj = this.argument;
		switch (i) {
			case 0:
				DownloadDaoImpl downloadDaoImpl = (DownloadDaoImpl) this.owner;
				RoomDatabase roomDatabase = downloadDaoImpl.database;
				// A single transaction covers the whole list, so an exception from insert rolls
				// every row back.
				roomDatabase.beginTransaction();
				try {
					downloadDaoImpl.insertDownloadAdapter.insert((ArrayList) obj);
					roomDatabase.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					roomDatabase.endTransaction();
				}
			default:
				Cursor c = DBUtil.query(((ReleaseDaoImpl) this.owner).database, (RoomSQLiteQuery) obj, false, null);
				try {
					// With no rows, moveToFirst is false and the result is 0. Otherwise the first
					// column of the first row is returned; for example, a row holding 7 gives 7.
					return Integer.valueOf(c.moveToFirst() ? c.getInt(0) : 0);
				} finally {
					c.close();
				}
		}
	}
}
