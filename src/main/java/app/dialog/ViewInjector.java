/*
 * Contract that ScreenFragmentBase casts its generated component to in order to inject a
 * ReleaseGroupFragment.
 */
package app.dialog;

public interface ViewInjector {
    void injectFragment(ReleaseGroupFragment fragment);
}
