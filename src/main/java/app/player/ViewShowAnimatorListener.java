package app.player;

import android.animation.Animator;
import android.view.View;

import app.ui.view.ViewExtensionsKtKt;

/**
 * Animator listener that makes its view visible as soon as an animation starts.
 */
public final class ViewShowAnimatorListener implements Animator.AnimatorListener {
    public final View view;

    public ViewShowAnimatorListener(View view) {
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Showing the view at start makes it visible for the whole animation. Every other callback
     * does nothing, so the view stays visible after the animation ends or is cancelled.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        ViewExtensionsKtKt.setVisible(this.view, true);
    }
}
