/*
 * Derives ripple ColorStateLists from a source list and checks lists it is given.
 * buildRippleColors samples the source in three states through getStateColor, which doubles each
 * sampled alpha, and pairs the samples with selected, focused and catch-all state sets.
 * validateRippleColor turns null into transparent and warns on older platforms, while
 * hasInteractiveState tests a state set for enabled plus an interaction.
 */
package app.ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * A utility class for retrieving colored ripple effect colors from ColorStateLists.
 */
public final class RippleColors {

    public static final int[] pressedStates =
            new int[] {android.R.attr.state_pressed};
    public static final int[] focusedStates =
            new int[] {android.R.attr.state_focused};
    public static final int[] selectedPressedStates =
            new int[] {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] selectedStates =
            new int[] {android.R.attr.state_selected};
    public static final int[] enabledPressedStates =
            new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String LOG_TAG = RippleColors.class.getSimpleName();

    public static ColorStateList buildRippleColors(ColorStateList colorStateList) {
        // ColorStateList returns the first entry whose states all match, so the empty catch-all
        // must stay last; moving it earlier would hide the selected and focused entries.
        int[][] stateSets = new int[3][];
        int[] colors = new int[3];

        stateSets[0] = selectedStates;
        // The selected entry takes the colour the source gives for selected plus pressed.
        colors[0] = getStateColor(colorStateList, selectedPressedStates);

        stateSets[1] = focusedStates;
        colors[1] = getStateColor(colorStateList, focusedStates);

        stateSets[2] = StateSet.NOTHING;
        colors[2] = getStateColor(colorStateList, pressedStates);

        return new ColorStateList(stateSets, colors);
    }

    public static int getStateColor(ColorStateList colorStateList, int[] state) {
        // A null source leaves 0, which is fully transparent, and doubling alpha 0 keeps it
        // transparent.
        int color = 0;

        if (colorStateList != null) {
            color = colorStateList.getColorForState(state, colorStateList.getDefaultColor());
        }

        // For example, alpha 64 becomes 128, while 200 would become 400 and is capped at 255; the
        // RGB part is unchanged.
        int alpha = Color.alpha(color);
        // Doubles the alpha, capped at fully opaque.
        return ColorUtils.setAlphaComponent(color, Math.min(2 * alpha, 255));
    }

    public static ColorStateList validateRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            // Only on API 27 and below does a transparent default with a visible enabled-pressed
            // colour trigger a warning; the list is returned unchanged either way.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                    && Color.alpha(colorStateList.getDefaultColor()) == 0
                    && Color.alpha(colorStateList.getColorForState(enabledPressedStates, 0)) != 0) {
                Log.w(
                        LOG_TAG,
                        "Use a non-transparent color for the default color as it will be used to"
                                + " finish ripple animations.");
            }

            return colorStateList;
        } else {
            return ColorStateList.valueOf(0);
        }
    }

    public static boolean hasInteractiveState(int[] stateSet) {
        boolean hasEnabledState = false;
        boolean hasInteractiveState = false;

        for (int i : stateSet) {
            if (i == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (i == android.R.attr.state_focused
                    || i == android.R.attr.state_pressed
                    || i == android.R.attr.state_hovered) {
                hasInteractiveState = true;
            }
        }

        // Both conditions are required: {state_enabled, state_pressed} gives true, while
        // {state_pressed} alone or {state_enabled} alone gives false.
        return hasEnabledState && hasInteractiveState;
    }
}
