package no.rensavo.presentation.common.view

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import no.rensavo.presentation.common.view.BeatSearchView.Companion.handleEditorAction
import no.rensavo.presentation.common.view.BeatSearchView.Companion.hideImeOnFocusLost

/** Hides the keyboard when the search field loses focus. */
class SearchFocusChangeListener(private val searchView: BeatSearchView) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) = searchView.hideImeOnFocusLost(hasFocus)
}

/** Submits the query on the keyboard's search (or enter) action. */
class SearchEditorActionListener(private val searchView: BeatSearchView) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        searchView.handleEditorAction(actionId)
}

/** Reports each change of the query text to the search view's listener. */
class SearchTextChangeCallback(private val searchView: BeatSearchView) : (String) -> Unit {
    override fun invoke(query: String) {
        searchView.queryTextListener?.onQueryChange(query)
    }
}
