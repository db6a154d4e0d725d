/*
 * Shows a profile avatar either as an image loaded through GlideImageLoader or, when no image map
 * is given, as a text initial over a caller-chosen background. The text appearance is set from
 * styled attributes at construction; activation toggles a border view and setEditMode toggles an
 * edit overlay.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.concurrent.viewBindingOf
import app.format.ImageLoader
import app.di.StyleableAttrs
import app.image.GlideImageLoader
import app.ui.view.setGone
import app.ui.view.setVisible
import no.rensavo.databinding.ViewProfileAvatarBinding

class ProfileAvatarView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private var textAppearanceResId = 2132017790
    private val binding: ViewProfileAvatarBinding by viewBindingOf(ProfileAvatarBindingInflater)

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.h,
            0,
            0,
        )

        // The attribute at index 0 overrides the default kept in textAppearanceResId; when it is
        // unset the default stays.
        textAppearanceResId =
            attributes.getResourceId(
                0,
                textAppearanceResId,
            )

        attributes.recycle()

        binding.tvAvatar.setTextAppearance(textAppearanceResId)
    }

    fun bindAvatar(
        imageLoader: ImageLoader,
        profileImagesMap: Map<Int, String>?,
        username: String?,
        itemBackgroundResId: Int,
    ) {
        // Only a null map selects the text avatar; an empty map still takes the image path.
        if (profileImagesMap == null) {
            // fallback to avatar
            binding.tvAvatar.let { tvAvatar ->
                tvAvatar.setVisible()

                // A null or blank username falls back to the formatted string resource, and the
                // first character becomes the text, e.g. "x9" shows "x".
                val name = username?.takeIf { !it.isBlank() } ?: context.getString(2131952106, 0)

                name.firstOrNull()?.toString().also(tvAvatar::setText)
                tvAvatar.background = tvAvatar.context.getDrawable(itemBackgroundResId)
                binding.ivProfileImage.setGone()
            }
        } else {
            // The loader must be a GlideImageLoader, or the cast below throws.
            binding.ivProfileImage.let { ivProfileImage ->
                ivProfileImage.setVisible()
                binding.tvAvatar.setGone()
                (imageLoader as GlideImageLoader).loadBorderedImage(
                    ivProfileImage,
                    profileImagesMap,
                )
            }
        }
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        binding.ivBorderActive.setVisible(activated)
    }

    fun setEditMode(editMode: Boolean) {
        binding.ivProfileEditOverlay.setVisible(editMode)
    }
}
