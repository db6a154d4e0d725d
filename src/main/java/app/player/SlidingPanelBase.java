/*
 * Base for a sliding panel that can be cleared, queried for visibility, and searched for child
 * views by id.
 */
package app.player;

import android.view.View;

public abstract class SlidingPanelBase {
    public abstract void clearPanel();

    public abstract View findChildView(int viewId);

    public abstract boolean isPanelVisible();
}
