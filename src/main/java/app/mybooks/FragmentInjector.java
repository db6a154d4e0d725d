package app.mybooks;

/**
 * BaseMyBooksSectionFragment casts generatedComponent() to this to inject itself.
 */
public interface FragmentInjector {
    void inject(MyBooksSectionFragment myBooksSectionFragment);
}
