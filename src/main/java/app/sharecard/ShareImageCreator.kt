/*
 * Builds share assets for a release: a sticker bitmap drawn on a canvas and a background bitmap,
 * both saved as PNG files in the cache directory, plus a formatted share message.
 * generateShareImages reads the release's agent map once through StickerDataFlow and uses it for
 * both the sticker download and the background load. Title and author text come from
 * getReleaseTitle and getAuthorsName, which each take the first value of a repository flow.
 * Sticker drawing runs inside runCatching, so a failure is logged and becomes null. The paints of
 * the shared BitmapLabelView are recolored in place during drawing.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextUtils
import kotlinx.coroutines.flow.mapLatest
import app.R
import app.catalog.ReleaseType
import app.catalog.ShareFiles
import app.dispatch.LogHelper
import app.image.StickerModel
import app.release.ReleaseLocalDataSource
import app.ui.DrawableUtils
import app.ui.ResourceUtils
import app.util.idListOf
import kotlinx.coroutines.flow.first
import java.io.File
import java.io.FileOutputStream

class ShareImageCreator(
    val context: Context,
    val shareImageGenerator: BitmapLabelView,
    val repository: ReleaseLocalDataSource
) {
    companion object {
        /**
         * Asks the package manager for the package info with no flags. Any throwable, including
         * the not-found case, is reported as false.
         */
        fun isPackageInstalled(
            creator: ShareImageCreator,
            packageName: String
        ): Boolean {
            try {
                creator.context.packageManager.getPackageInfo(
                    packageName,
                    0
                )

                return true
            } catch (_: Throwable) {
                return false
            }
        }
    }

    suspend fun generateShareImages(
        release: String
    ): ShareFiles? {
        // Only this release is requested, and StickerDataFlow picks its entry from the batched
        // map. first() waits for the first emission, which is null if the release is absent.
        val releaseIds = idListOf(release)

        val flow = repository.fetchInBatches(releaseIds)

        val data = StickerDataFlow(
            dataFlow = flow,
            releaseId = release,
        )
            .first()

        val generator = shareImageGenerator
        // Both texts are fetched before drawing because the two StaticLayouts below need them.
        // Either one may be an empty string.
        val releaseTitle = getReleaseTitle(
            release = release,
        )
        val authorsName = getAuthorsName(
            releaseId = release,
        )
        // The blocking download, the bitmap decode and the resource lookups are all wrapped here,
        // so any exception becomes a failed result instead of leaving the method.
        val stickerResult = runCatching {
            val context2 = generator.context2
            val requestManager = generator.requestManager
            // submit().get() blocks the current thread until the file has been downloaded.
            val sticker: File = requestManager
                .downloadOnly()
                .load(StickerModel(data))
                .submit()
                .get()
            // the sticker takes 60% of the display width
            val stickerWidth = (ResourceUtils.displayWidth(generator.displayAuthors) * 0.6).toInt()
            val horizontalPadding = ResourceUtils.dimensionPixelSize(
                context2,
                R.dimen.settingOption,
            )
            val placeholder = requireNotNull(context2.getDrawable(R.drawable.align))
            val placeholderSource = DrawableUtils.toBitmap(placeholder)
            // Content width is the card width minus the settingOption padding on both sides. For
            // example, a 1080 px display gives a 648 px card, and 24 px padding leaves 600 px.
            val stickerImageWidth = stickerWidth.minus(other = horizontalPadding.times(other = 2))
            val stickerImageHeight = ResourceUtils.dimensionPixelSize(
                context2,
                R.dimen.min,
            )
            val placeholderBitmap = generator.scaleBitmap(
                placeholderSource,
                stickerImageWidth,
                stickerImageHeight,
            )
            // decodeFile returns null for an unreadable file. The !! below then throws inside
            // runCatching, so no sticker is produced.
            val decodeFile: Bitmap? = BitmapFactory.decodeFile(sticker.absolutePath)
            val stickerImage = ResourceUtils.dimensionPixelSize(
                context2,
                R.dimen.sticker_size,
            )
            val scaledSticker = generator.scaleBitmap(
                decodeFile!!,
                stickerImage,
                stickerImageWidth,
            )
            // This recolors the generator's shared paint object, so the new color stays set after
            // this method returns.
            val textPaint2 = generator.boldTextPaint
            textPaint2.color = context2.getColor(R.color.fontLink)
            val builder = StaticLayout.Builder.obtain(
                releaseTitle,
                0,
                releaseTitle.length,
                textPaint2,
                stickerImageWidth,
            )
            val truncateAt = TextUtils.TruncateAt.END
            // The title is limited to two lines and ellipsized at the end. The author layout below
            // uses the same limits and width.
            val layout: StaticLayout = builder
                .setEllipsize(truncateAt)
                .setMaxLines(2)
                .build()
            val textPaint3 = generator.textPaint
            textPaint3.color = context2.getColor(R.color.fontSize)
            val staticLayout = StaticLayout.Builder.obtain(
                authorsName,
                0,
                authorsName.length,
                textPaint3,
                stickerImageWidth,
            )
                .setEllipsize(truncateAt)
                .setMaxLines(2)
                .build()
            // This one dimension serves as the spacing unit: one gap above the placeholder, two
            // more before the title, and one left at the bottom.
            val totalHeight =
                ResourceUtils.dimensionPixelSize(
                    context2,
                    R.dimen.settingOption,
                )

            val bitmapHeight = scaledSticker.height
                .plus(other = placeholderBitmap.height)
                .plus(other = layout.height)
                .plus(other = staticLayout.height)

            // Height is four gaps plus the four stacked heights. For example, gap 24 with sticker
            // 300, placeholder 200, title 100 and authors 60 gives 660 + 96 = 756 px.
            val stickerHeight = totalHeight
                .times(other = 4)
                .plus(other = bitmapHeight)
            val stickerBitmap: Bitmap = Bitmap.createBitmap(
                stickerWidth,
                stickerHeight,
                Bitmap.Config.ARGB_8888,
            )

            val canvas = Canvas(stickerBitmap)
            val cornerRadius = ResourceUtils.dimensionPixelSize(
                context2,
                R.dimen.cornerRadius,
            ).let(Int::toFloat)
            val rectF = RectF(
                0f,
                0f,
                stickerWidth.toFloat(),
                stickerHeight.toFloat(),
            )
            val basePaint = generator.basePaint
            basePaint.color = context2.getColor(R.color.whiteSecondary)
            // Fills the whole bitmap with a rounded rectangle in whiteSecondary, forming the card
            // background.
            canvas.drawRoundRect(
                rectF,
                cornerRadius,
                cornerRadius,
                basePaint,
            )
            // The placeholder is centered horizontally and its top sits one gap below the card's
            // top edge.
            canvas.drawBitmap(
                placeholderBitmap,
                stickerBitmap.width / 2f - placeholderBitmap.width / 2f,
                totalHeight.toFloat(),
                generator.shadowPaint,
            )
            generator.drawAvatarWithLabel(
                canvas,
                stickerBitmap,
                scaledSticker,
                placeholderBitmap,
                totalHeight,
                cornerRadius,
            )
            // The text origin is half the card width. Its vertical offset skips three gaps plus
            // the placeholder and sticker heights, so the title starts below the sticker.
            val width = stickerWidth.toFloat().div(2)
            val padding = totalHeight.times(other = 3)
                .plus(other = placeholderBitmap.height)
                .plus(other = scaledSticker.height)
                .toFloat()
            // Each translate is undone with restoreToCount in finally. This lets the author text
            // start from an untranslated canvas even if drawing throws.
            val save = canvas.save()
            canvas.translate(
                width,
                padding,
            )
            try {
                layout.draw(canvas)
            } finally {
                canvas.restoreToCount(save)
            }
            val save2 = canvas.save()
            // The author text starts exactly one title-layout height below where the title
            // started.
            canvas.translate(
                width,
                totalHeight.times(other = 3)
                    .plus(other = placeholderBitmap.height)
                    .plus(other = scaledSticker.height)
                    .plus(layout.height)
                    .toFloat(),
            )
            try {
                staticLayout.draw(canvas)
            } finally {
                canvas.restoreToCount(save2)
            }
            stickerBitmap
        }

        // A failure is only logged here. Execution continues to the background image, but the
        // method will return null because the sticker file is missing.
        stickerResult.exceptionOrNull()?.let { error ->
            app.dispatch.LogHelper(
                error,
                message = StickerErrorMessage,
            )
        }

        val bitmap = stickerResult.getOrNull()
        val stickerImage = bitmap?.let {
            saveBitmapToCache(
                bitmap = it,
                label = ShareImageType.STICKER,
            )
        }

        // The background uses the same agent data and is saved whatever happened with the sticker.
        val backgroundImage = shareImageGenerator
            .loadBackgroundBitmap(
                shareImageGenerator.requestManager,
                data,
            )
            ?.let {
                saveBitmapToCache(
                    bitmap = it,
                    label = ShareImageType.BACKGROUND,
                )
            }

        // Both files are required. If either is missing, the call returns null even though the
        // other file may already be written.
        if (stickerImage == null || backgroundImage == null) {
            return null
        }

        return ShareFiles(
            stickerImage = stickerImage,
            backgroundImage = backgroundImage,
        )
    }

    /**
     * Fills the categoryRepository format with these positional arguments in order: a type label
     * chosen by whether the release is an e-book, the title, the authors, a fixed string, and a
     * string formatted with the release id.
     */
    suspend fun buildShareMessage(
        release: String
    ): String {
        val fetchReleaseTracks = repository
            .readReleaseType(
                releaseId = release,
            )

        return context.getString(
            R.string.categoryRepository,
            context.getString(
                if (fetchReleaseTracks == ReleaseType.E_BOOK) R.string.failureMessage else R.string.title,
            ),
            getReleaseTitle(
                release = release,
            ),
            getAuthorsName(
                releaseId = release,
            ),
            context.getString(
                R.string.dimen_2dp,
            ),
            context.getString(
                R.string.stopCount,
                release,
            ),
        )
    }

    /**
     * Takes only the first emission of the release store. A null release or a null title becomes
     * an empty string.
     */
    suspend fun getReleaseTitle(
        release: String
    ): String {
        val releaseFlow = repository
            .releaseStore
            .observeRelease(release)

        return releaseFlow
            .first()
            ?.title
            .orEmpty()
    }

    /**
     * Writes to image_manager_disk_cache under the cache dir, using the label's file name.
     * Deleting first removes any earlier file or directory at that path, so each label keeps one
     * file that every call overwrites. PNG is lossless, so the quality value of 90 has no effect.
     */
    fun saveBitmapToCache(
        bitmap: Bitmap,
        label: ShareImageType
    ): File {
        val file = context.cacheDir
            .toString()
            .plus("${File.separator}image_manager_disk_cache")
            .let { path ->
                File(path, label.fileName)
            }

        file.deleteRecursively()

        FileOutputStream(file).use { stream ->
            bitmap.compress(
                Bitmap.CompressFormat.PNG,
                90,
                stream,
            )
        }

        return file
    }

    /**
     * Groups the credits by their own releaseId so AuthorNamesFlow can look up this release.
     * Credits under other ids are ignored, and a null result becomes an empty string.
     */
    suspend fun getAuthorsName(
        releaseId: String
    ): String {
        val actors = repository
            .actorStore
            .observeActors(releaseId)

        val data = actors
            .mapLatest { credits -> credits.groupBy { it.releaseId } }

        return AuthorNamesFlow(
            dataFlow = data,
            releaseId = releaseId,
        )
            .first()
            .orEmpty()
    }
}
