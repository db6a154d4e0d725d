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

    /** True while the panel's content is scrolled: the panel does not drag then (Fragment.isHidden is final, hence the name). */
    boolean isContentScrolled();

    void setSlideOffset(float offset);
}
