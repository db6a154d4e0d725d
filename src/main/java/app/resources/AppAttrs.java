/*
 * Holds two int arrays of attribute ids, filled once at class load. styleAttrs mixes raw ids with
 * R.attr layout attributes.
 */
package app.resources;

import no.rensavo.R;

public final class  AppAttrs {

    public static final int[] colorAttrs;

    public static final int[] styleAttrs;

    static {

        colorAttrs = new int[]{2130969240, 2130969707};
        styleAttrs = new int[]{16842931, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, 2130969317, 2130969318};
    }
}
