/*
 * Animator listener that hides its view once an animation finishes.
 */
package app.player;

import android.animation.Animator;
import android.view.View;

import app.ui.view.ViewExtensionsKtKt;

public final class ViewHideAnimatorListener implements Animator.AnimatorListener {
    public final View view;

    public ViewHideAnimatorListener(View view) {
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }

    /**
     * Hides the view only at the end, so the view stays visible while the animation plays. Cancel
     * has an empty body, so a cancel by itself does not hide the view.
     */
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        ViewExtensionsKtKt.setVisible(this.view, false);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
