package playback.session;

public interface AsyncItemLoader {
    /**
     * The result comes back as Object, so callers must cast. The continuation is passed in as
     * given.
     */
    Object loadItem(va.d_2 continuation);

}
