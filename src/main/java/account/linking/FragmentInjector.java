/*
 * Injection hook through which the generated component supplies an AccountLinkingFragment's
 * dependencies.
 */
package account.linking;

public interface FragmentInjector {
    void injectFragment(AccountLinkingFragment fragment);
}
