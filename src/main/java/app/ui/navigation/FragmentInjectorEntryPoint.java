/*
 * Hilt component view that injects the members of an ActorFragment.
 */
package app.ui.navigation;

public interface FragmentInjectorEntryPoint {
    void injectFragment(ActorFragment cultureFragment);
}
