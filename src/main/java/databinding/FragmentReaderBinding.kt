/*
 * Binds the reader screen's CoordinatorLayout. The constructor looks up the finish button and book
 * title, the bookmark controls, the ReaderView, the unavailable text and loading bar, the bottom
 * bar with its slider and page labels, the action icons and the download controls. Each lookup
 * happens once, when bind builds the binding.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.slider.Slider
import no.rensavo.R
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.sdk.android.reader.view.ReaderView

/** View binding of res/layout/fragment_reader.xml (reader.ReaderFragment). */
class FragmentReaderBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    /**
     * Not a lookup: this is the root itself, so containerCoordinator and getRoot return the same
     * object.
     */
    @JvmField val containerCoordinator: CoordinatorLayout = rootView
    @JvmField val finish: ImageView = rootView.findViewById(R.id.finish)
    @JvmField val bookTitle: TextView = rootView.findViewById(R.id.book_title)
    @JvmField val bookmarkContainer: FrameLayout = rootView.findViewById(R.id.bookmark_container)
    @JvmField val bookmark: ImageView = rootView.findViewById(R.id.bookmark)
    /**
     * Kotlin checks each found view against the declared non-null type, so an id absent from the
     * layout fails the constructor instead of leaving a null field.
     */
    @JvmField val reader: ReaderView = rootView.findViewById(R.id.reader)
    @JvmField val readerUnavailableText: TextView = rootView.findViewById(R.id.reader_unavailable_text)
    @JvmField val progressBar: ContentLoadingProgressBar = rootView.findViewById(R.id.progress_bar)
    @JvmField val bottomAppBar: LinearLayout = rootView.findViewById(R.id.bottom_app_bar)
    @JvmField val slider: Slider = rootView.findViewById(R.id.slider)
    @JvmField val sectionInfo: TextView = rootView.findViewById(R.id.section_info)
    @JvmField val totalPages: TextView = rootView.findViewById(R.id.total_pages)
    @JvmField val note: ImageView = rootView.findViewById(R.id.note)
    @JvmField val showBookmarks: ImageView = rootView.findViewById(R.id.show_bookmarks)
    @JvmField val appearance: ImageView = rootView.findViewById(R.id.appearance)
    @JvmField val bookmarkList: ImageView = rootView.findViewById(R.id.bookmark_list)
    @JvmField val downloadControls: DownloadView = rootView.findViewById(R.id.download_controls)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Casts the view and throws ClassCastException for a root of another type.
         */
        @JvmStatic
        fun bind(view: View): FragmentReaderBinding = FragmentReaderBinding(view as CoordinatorLayout)
    }
}
