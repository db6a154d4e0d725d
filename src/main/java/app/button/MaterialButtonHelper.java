/*
 * Builds and maintains a MaterialButton's background as one drawable tree. The tree is a
 * RippleDrawable whose content is an InsetDrawable around a two-layer LayerDrawable of
 * MaterialShapeDrawables, and whose mask is a white materialShapeDrawable. updateBackground builds
 * that tree from the public style fields and installs it on the button. getShapeDrawable and
 * getStrokeDrawable navigate back into it, so updateShapeAppearance and updateColors only touch
 * the drawables that the last updateBackground created. Callers set the style fields first; before
 * the first updateBackground every getter returns null.
 */
package app.button;


import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class MaterialButtonHelper {
   public final MaterialButton button;
   public ShapeAppearanceModel shapeAppearanceModel;
   public int insetLeft;
   public int insetRight;
   public int insetTop;
   public int insetBottom;
   public int cornerRadius;
   public int strokeWidth;
   public PorterDuff.Mode backgroundTintMode;
   public ColorStateList backgroundTintList;
   public ColorStateList strokeColor;
   public boolean usesDefaultStroke = false;
   public int checkedIconGravity;
   public RippleDrawable rippleDrawable;
   public ColorStateList rippleColor;
   public MaterialShapeDrawable materialShapeDrawable;
   public boolean isUpdatingPadding = false;
   public boolean isCheckable = false;
   public boolean isChecked;
   public boolean isEnabled = true;

   public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
      this.button = button;
      this.shapeAppearanceModel = shapeAppearanceModel;
   }

   /**
    * The ripple built by updateBackground has two layers, content then mask, so this returns layer
    * 1, the white mask shape. Layer 2 is used only when there are three or more layers.
    */
   public final Shapeable getStrokeDrawable() {
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
         return this.rippleDrawable.getNumberOfLayers() > 2 ? (Shapeable)this.rippleDrawable.getDrawable(2) : (Shapeable)this.rippleDrawable.getDrawable(1);
      } else {
         return null;
      }
   }

   /**
    * Opens layer 0, the InsetDrawable, then its LayerDrawable. false gives layer 1, the tinted and
    * stroked buttonBackground; true gives layer 0, the transparent surface-stroke shape. The casts
    * assume rippleDrawable still holds the tree from updateBackground.
    */
   public final MaterialShapeDrawable getShapeDrawable(boolean selected) {
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
         return (MaterialShapeDrawable)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!selected ? 1 : 0);
      } else {
         return null;
      }
   }

   /**
    * Keeps the model for the next updateBackground and applies it to the three existing shapes;
    * each null check covers the time before the first build.
    */
   public final void updateShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
      this.shapeAppearanceModel = shapeAppearanceModel;
      if (this.getShapeDrawable(false) != null) {
         this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
      }

      if (this.getShapeDrawable(true) != null) {
         this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
      }

      if (this.getStrokeDrawable() != null) {
         this.getStrokeDrawable().setShapeAppearanceModel(shapeAppearanceModel);
      }
   }

   /**
    * Shifts vertical padding by the inset change so the content stays in place. Example: top
    * padding 20, old insetTop 4, topInset 10 gives top padding 26.
    */
   public final void updatePadding(int topInset, int bottomInset) {
      int paddingStart = this.button.getPaddingStart();
      int paddingTop = this.button.getPaddingTop();
      int paddingEnd = this.button.getPaddingEnd();
      int paddingBottom = this.button.getPaddingBottom();
      int oldInsetTop = this.insetTop;
      int oldInsetBottom = this.insetBottom;
      this.insetBottom = bottomInset;
      this.insetTop = topInset;
      // The insets are baked into the InsetDrawable, so the background is rebuilt unless
      // isUpdatingPadding suppresses it.
      if (!this.isUpdatingPadding) {
         this.updateBackground();
      }

      this.button.setPaddingRelative(paddingStart, paddingTop + topInset - oldInsetTop, paddingEnd, paddingBottom + bottomInset - oldInsetBottom);
   }

   public final void updateBackground() {
      MaterialShapeDrawable buttonBackground = new MaterialShapeDrawable(this.shapeAppearanceModel);
      buttonBackground.initializeElevationOverlay(this.button.getContext());
      buttonBackground.setTintList(this.backgroundTintList);
      if (this.backgroundTintMode != null) {
         buttonBackground.setTintMode(this.backgroundTintMode);
      }

      buttonBackground.setStrokeWidth((float)this.strokeWidth);
      buttonBackground.invalidateSelf();
      buttonBackground.setStrokeColor(this.strokeColor);
      MaterialShapeDrawable unpressedBackground = new MaterialShapeDrawable(this.shapeAppearanceModel);
      unpressedBackground.setTint(0);
      int surfaceStrokeColor;
      // With usesDefaultStroke, the surface stroke takes a theme color attribute resolved against
      // the button; otherwise color 0 makes it invisible.
      if (this.usesDefaultStroke) {
         surfaceStrokeColor = com.google.android.material.color.MaterialColors.getColor(this.button, 2130968880);
      } else {
         surfaceStrokeColor = 0;
      }

      unpressedBackground.setStrokeWidth((float)this.strokeWidth);
      unpressedBackground.invalidateSelf();
      unpressedBackground.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
      this.materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearanceModel);
      // -1 is opaque white; as the ripple mask, this shape confines the ripple to the button's
      // shape.
      this.materialShapeDrawable.setTint(-1);
      ColorStateList rippleColors = com.google.android.material.ripple.RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
      // getShapeDrawable relies on this layer order, unpressedBackground first and
      // buttonBackground second; the insets shrink the drawn shape inside the view.
      InsetDrawable rippleDrawableContent = new InsetDrawable(new LayerDrawable(new Drawable[]{unpressedBackground, buttonBackground}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
      MaterialShapeDrawable rippleDrawableStroke = this.materialShapeDrawable;
      this.rippleDrawable = new RippleDrawable(rippleColors, rippleDrawableContent, rippleDrawableStroke);
      this.button.setInternalBackground(this.rippleDrawable);
      // A freshly built background has neither the button's elevation nor its drawable state, so
      // both are copied from the button.
      MaterialShapeDrawable shapeDrawable = this.getShapeDrawable(false);
      if (shapeDrawable != null) {
         shapeDrawable.setElevation(ViewCompat.getElevation(this.button));
         shapeDrawable.setState(this.button.getDrawableState());
      }

   }

   /**
    * Refreshes the strokes in place without rebuilding anything. It does nothing before
    * updateBackground, and it updates the selected shape only when the normal one exists.
    */
   public final void updateColors() {
      MaterialShapeDrawable buttonBackground = this.getShapeDrawable(false);
      MaterialShapeDrawable selectedBackground = this.getShapeDrawable(true);
      if (buttonBackground != null) {
         buttonBackground.setStrokeWidth((float)this.strokeWidth);
         buttonBackground.invalidateSelf();
         buttonBackground.setStrokeColor(this.strokeColor);
         if (selectedBackground != null) {
            int surfaceStrokeColor = this.usesDefaultStroke ? com.google.android.material.color.MaterialColors.getColor(this.button, 2130968880) : 0;
            selectedBackground.setStrokeWidth((float)this.strokeWidth);
            selectedBackground.invalidateSelf();
            selectedBackground.setStrokeColor(ColorStateList.valueOf(surfaceStrokeColor));
         }
      }

   }
}
