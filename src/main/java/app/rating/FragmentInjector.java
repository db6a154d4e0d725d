package app.rating;

/**
 * Implemented by the component that BaseHiltFragment casts generatedComponent to, in order to
 * inject a RatingFragment.
 */
public interface FragmentInjector {

    void injectFragment(RatingFragment fragment);

}
