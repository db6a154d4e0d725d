/*
 * Shows up to three covers stacked in layers, or a default icon when the list is empty. bindCovers
 * loads the first cover into the stackedCover3 slot. Only when that load succeeds does it post a
 * task that loads the second and third covers into the other slots. That task then posts a reveal
 * task, which shows the cover group and hides the default icon. A failed first load posts the
 * reveal directly, so the other two slots keep whatever they held before.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.concurrent.viewBindingWithAttach
import app.di.StyleableAttrs
import app.dispatch.LogHelper
import app.format.ImageLoader
import app.ui.view.setGone
import app.ui.view.setVisible
import no.rensavo.databinding.ViewStackCoverBinding

class StackCoverView(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
  /**
   * Index 0 of the styled attributes is the icon shown when there are no covers.
   */
  private val defaultIcon = context
      .obtainStyledAttributes(attrs, StyleableAttrs.stackCoverView)
      .run {
        val value = getDrawable(0)
        recycle()
        return@run value
      }
  private val binding: ViewStackCoverBinding by viewBindingWithAttach(StackCoverBindingInflater)

  init {
    binding.noCover.setImageDrawable(defaultIcon)
  }

  fun bindCovers(imageLoader: ImageLoader, covers: List<Map<Int, String>>) {
    if (covers.isEmpty()) {
      LogHelper.info(this) { "Unable to set covers, covers are empty." }
      binding.noCover.setVisible(true)
      return
    }
    binding.noCover.setGone()
    val cover1 = covers.firstOrNull()
    // Missing covers repeat the first one; for example, two covers give cover1, covers[1], cover1,
    // and one cover fills all three slots with it.
    val cover2 = if (covers.size > 1) {
      covers[1]
    } else {
      cover1
    }
    val cover3 = if (covers.size > 2) {
      covers[2]
    } else {
      cover1
    }
    imageLoader.loadImageWithCallbacks(
        binding.stackedCover3.ivCover,
        cover1,
        success = { _ ->
          post(
              StackCoverUpdateTask(
                  view = this,
                  imageLoader = imageLoader,
                  secondCover = cover2,
                  thirdCover = cover3
              ))
        },
        fail = {
          this.post(StackCoverRevealTask(this))
        }
    )
  }

  private class StackCoverUpdateTask(
      private val view: StackCoverView,
      private val imageLoader: ImageLoader,
      private val secondCover: Map<Int, String>?,
      private val thirdCover: Map<Int, String>?,
  ) : Runnable {
    override fun run() {
      view.binding.run {
        imageLoader.loadMap(stackedCover2.ivCover, secondCover)
        imageLoader.loadMap(stackedCover1.ivCover, thirdCover)
      }
      view.post(StackCoverRevealTask(view))
    }
  }

  private class StackCoverRevealTask(private val view: StackCoverView) : Runnable {
    override fun run() {
      view.binding.run {
        groupCover.forEach { it.setVisible(true) }
        noCover.setGone()
      }
    }
  }
}
