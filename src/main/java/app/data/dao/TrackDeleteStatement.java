package app.data.dao;

public final class TrackDeleteStatement extends I1.w_2 {
    public TrackDeleteStatement(I1.q_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Removes every track of the release given by the single placeholder.
        return "DELETE FROM track WHERE release_id = ?";
    }
}
