/*
 * createBlurredBackground downloads the image through Glide, decodes it and passes it to
 * extractPalette. That step ranks the image's colors by weight. Up to four of those colors feed,
 * in order, the linear gradient, the left glow and the right glow, and then the subclass's
 * drawContent paints last. The output size is always screen width by display height.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.core.graphics.ColorUtils
import app.display.displaySize
import app.display.screenHeight
import app.display.screenWidth
import app.dispatch.LogHelper
import app.media.ImageUrl
import com.bumptech.glide.RequestManager

// Builds a background bitmap from an image -- extracts its main colors, draws a gradient + two radial glows,
// subclass draws on top
abstract class BlurBackground(val context: Context) {
    /**
     * The four paints are created on first use and then reused. Each draw method replaces its
     * paint's shader before drawing, so no shader from an earlier call carries over.
     */
    val linearPaint: Lazy<Paint> = lazy {
        Paint()
    }
    val radialPaint: Lazy<Paint> = lazy {
        Paint()
    }
    val sidePaint: Lazy<Paint> = lazy {
        Paint()
    }
    val accentPaint: Lazy<Paint> = lazy {
        Paint()
    }

    // Subclass hook -- draws on top of the gradient/glow background
    abstract fun drawContent(canvas: Canvas)

    fun drawLeftGlow(canvas: Canvas, vibrantColor: Int?) {
        // With no color the method returns without drawing, which happens when the palette has
        // fewer than three colors.
        val prevColor = vibrantColor ?: return
        // Fading to the same color at alpha 0 blends the glow out instead of ending at the
        // circle's rim with a hard edge.
        val loseVibrantColor = ColorUtils.setAlphaComponent(prevColor, 0)
        // The center sits on the left edge at 40% of screen height, with a radius of 70% of screen
        // width; on a 1080 x 2400 screen that is (0, 960) with radius 756.
        val centerY = context.screenHeight() * 0.4F
        val radius = 0.7F * context.screenWidth()
        val paint = radialPaint.value
        paint.shader = RadialGradient(
            0.0F,
            centerY,
            radius,
            prevColor,
            loseVibrantColor,
            Shader.TileMode.MIRROR
        )
        canvas.drawCircle(0.0F, centerY, radius, paint)
    }

    fun drawGradientBackground(canvas: Canvas, darkMutedColor: Int, darkVibrantColor: Int) {
        val right = context.screenWidth().toFloat()
        val bottom = context.displaySize().height.toFloat()
        val paint = linearPaint.value
        // The gradient is vertical because x stays 0: the first color is at the top and the second
        // at the bottom, across the full screen-width by display-height rectangle.
        paint.shader = LinearGradient(
            0.0F,
            0.0F,
            0.0F,
            context.displaySize().height.toFloat(),
            intArrayOf(darkMutedColor, darkVibrantColor),
            null,
            Shader.TileMode.MIRROR
        )
        canvas.drawRect(0.0F, 0.0F, right, bottom, paint)
    }

    fun drawRightGlow(canvas: Canvas, accentColor: Int?) {
        // Nothing is drawn when the palette has fewer than four colors.
        val prevColor = accentColor ?: return
        val loseVibrantColor = ColorUtils.setAlphaComponent(prevColor, 0)
        // The glow is centered on the right edge at half screen height, and its radius is the full
        // width, so its faintest rim reaches the left edge.
        val cx = context.screenWidth().toFloat()
        val cy = context.screenHeight() * 0.5F
        val radius = context.screenWidth().toFloat()
        val paint = sidePaint.value
        paint.shader = RadialGradient(
            cx,
            cy,
            radius,
            prevColor,
            loseVibrantColor,
            Shader.TileMode.MIRROR
        )
        canvas.drawCircle(cx, cy, radius, paint)
    }

    fun extractPalette(image: Bitmap): List<Pair<Float, Int>> {
        // Scales the image down to 10 x 10, giving 100 sampled pixels; for example, a 500 x 250
        // image uses scales 0.02 and 0.04.
        val scaleX = 10.0F / image.width
        val scaleY = 10.0F / image.height
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)

        val scaledImage = Bitmap.createBitmap(image, 0, 0, image.width, image.height, matrix, false)
        // Recycles the input bitmap, so the caller must not use it after this call.
        image.recycle()

        val colorCounts = mutableMapOf<Int, Int>()
        val allColors = mutableListOf<Int>()

        // Each sampled pixel adds 125 variants, with red, green and blue each shifted by -2 to +2
        // and clamped to 0..255. Similar pixels therefore raise shared counts: red 100 and red
        // 101, with equal green and blue, share the variants with red 99 to 102.
        for (x in 0 until 10) {
            for (y in 0 until 10) {
                val color = scaledImage.getPixel(x, y)
                for (r in 0 until 5) {
                    for (g in 0 until 5) {
                        for (b in 0 until 5) {
                            val color2 = Color.argb(
                                Color.alpha(color),
                                (Color.red(color) - 2 + r).coerceIn(0, 255),
                                (Color.green(color) - 2 + g).coerceIn(0, 255),
                                (Color.blue(color) - 2 + b).coerceIn(0, 255),
                            )
                            allColors += color2
                            // A variant starts at 1 the first time it appears and gains one for
                            // each later pixel that produces it.
                            colorCounts[color2] = colorCounts[color2]?.plus(1) ?: 1
                        }
                    }
                }
            }
        }

        // Sort by count descending, then by the concatenated RGB digits descending
        val reduced = colorCounts.toList()
            .sortedWith(compareBy<Pair<Int, Int>>(ColorCountSelector, {
                -("" + Color.red(it.first) + Color.green(it.first) + Color.blue(it.first)).toInt()
            }))
            .toMap()

        // Dedupe: drop colors within a 60-band of an already-kept color
        val deduped = mutableMapOf<Int, Int>()
        // Walks the colors from most to least frequent, so the first is always kept. A later color
        // is dropped when every channel is within 60 (inclusive) of a kept color: (150,100,250) is
        // dropped after (100,150,200), while (175,150,200) is kept.
        for ((newColor, count) in reduced) {
            val red = Color.red(newColor)
            val green = Color.green(newColor)
            val blue = Color.blue(newColor)
            var isDuplicate = false
            for ((color, _) in deduped) {
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)
                if (red in (r - 60).rangeTo(r + 60) &&
                    green in (g - 60).rangeTo(g + 60) &&
                    blue in (b - 60).rangeTo(b + 60)
                ) {
                    isDuplicate = true
                    break
                }
            }
            if (!isDuplicate) {
                deduped[newColor] = count
            }
        }

        // The map is never empty here, because the first sorted color is always kept, so reduce
        // has at least one value.
        val total = deduped.values.reduce { a, b -> a + b }
        // Each weight is a kept color's share of the kept counts; for example, counts 300 and 100
        // give 0.75 and 0.25. The sort is stable, so tied weights keep their deduped order.
        return deduped.entries.map { (color, count) -> (count / total.toFloat()) to color }
            .sortedWith(ColorWeightComparator())
    }

    // Renders the background into a fresh bitmap
    fun createBlurredBackground(requestManager: RequestManager, url: Map<Int, String>): Bitmap? {
        return try {
            // get() blocks the calling thread until the download finishes, and the downloaded file
            // is then read by its path.
            val f = requestManager.downloadOnly().load(ImageUrl(url)).submit().get()
            val finalUrl = f.absolutePath
            // decodeFile returns null for an undecodable file; !! then throws, and the catch below
            // turns that into a null result.
            val img = BitmapFactory.decodeFile(finalUrl)!!
            val palette = extractPalette(img)

            // The palette is sorted heaviest first. With only one color, both gradient stops are
            // the same; the glows need at least three and four colors.
            val darkMutedColor = palette[0].second
            val darkVibrantColor = if (palette.size >= 2) palette[1].second else palette[0].second
            val vibrantColor = if (palette.size >= 3) palette[2].second else null
            val accentColor = if (palette.size >= 4) palette[3].second else null

            // The output bitmap matches the gradient's rectangle: screen width by display height,
            // in ARGB_8888.
            val output = Bitmap.createBitmap(context.screenWidth(), context.displaySize().height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            // The call order sets the layering: gradient first, glows over it, then the subclass
            // content on top.
            drawGradientBackground(canvas, darkVibrantColor, darkMutedColor)
            drawLeftGlow(canvas, vibrantColor)
            drawRightGlow(canvas, accentColor)
            drawContent(canvas)
            output
        } catch (cause: Throwable) {
            // Any failure, from download to drawing, is logged with BlurLoadFailedMessage and
            // returned as null rather than thrown.
            LogHelper.errorWithThrowable(this@BlurBackground, cause, null, BlurLoadFailedMessage)
            null
        }
    }

    /**
     * Orders pairs by weight, highest first, by comparing the negated weights.
     */
    class ColorWeightComparator : Comparator<Pair<Float, Int>> {
        override fun compare(a: Pair<Float, Int>, b: Pair<Float, Int>): Int {
            return compareValues(-a.first, -b.first)
        }
    }

    /**
     * Returns the negated count so that compareBy puts higher counts first.
     */
    object ColorCountSelector : Function1<Pair<Int, Int>, Int> {
        override fun invoke(it: Pair<Int, Int>): Int {
            return -it.second
        }
    }

    object BlurLoadFailedMessage : Function0<Any?> {
        override fun invoke(): Any {
            return "Unable to load image resource to generate blur"
        }
    }
}
