/*
 * Shows a play or pause label and icon chosen from playbackState, with both labels read from
 * styled attributes. Assigning playbackState redraws at once through its setter.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.browse.PlaybackState
import app.concurrent.viewBindingWithAttach
import app.di.StyleableAttrs
import no.rensavo.R
import no.rensavo.databinding.ViewBtPlayBinding

class PlayReleaseButton(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    private val binding: ViewBtPlayBinding by viewBindingWithAttach(PlayBindingInflater)

    /**
     * The initializer sets the backing field without running the setter, which is why init calls
     * updateView itself.
     */
    var playbackState: PlaybackState = PlaybackState.INACTIVE
        set(value) {
            field = value
            updateView()
        }

    private val inactiveText: String?
    private val activeText: String?

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.g,
            0,
            0,
        )
        // Index 1 gives the inactive label and index 0 the active one; an unset attribute yields
        // null and an empty label.
        inactiveText = attributes.getString(1)
        activeText = attributes.getString(0)

        attributes.recycle()

        // Must run after both labels are assigned, since updateView reads them.
        updateView()
    }

    fun updateView() {
        binding.tvActionText.text = when (playbackState) {
            PlaybackState.INACTIVE -> inactiveText
            PlaybackState.ACTIVE -> activeText
        }

        binding.ivActionIcon.setImageResource(
            when (playbackState) {
                PlaybackState.INACTIVE -> R.drawable.ic_release_play
                PlaybackState.ACTIVE -> R.drawable.ic_release_pause
            },
        )
    }
}
