/*
 * Shows one or two release-group covers, switching between a single-cover group and a two-cover
 * group by how many image maps are given. Each cover is loaded through GlideImageLoader's request
 * manager with a placeholder, then center-cropped and rounded by a corner radius read from styled
 * attributes at construction.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.concurrent.viewBindingWithAttach
import app.di.StyleableAttrs
import app.format.ImageLoader
import app.image.GlideImageLoader
import app.media.ImageUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CropTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import app.ui.view.setGone
import app.ui.view.setVisible
import kotlin.math.roundToInt
import kotlin.properties.Delegates
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseGroupCoverBinding

class ReleaseGroupCoverView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    /**
     * Delegates.notNull makes a read before assignment throw; init assigns it.
     */
    private var cornerRadius: Float by Delegates.notNull()

    private val binding: ViewReleaseGroupCoverBinding by viewBindingWithAttach(
        ReleaseGroupCoverBindingInflater,
    )

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.k,
            0,
            0,
        )

        // Index 0 overrides the group_cover_corner_radius default.
        cornerRadius = attributes.getDimension(
            0,
            context.resources.getDimension(R.dimen.group_cover_corner_radius),
        )

        attributes.recycle()
    }

    fun bindCovers(imageLoader: ImageLoader, urls: List<Map<Int, String>>?) {
        // Missing entries, or a null list, give null.
        val primaryUrl = urls?.getOrNull(0)
        val secondaryUrl = urls?.getOrNull(1)

        binding.apply {
            // Two-cover mode needs both of the first two maps; with one or none, the single cover
            // shows the first entry, possibly null, and anything past the second is ignored.
            if (primaryUrl == null || secondaryUrl == null) {
                coversGroup.setGone()
                singleCoverGroup.setVisible()
                loadCover(imageLoader, primaryUrl, singleCoverGroup.ivCover)
            } else {
                coversGroup.setVisible()
                singleCoverGroup.setGone()
                loadCover(imageLoader, primaryUrl, ivPrimaryCover.ivCover)
                loadCover(imageLoader, secondaryUrl, ivSecondaryCover.ivCover)
            }
        }
    }

    fun loadCover(imageLoader: ImageLoader, url: Map<Int, String>?, view: ImageView) {
        // The radius rounds to whole pixels, e.g. 7.6 becomes 8.
        val roundingRadius = cornerRadius.roundToInt()
        val glideImageLoader = imageLoader as GlideImageLoader
        // A null requestManager stops the safe-call chain and nothing loads; cropping runs before
        // rounding so the corners are cut from the cropped image.
        glideImageLoader.requestManager
            ?.load(ImageUrl(url))
            ?.placeholder(glideImageLoader.getDrawable(R.drawable.cover_placeholder_release_group))
            ?.transform(CropTransformation(), RoundedCornersTransformation(roundingRadius))
            ?.into(view)
    }
}
