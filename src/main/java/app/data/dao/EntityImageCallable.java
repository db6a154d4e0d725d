/*
 * Runs one of two database jobs, chosen by kind. Kind 0 runs a prepared query for an ImageDaoImpl
 * and turns each row into an ImageEntity. Any other kind inserts a List through a
 * ReleaseGroupDaoImpl's insertion adapter inside a transaction and returns Unit. owner and
 * argument are raw Objects cast according to kind, so whoever builds this must pair them
 * correctly, or call throws ClassCastException.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import app.entity.ImageEntity;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EntityImageCallable implements Callable {
	/**
	 * 0 selects the image query; every other value selects the transactional insert.
	 */
	public final int kind;
	public final Object owner;
	public final Object argument;

	public EntityImageCallable(int i, Object obj, Object obj2) {
		this.kind = i;
		this.owner = obj;
		this.argument = obj2;
	}

	@Override
	public void finalize() throws Throwable {
		// Only kind 0 holds a query to release; other kinds fall back to the default finalizer.
		switch (this.kind) {
			case 0:
				((RoomSQLiteQuery) this.argument).release();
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
				Cursor c = DBUtil.query(((ImageDaoImpl) this.owner).database, (RoomSQLiteQuery) obj, false, null);
				try {
					int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "entity_id");
					int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "entity_type");
					int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "width");
					int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "url");
					// The list is presized to the row count. Zero rows give an empty list, never
					// null.
					ArrayList arrayList = new ArrayList(c.getCount());
					while (c.moveToNext()) {
						String string = c.getString(columnIndexOrThrow);
						String string2 = c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2);
						// Whenever the converter yields null, the read stops with
						// IllegalStateException and no partial list is returned.
						EntityType entityType = Converters.toEntityType(string2);
						if (entityType != null) {
							arrayList.add(new ImageEntity(string, entityType, c.getInt(columnIndexOrThrow3), c.getString(columnIndexOrThrow4)));
						} else {
							throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
						}
					}
					return arrayList;
				} finally {
					// The cursor is closed in finally, so it is freed even when a row throws.
					c.close();
				}
			default:
				ReleaseGroupDaoImpl releaseGroupDaoImpl = (ReleaseGroupDaoImpl) this.owner;
				RoomDatabase roomDatabase = releaseGroupDaoImpl.database;
				// The transaction makes a multi-row list all-or-nothing. If insert throws,
				// endTransaction runs without the success flag and every row in the list rolls
				// back.
				roomDatabase.beginTransaction();
				try {
					releaseGroupDaoImpl.releaseGroupInsertion.insert((List) obj);
					// Reached only if the insert did not throw; endTransaction() in finally runs either way.
					roomDatabase.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					roomDatabase.endTransaction();
				}
		}
	}
}
