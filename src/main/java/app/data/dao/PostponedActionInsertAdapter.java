/*
 * Writes PostponedActionEntity rows into postponed_action and replaces any conflicting row. The
 * action is stored by its enum constant's name, and the free-form info is stored as text.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.catalog.Action;
import app.coroutines.internal.Converters;
import app.entity.PostponedActionEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PostponedActionInsertAdapter extends EntityInsertionAdapter<PostponedActionEntity> {
	public final PostponedActionDaoImpl dao;

	public PostponedActionInsertAdapter(PostponedActionDaoImpl postponedActionDaoImpl, BeatDatabase_Impl beatDatabase_Impl) {
		super(beatDatabase_Impl);
		this.dao = postponedActionDaoImpl;
	}

	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `postponed_action` (`user_id`,`postponed_action`,`action_info`) VALUES (?,?,?)";
	}

	@Override // androidx.room.EntityInsertionAdapter
	public final void bind(SupportSQLiteStatement statement, PostponedActionEntity value) {
		// user_id is bound unconditionally, with no null branch.
		statement.bindString(1, value.userId);
		Converters converters = this.dao.__converters;
		Action action = value.action;
		String str = null;
		// A null action leaves str null and binds SQL NULL. Otherwise name() is stored, so
		// renaming an Action constant changes the text written for it.
		if (action != null) {
			str = action.name();
		}
		if (str == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, str);
		}
		// actionInfo is optional and becomes SQL NULL when absent.
		String str2 = value.actionInfo;
		if (str2 == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, str2);
		}
	}
}
