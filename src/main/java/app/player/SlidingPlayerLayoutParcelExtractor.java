/*
 * Restores the sliding player layout's saved state from a Parcel.
 */
package app.player;

import android.os.Parcel;

import no.rensavo.presentation.player.SlidingPlayerLayout;

public final class SlidingPlayerLayoutParcelExtractor {
    public static Object readPanelState(Parcel parcel, ClassLoader classLoader) {
        // The classloader resolves the parcelled class, and the result must be a
        // SlidingPlayerLayout.LayoutState.
        return parcel.readParcelable(classLoader, SlidingPlayerLayout.LayoutState.class);
    }
}
