package app.data.dao;

public final class ClearPendingRemovalStatement extends I1.w_2 {
    @Override
    public final String b() {
        // There is no WHERE clause, so every row of the table is removed.
        return "DELETE FROM pending_removal_user_group_release";
    }

    public ClearPendingRemovalStatement(I1.q_2 roomDatabase) {
        super(roomDatabase);
    }
}
