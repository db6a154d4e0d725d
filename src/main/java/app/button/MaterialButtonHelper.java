package app.button;

import R2.h_2;

import V.K_2;
import V.T_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

import x6.g_2;
import x6.k_2;
import x6.o_2;

/**
 * Owns the ripple background of one MaterialButton and keeps its shape, stroke, tint and insets in
 * step.
 */
public final class MaterialButtonHelper {
   public final MaterialButton button;
   public k_2 shapeAppearanceModel;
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
   public g_2 materialShapeDrawable;
   public boolean isUpdatingPadding = false;
   public boolean isCheckable = false;
   public boolean isChecked;
   public boolean isEnabled = true;

   public MaterialButtonHelper(MaterialButton button, k_2 shapeAppearanceModel) {
      this.button = button;
      this.shapeAppearanceModel = shapeAppearanceModel;
   }

   /**
    * Layer 1 of the ripple is the mask set in updateBackground; a third layer, when present, is
    * returned instead. Null before any background exists.
    */
   public final o_2 getStrokeDrawable() {
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1) {
         return this.rippleDrawable.getNumberOfLayers() > 2 ? (o_2)this.rippleDrawable.getDrawable(2) : (o_2)this.rippleDrawable.getDrawable(1);
      } else {
         return null;
      }
   }

   /**
    * Layer 0 is an inset around {underlay, main}: true returns index 0 (underlay), false returns
    * index 1 (main background). Null before updateBackground.
    */
   public final g_2 getShapeDrawable(boolean selected) {
      if (this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 0) {
         return (g_2)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!selected ? 1 : 0);
      } else {
         return null;
      }
   }

   public final void updateShapeAppearance(k_2 shapeAppearanceModel) {
      // Stored first so a later updateBackground uses the new model even when no drawables exist
      // yet.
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

   public final void updatePadding(int topInset, int bottomInset) {
      // Value unused; the read initializes the owning class.
      WeakHashMap<View, T_2> viewMap = K_2.a;
      int paddingStart = this.button.getPaddingStart();
      int paddingTop = this.button.getPaddingTop();
      int paddingEnd = this.button.getPaddingEnd();
      int paddingBottom = this.button.getPaddingBottom();
      // Padding moves by the inset change so content keeps its place: top padding 10, old inset 4,
      // new inset 6 gives 12.
      int oldInsetTop = this.insetTop;
      int oldInsetBottom = this.insetBottom;
      this.insetBottom = bottomInset;
      this.insetTop = topInset;
      // The background is rebuilt only when no padding batch is in progress; padding is adjusted
      // either way.
      if (!this.isUpdatingPadding) {
         this.updateBackground();
      }

      this.button.setPaddingRelative(paddingStart, paddingTop + topInset - oldInsetTop, paddingEnd, paddingBottom + bottomInset - oldInsetBottom);
   }

   public final void updateBackground() {
      g_2 buttonBackground = new g_2(this.shapeAppearanceModel);
      buttonBackground.i(this.button.getContext());
      buttonBackground.setTintList(this.backgroundTintList);
      if (this.backgroundTintMode != null) {
         buttonBackground.setTintMode(this.backgroundTintMode);
      }

      buttonBackground.a.j = (float)this.strokeWidth;
      // invalidateSelf follows the direct field write so the new stroke width is drawn.
      buttonBackground.invalidateSelf();
      buttonBackground.m(this.strokeColor);
      g_2 unpressedBackground = new g_2(this.shapeAppearanceModel);
      // Color 0 is fully transparent, so only this layer's stroke can show, in the attribute color
      // or 0.
      unpressedBackground.setTint(0);
      int surfaceStrokeColor;
      if (this.usesDefaultStroke) {
         surfaceStrokeColor = h_2.d(2130968880, this.button);
      } else {
         surfaceStrokeColor = 0;
      }

      unpressedBackground.a.j = (float)this.strokeWidth;
      unpressedBackground.invalidateSelf();
      unpressedBackground.m(ColorStateList.valueOf(surfaceStrokeColor));
      this.materialShapeDrawable = new g_2(this.shapeAppearanceModel);
      // -1 is opaque white; the ripple uses this drawable as its mask.
      this.materialShapeDrawable.setTint(-1);
      ColorStateList rippleColors = u6.a_2.c(this.rippleColor);
      // Layer order must match getShapeDrawable: index 0 underlay, index 1 main. Insets apply to
      // the content, not the mask.
      InsetDrawable rippleDrawableContent = new InsetDrawable(new LayerDrawable(new Drawable[]{unpressedBackground, buttonBackground}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
      g_2 rippleDrawableStroke = this.materialShapeDrawable;
      this.rippleDrawable = new RippleDrawable(rippleColors, rippleDrawableContent, rippleDrawableStroke);
      this.button.setInternalBackground(this.rippleDrawable);
      // The new drawable starts without the button's current state, so copy it or pressed and
      // checked looks lag.
      g_2 shapeDrawable = this.getShapeDrawable(false);
      if (shapeDrawable != null) {
         shapeDrawable.j(this.checkedIconGravity);
         shapeDrawable.setState(this.button.getDrawableState());
      }

   }

   public final void updateColors() {
      // Updates existing drawables in place instead of rebuilding; does nothing before
      // updateBackground. The underlay changes only when the main layer exists.
      g_2 buttonBackground = this.getShapeDrawable(false);
      g_2 selectedBackground = this.getShapeDrawable(true);
      if (buttonBackground != null) {
         buttonBackground.a.j = (float)this.strokeWidth;
         buttonBackground.invalidateSelf();
         buttonBackground.m(this.strokeColor);
         if (selectedBackground != null) {
            int surfaceStrokeColor = this.usesDefaultStroke ? h_2.d(2130968880, this.button) : 0;
            selectedBackground.a.j = (float)this.strokeWidth;
            selectedBackground.invalidateSelf();
            selectedBackground.m(ColorStateList.valueOf(surfaceStrokeColor));
         }
      }

   }
}
