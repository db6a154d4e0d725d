package app.data.adapter;

import app.entity.RatingEntity;

/** Inserts rating rows; onConflict is Room's OnConflictStrategy (1 = REPLACE, 5 = IGNORE, else ABORT). */
public final class InsertionAdapter extends I1.k_2<RatingEntity> {
    private final int onConflict;

    public InsertionAdapter(I1.q_2 database, int onConflict) {
        super(database);
        this.onConflict = onConflict;
    }

    @Override
    public String b() {
        String verb = onConflict == 1 ? "INSERT OR REPLACE" : onConflict == 5 ? "INSERT OR IGNORE" : "INSERT OR ABORT";
        return verb + " INTO `rating` (`rating_id`,`entity_id`,`entity_type`,`value`,`note`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void d(M1.f_2 statement, RatingEntity entity) {
        statement.m(1, entity.ratingId);
        statement.m(2, entity.entityId);
        statement.m(3, entity.entityType);
        statement.y(4, entity.value);
        if (entity.note == null) {
            statement.W(5);
        } else {
            statement.m(5, entity.note);
        }
    }
}
