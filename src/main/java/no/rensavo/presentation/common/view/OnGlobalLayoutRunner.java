/*
 * Runs a callback once, on the first global layout after it is registered on the text view's
 * observer.
 */
package no.rensavo.presentation.common.view;

import callbacks.TextChangeCallback;
import no.rensavo.presentation.common.view.textview.EllipsizeTextView;

import android.view.ViewTreeObserver;


public final class OnGlobalLayoutRunner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EllipsizeTextView textView;
    public final TextChangeCallback callback;

    public OnGlobalLayoutRunner(EllipsizeTextView ellipsizeTextView, TextChangeCallback textChangeCallback) {
        this.textView = ellipsizeTextView;
        this.callback = textChangeCallback;
    }

    @Override
    public final void onGlobalLayout() {
        EllipsizeTextView ellipsizeTextView = this.textView;
        // The listener unregisters before the callback, so a layout caused by the callback cannot
        // call it a second time.
        ellipsizeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.callback.invoke();
    }
}
