/*
 * Draws share-card graphics on a Canvas. drawContent fills the card area with translucent black,
 * drawAvatarWithLabel paints an avatar as a rounded rectangle below a label, and scaleBitmap
 * shrinks bitmaps to fit given bounds. The two text paints are built lazily from dimension
 * resources. Both center their text on the x coordinate passed to drawText.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import app.blur.BlurBackground
import app.display.cardSize
import app.display.cardWidth
import app.display.dimen
import app.graphics.colorWithAlpha
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import no.rensavo.R

class BitmapLabelView(context: Context) : BlurBackground(context) {

    val requestManager: RequestManager by lazy { Glide.with(context) }
    val boldTextPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = context.dimen(R.dimen.share_card_text_size)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
    val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            textSize = context.dimen(R.dimen.share_card_subtext_size)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }
    val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun drawContent(canvas: Canvas) {
        // Card size comes from the base context, not from this view's measured bounds.
        val cardWidth = baseContext.cardWidth.toFloat()
        val cardHeight = baseContext.cardSize.height.toFloat()

        val backgroundPaint by accentPaint
        backgroundPaint.color = colorWithAlpha(Color.BLACK, 78)
        canvas.drawRect(0f, 0f, cardWidth, cardHeight, backgroundPaint)
    }

    fun drawAvatarWithLabel(
        canvas: Canvas,
        background: Bitmap,
        avatar: Bitmap,
        labelBitmap: Bitmap,
        horizontalPadding: Int,
        avatarCornerRadius: Float,
    ) {
        // The avatar is centered horizontally on the background and placed below the label plus
        // twice horizontalPadding; e.g. background 1000 wide, avatar 200x200, label 100 high and
        // padding 20 give left 400, top 140, right 600, bottom 340.
        val avatarRectF = RectF(
            (background.width / 2f) - (avatar.width / 2f),
            (labelBitmap.height + horizontalPadding * 2).toFloat(),
            (background.width / 2f) + (avatar.width / 2f),
            (labelBitmap.height + horizontalPadding * 2 + avatar.height).toFloat()
        )
        shaderPaint.shader = BitmapShader(avatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            val matrix = Matrix()
            // The shader samples from the canvas origin by default, so it is shifted to the rect's
            // top-left corner; without this the rounded rect would show clamped edge pixels
            // instead of the avatar.
            matrix.postTranslate(
                (background.width / 2f) - (avatar.width / 2f),
                (labelBitmap.height + horizontalPadding * 2).toFloat()
            )
            setLocalMatrix(matrix)
        }
        canvas.drawRoundRect(avatarRectF, avatarCornerRadius, avatarCornerRadius, shaderPaint)
    }

    companion object {
        // Shrinks the bitmap to fit within the given bounds; smaller bitmaps keep their size.
        fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
            // When both sides exceed the limits the smaller ratio wins so both fit; e.g. 3000x2000
            // into 1000x1000 gives min(0.333, 0.5), about 1000x667. A single oversized side uses
            // its own ratio, and the aspect ratio is always kept.
            val scale: Float = if (bitmap.width > maxWidth.toFloat() && bitmap.height > maxHeight.toFloat()) {
                minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
            } else if (bitmap.width > maxWidth.toFloat()) {
                maxWidth.toFloat() / bitmap.width
            } else if (bitmap.height > maxHeight.toFloat()) {
                maxHeight.toFloat() / bitmap.height
            } else {
                1f
            }
            return Matrix().let { matrix ->
                if (scale != 1f) {
                    matrix.setScale(scale, scale)
                }
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
        }
    }
}
