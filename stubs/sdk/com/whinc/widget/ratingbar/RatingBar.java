package com.whinc.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the third-party star rating view com.whinc.widget.ratingbar.RatingBar (not on Maven
 * Central): a platform RatingBar of five whole stars whose count is the number of stars picked.
 * Only the members the app calls.
 */
public class RatingBar extends android.widget.RatingBar {

    /** Told the new number of stars and whether the user picked it. */
    public interface OnRatingChangeListener {
        void onChange(int count, boolean fromUser);
    }

    private boolean clickRating = true;
    private boolean touchRating = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
    }

    /** The number of stars picked (0 to 5). */
    public int getCount() {
        return (int) getRating();
    }

    public void setCount(int count) {
        setRating(Math.max(0, Math.min(count, getNumStars())));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onChange((int) rating, fromUser));
    }

    /** Whether a tap picks a number of stars. */
    public void setClickRating(boolean enabled) {
        clickRating = enabled;
        setIsIndicator(!(clickRating || touchRating));
    }

    /** Whether dragging picks a number of stars. */
    public void setTouchRating(boolean enabled) {
        touchRating = enabled;
        setIsIndicator(!(clickRating || touchRating));
    }
}
