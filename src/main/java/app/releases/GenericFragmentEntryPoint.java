/*
 * Hilt component view that injects the members of a ReleaseCollectionFragment.
 */
package app.releases;

public interface GenericFragmentEntryPoint {
    void injectFragment(ReleaseCollectionFragment fragment);
}
