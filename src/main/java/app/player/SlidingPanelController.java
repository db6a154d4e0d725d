package app.player;

import no.rensavo.presentation.player.SlidingPlayerLayout;

/**
 * Controls the player panel: expand, collapse, slide offset and listeners.
 */
public interface SlidingPanelController {
    void addPanelListener(SlidingPlayerLayout.PanelExpander panelExpander);

    void collapse();

    void expand();

    boolean isExpanded();

    boolean isHidden();

    void setSlideOffset(float offset);
}
