/*
 * Glide RequestListener that hands each loaded drawable to a callback and ignores failures. Both
 * methods return false, so Glide still delivers the result or the error to the target in its usual
 * way.
 */
package app.image

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ReleasePanelImageListener(
	private val callback: (Drawable) -> Unit
) : RequestListener<Drawable> {
	override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
	override fun onResourceReady(
		resource: Drawable,
		model: Any,
		target: Target<Drawable>?,
		dataSource: DataSource,
		isFirstResource: Boolean
	): Boolean {
		callback(resource)
		return false
	}
}
