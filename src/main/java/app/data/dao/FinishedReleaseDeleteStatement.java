package app.data.dao;

public final class FinishedReleaseDeleteStatement extends I1.w_2 {
    public FinishedReleaseDeleteStatement(I1.q_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Removes every finished_release row of the user given by the single placeholder.
        return "DELETE FROM finished_release WHERE finished_release.user_id = ?";
    }
}
