package browse;

/**
 * Injection contract that supplies dependencies to a BrowseFragment instance.
 */
public interface BrowseFragmentInjector {
    void inject(BrowseFragment browseFragment);
}
