/*
 * Contract that InjectedFragmentBase casts its generated component to in order to inject a
 * LoginFragment2.
 */
package app.login;

public interface FragmentInjector {
    void injectFragment(LoginFragment2 fragment);
}
