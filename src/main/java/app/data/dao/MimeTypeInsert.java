/*
 * Insertion adapter that writes one mime_type row per entity and stores the entity type as its
 * enum constant name. OR REPLACE lets the new row overwrite a row that conflicts on a unique key.
 */
package app.data.dao;

import app.coroutines.internal.Converters;
import app.entity.MimeTypeEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class MimeTypeInsert extends EntityInsertionAdapter {
    public final MimeTypeDaoImpl owner;

    public MimeTypeInsert(MimeTypeDaoImpl owner, BeatDatabase_Impl database){
        super(database);
        this.owner = owner;
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        MimeTypeEntity entity = (MimeTypeEntity) o;
        stmt.bindString(1, entity.entityId);
        Converters converters = this.owner.converters;
        // name() gives the declared constant name as text. A null entityType field throws
        // NullPointerException here, after the entity id is already bound.
        String entityType = entity.entityType.name();
        if (entityType == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entityType);
        }

        stmt.bindString(3, entity.mimeType);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `mime_type` (`entity_id`,`entity_type`,`mime_type`) VALUES (?,?,?)";
    }
}
