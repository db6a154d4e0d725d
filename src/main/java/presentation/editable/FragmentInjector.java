/*
 * The injection entry point that BaseHiltFragment casts its component to when it fills a
 * ReleaseCollectionFragment.
 */
package presentation.editable;

public interface FragmentInjector {
    void injectFragment(ReleaseCollectionFragment releaseCollectionFragment);
}
