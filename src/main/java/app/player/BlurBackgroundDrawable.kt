/*
 * Provides the player's blurred backdrop along with the state that loadBlur uses to fill it. That
 * state is a small cache of blurred drawables with their sampled edge colours, a single-colour
 * fallback, and an IO coroutine scope. On each draw, drawContent paints a vertical black gradient
 * across the screen width and the root view height.
 */
package app.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import app.blur.BlurBackground
import app.util.rootView
import app.util.screenWidth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.ref.SoftReference
import no.rensavo.R

class BlurBackgroundDrawable(
    context: Context
) : BlurBackground(context) {

    data class BlurDrawable(val drawable: Drawable, val headlineColor: Int, val footerColor: Int)

    /**
     * SupervisorJob stops one failed load from cancelling the scope's other coroutines.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Keeps at most five blurs, dropping the eldest one
    class BlurCache(initialCapacity: Int) :
        LinkedHashMap<String, SoftReference<BlurDrawable>>(initialCapacity) {
        /**
         * The map keeps insertion order, so the entry dropped is the first one inserted, not the
         * least recently read. Soft values can be cleared by the GC, and get() then returns null.
         */
        public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, SoftReference<BlurDrawable>>) =
            size > 5
    }

    val blurCache = BlurCache(5)
    /**
     * Built on first use; default_blur_color serves as the drawable, headline and footer colour.
     */
    val fallbackBlur = lazy {
        context.getColor(R.color.default_blur_color).run {
            BlurDrawable(ColorDrawable(this), this, this)
        }
    }

    override fun drawContent(canvas: Canvas) {
        val width = context.screenWidth.toFloat()
        val height = context.rootView.height.toFloat()

        // Update the gradient shader before each draw
        accentPaint.value.run {
            val overlayColor = Color.BLACK
            // The gradient goes from fully transparent black at the top to alpha 220 of 255 at the
            // bottom.
            shader = LinearGradient(
                0f, 0f, 0f, context.rootView.height.toFloat(),
                intArrayOf(
                    ColorUtils.setAlphaComponent(overlayColor, 0),
                    ColorUtils.setAlphaComponent(overlayColor, 220)
                ),
                null,
                Shader.TileMode.MIRROR
            )
            canvas.drawRect(0f, 0f, width, height, this)
        }
    }
}
