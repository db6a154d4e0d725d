package app.login;

/**
 * Injection entry point for WebAuthFragment. The component is cast to it at attach.
 */
public interface ScreenInjector {
    void injectFragment(WebAuthFragment fragment);
}
