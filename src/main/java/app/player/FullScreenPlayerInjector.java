/*
 * Hilt injection entry point for the full-screen player fragment.
 */
package app.player;

import no.rensavo.presentation.player.FullScreenPlayerFragment;

public interface FullScreenPlayerInjector {
    void injectFullScreenPlayer(FullScreenPlayerFragment fullScreenPlayerFragment);
}
