/*
 * Data access contract for progress records, supporting insert, update, and lookup of one record
 * by entity id, entity type and user id.
 */
package app.progresssync.db;

import app.progresssync.model.ProgressRecord;

public interface ProgressDao {

    void insert(ProgressRecord progress);

    void update(ProgressRecord progress);

    ProgressRecord findProgress(String entity_id, String entity_type, String user_id);

}
