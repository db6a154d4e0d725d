/*
 * Binds the rating screen, rooted in a LinearLayout, to its toolbar, rating bar, comment field and
 * submit button, plus three views showing release info. bind is the only way to build it, and each
 * view is looked up once as the fields initialize in order.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.R
import no.rensavo.presentation.common.view.MaterialProgressButton
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.textview.ChainTextView

/** View binding of res/layout/fragment_rating.xml (app.rating.RatingFragment). */
class FragmentRatingBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    /**
     * Cover, title and authors are typed nullable, so each holds null whenever the inflated layout
     * has no view with that id, and callers must check them before use.
     */
    @JvmField val coverImageView: ReleaseCoverView? = rootView.findViewById(R.id.cover_image_view)
    @JvmField val titleTextView: TextView? = rootView.findViewById(R.id.title_text_view)
    @JvmField val authorsTextView: ChainTextView? = rootView.findViewById(R.id.authors_text_view)
    @JvmField val ratingBar: RatingBar = rootView.findViewById(R.id.rating_bar)
    @JvmField val commentEditText: EditText = rootView.findViewById(R.id.comment_edit_text)
    @JvmField val btnSubmit: MaterialProgressButton = rootView.findViewById(R.id.btn_submit)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentRatingBinding = FragmentRatingBinding(view as LinearLayout)
    }
}
