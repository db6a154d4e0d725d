package app.section.list;

/**
 * Injection contract that supplies dependencies to a SeriesDetailsFragment instance.
 */
public interface HiltFragmentInjector {
    void inject(SeriesDetailsFragment seriesDetailsFragment);
}
