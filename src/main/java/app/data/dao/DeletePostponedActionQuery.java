/*
 * Holds a reusable statement that deletes postponed_action rows. The action is bound first and the
 * user id second, which is the reverse of the column order the insert adapter uses.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePostponedActionQuery extends SharedSQLiteStatement {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "\n        DELETE \n        FROM postponed_action \n        WHERE postponed_action.postponed_action = ? AND postponed_action.user_id = ?\n        ";
	}

	public DeletePostponedActionQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
