/*
 * Hilt injection entry points for the speed-picker dialog and the player table-of-contents dialog.
 */
package app.player;

import no.rensavo.presentation.player.SpeedPickerDialogFragment;

public interface PlayerFragmentInjector {
    void injectPlayerFragment(SpeedPickerDialogFragment speedPickerDialogFragment);

    void injectPlayerTocDialogFragment(player.toc.PlayerTocDialogFragment playerTocDialogFragment);
}
