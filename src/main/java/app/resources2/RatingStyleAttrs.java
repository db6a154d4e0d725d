/*
 * Exposes one static array of seven ids that all callers share.
 */
package app.resources2;

public final class RatingStyleAttrs {

    // Styleable attribute ids
    public static final int[] ratingAttrs = {
            2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590
    };
}
