package app.data.dao;

public final class MimeTypeDeleteAll extends I1.w_2 {
    public MimeTypeDeleteAll(I1.q_2 database){ super(database);
    }

    @Override
    public final String b() {
        // There is no WHERE clause, so every mime_type row is removed, for all entities.
        return "DELETE FROM mime_type";
    }
}
