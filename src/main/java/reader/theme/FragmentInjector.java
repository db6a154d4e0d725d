/*
 * Injects a ReaderThemeDialogFragment; HiltFragmentBase casts its component to this.
 */
package reader.theme;

public interface FragmentInjector {
    void injectFragment(ReaderThemeDialogFragment fragment);
}
