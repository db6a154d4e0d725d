package app.data.dao;

public final class FavoriteReleaseDeleteStatement extends I1.w_2 {
    public FavoriteReleaseDeleteStatement(I1.q_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Removes every favorite_release row of the user given by the single placeholder.
        return "DELETE FROM favorite_release WHERE favorite_release.user_id = ?";
    }
}
