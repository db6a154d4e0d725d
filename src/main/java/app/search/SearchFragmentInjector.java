package app.search;

/** Injects the search screen; onAttach calls it once per fragment instance. */
public interface SearchFragmentInjector {
    void inject(SearchFragment searchFragment);
}
