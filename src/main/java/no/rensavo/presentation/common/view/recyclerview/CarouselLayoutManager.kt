/*
 * Lays out children horizontally and, after each layout pass and horizontal scroll, scales, fades
 * and shifts every visible child by its distance from the center, marking near-center children
 * activated; onLayoutCompleted computes the factors the scaling reads.
 */
package no.rensavo.presentation.common.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceUtils
import app.properties.ObservableDelegate
import kotlin.math.abs
import kotlin.math.roundToInt
import no.rensavo.R

class CarouselLayoutManager(value: Context, scale: Float) : LinearLayoutManager(value, RecyclerView.HORIZONTAL, false) {
	val scaleDistance: Float
	val minScale = 0.7f
	val minAlpha = 0.4f
	var containerCenter by ObservableDelegate<Float>()
	var scaleFactor by ObservableDelegate<Float>()
	var alphaFactor by ObservableDelegate<Float>()
	val activationDistance: Int

	init {
		scaleDistance = scale
		activationDistance = ResourceUtils.dimen(value, R.dimen.carousel_activation_distance)
	}

	override fun scrollHorizontallyBy(
		dx: Int,
		recycler: RecyclerView.Recycler,
		state: RecyclerView.State
	): Int {
		val result = super.scrollHorizontallyBy(dx, recycler, state)
		if (orientation == RecyclerView.HORIZONTAL) {
			applyChildScaling()
		}
		return result
	}

	/**
	 * Example: width 1080 with minScale 0.7 gives 1080 / 0.3 = 3600 extra pixels.
	 */
	override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
		// extra layout space grows as the minimum scale shrinks
		return (width / (1.0f - minScale)).roundToInt()
	}

	override fun onLayoutCompleted(state: RecyclerView.State?) {
		super.onLayoutCompleted(state)
		containerCenter = width / 2f
		// Scale falls linearly to minScale at scaleDistance; e.g. scaleDistance 300 gives 0.001
		// per pixel, so a child 150 px off center gets scale 0.85 and alpha 1 - 150 * 0.002 = 0.7.
		scaleFactor = (1f - minScale) / scaleDistance
		alphaFactor = (1f - minAlpha) / scaleDistance
		applyChildScaling()
	}

	fun applyChildScaling() {
		val count = childCount
		var childTranslation = 0f
		for (i in 0..count - 1) {
			val child = getChildAt(i) ?: continue
			val childCenter = (child.left + child.right) / 2f
			val childDelta = abs(childCenter - containerCenter)
			val childScale = Math.max(1f - childDelta * scaleFactor, minScale)
			var childAlpha = Math.max(1f - childDelta * alphaFactor, minAlpha)
			child.scaleX = childScale
			child.scaleY = childScale
			child.alpha = childAlpha
			// This activated flag is what the recycler view's scroll listener reads to choose the
			// selected item.
			child.isActivated = childDelta < activationDistance
			var direction = if (childCenter > containerCenter) -1 else 1
			// A shrunken child moves toward the center by half the width it lost, and its neighbor
			// on the outer side is pushed the same way by twice that; childTranslation carries
			// only to the next child.
			var translation = direction * (1 - childScale) * child.width / 2f
			child.translationX = childTranslation + translation
			childTranslation = 0f
			if (translation > 0f && i >= 1) {
				val preceding = getChildAt(i - 1) ?: throw IllegalArgumentException("Required value was null.")
				preceding.translationX += 2f * translation
			} else if (translation < 0f) {
				childTranslation = 2f * translation
			}
		}
	}
}
