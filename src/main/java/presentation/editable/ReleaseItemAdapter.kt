/*
 * Binds each ReleaseBundle to one list row, showing its title, cover, series number, authors or
 * podcast date, finished icon, media availability and download state. Rows are matched by release
 * id when diffing. A tap on a row passes the release id to onTitleClick, and a tap on its action
 * button passes it to onSubtitleClick. The actionsVisible flag is shared by every row but only
 * read in bind. So whoever changes it must also trigger a rebind, as ToggleCheckedListener does.
 */
package presentation.editable

import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.catalog.DownloadStatus
import app.catalog.ReleaseBundle
import app.catalog.ReleaseType
import app.databinding.ReleaseItemBinding
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.validation.RadixValidator
import android.view.ViewGroup
import no.rensavo.R

class ReleaseItemAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val coverLoader: ImageLoader,
    private val showReleaseType: Boolean,
    private val onTitleClick: (String) -> Unit,
    private val onSubtitleClick: (String) -> Unit
) : DiffListAdapter<ReleaseBundle, ReleaseItemAdapter.ReleaseViewHolder>({ old, new -> old.release.id == new.release.id }) {

    // Applies to all rows at once, but takes effect only when a row is next bound, and is reset
    // only by submitting a null or empty list.
    internal var actionsVisible = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseViewHolder {
        return ReleaseViewHolder(
            ReleaseItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    // Clears actionsVisible when the list is null or empty, so the next non-empty list starts with
    // action buttons hidden.
    override fun submitList(list: List<ReleaseBundle>?) {
        if (list == null || list.isEmpty()) {
            actionsVisible = false
        }
        super.submitList(list)
    }

    inner class ReleaseViewHolder(private val binding: ReleaseItemBinding) :
        BindingViewHolder<ReleaseBundle>(binding) {

        override fun bind(item: ReleaseBundle) {
            val release = item.release
            val releaseId = release.id

            // Captures releaseId rather than the position, so the click reports the bound item
            // even if the list shifts.
            binding.root.setOnDebouncedClickListener { onTitleClick(releaseId) }

            binding.actionButton.isVisible = actionsVisible
            binding.actionButton.setOnDebouncedClickListener { onSubtitleClick(releaseId) }

            // Only releases with a series entry get a number. Podcasts use the episode prefix and
            // others the release prefix; for example, idx 3 fills the chosen format string with 3.
            val idx = item.seriesEntry?.releaseNumber
            if (idx != null) {
                with(binding.numberText) {
                    setVisible(true)
                    text = binding.root.context.getString(
                        if (release.type == ReleaseType.PODCAST) {
                            R.string.episode_index_prefix
                        } else {
                            R.string.release_index_prefix
                        },
                        idx
                    )
                }
            } else {
                // Every branch sets visibility explicitly because holders are recycled. A number
                // shown for an earlier item would otherwise stay visible.
                binding.numberText.setGone()
            }

            with(binding.cover) {
                loadCover(coverLoader, release.cover)
                if (showReleaseType) {
                    setReleaseTypeOverlay(release.type)
                }
            }

            with(binding.authors) {
                // For podcasts the authors view shows the release date instead, and it is hidden
                // when releaseDate is null. Other types list their authors through IdSelector.
                if (release.type == ReleaseType.PODCAST) {
                    val releaseDate = release.releaseDate
                    if (releaseDate != null) {
                        setVisible(true)
                        text = dateTimeFormatter.formatDate(releaseDate)
                    } else {
                        setGone()
                    }
                } else {
                    setElements(item.authors, IdSelector)
                }
            }

            binding.title.text = release.title
            binding.finishedIcon.setVisible(item.isFinished)

            // When RadixValidator reports the media available, the row shows mediaAvailableFrom
            // formatted as a date and time; otherwise the line is hidden.
            val isMediaAvailable = RadixValidator.isMediaAvailable(item)
            with(binding.mediaAvailable) {
                if (isMediaAvailable) {
                    setVisible(true)
                    text = context.getString(
                        R.string.is_available_from,
                        dateTimeFormatter.formatDateTime(release.mediaAvailableFrom)
                    )
                } else {
                    setGone()
                }
            }

            // While downloading, the text shows the progress, with null progress rendered as 0.
            // Downloaded items get a fixed label, and any other status hides the text.
            when (item.downloadStatus) {
                DownloadStatus.DOWNLOADING -> {
                    with(binding.downloadText) {
                        setVisible(true)
                        text = binding.root.context.getString(
                            R.string.download_status_prefix,
                            item.activeDownloadProgress ?: 0
                        )
                    }
                }
                DownloadStatus.DOWNLOADED -> {
                    with(binding.downloadText) {
                        setVisible(true)
                        text = binding.root.context.getString(R.string.is_downloaded_label)
                    }
                }
                else -> {
                    binding.downloadText.setGone()
                }
            }
        }
    }
}
