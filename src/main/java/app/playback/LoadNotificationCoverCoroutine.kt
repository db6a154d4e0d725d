/*
 * Loads a release cover through Glide as a circular bitmap sized for a notification's large icon.
 * Any failure inside the load is logged on the given scope with CoverLoadFailureLogMessage and
 * becomes a null result, so callers only need to handle null.
 */
package app.playback

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import app.media.ImageUrl
import app.dispatch.errorWithThrowable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.FutureTarget
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope

suspend fun loadNotificationCover(
    scope: CoroutineScope,
    loader: ValueHolder,
    urlsByIconId: Map<Int, String>
): Bitmap? {
  // loader.value must be a Context. This cast sits outside runCatching, so a mismatch throws to
  // the caller instead of returning null.
  val context: Context = loader.value as Context
  val runCatching: Result<Bitmap> = runCatching<Bitmap> {
    val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context).asBitmap()
        .load(ImageUrl(urlsByIconId)).transform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
    val resources: Resources = context.getResources()
    // The same width is used for both sides, which gives a square icon before the circle crop.
    val dimensionPixelSize: Int =
        resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
    val asyncRequest: FutureTarget<Bitmap> =
        requestBuilder.override(dimensionPixelSize, dimensionPixelSize).submit()
    // Blocks the calling thread for up to 50 seconds. A timeout is caught by runCatching like any
    // other failure.
    val get: Bitmap = asyncRequest.get(50, TimeUnit.SECONDS)
    get
  }
  val exceptionOrNull: Throwable? = runCatching.exceptionOrNull()
  if (exceptionOrNull != null) {
    scope.errorWithThrowable(exceptionOrNull, message = CoverLoadFailureLogMessage)
  }
  return runCatching.getOrNull()
}
