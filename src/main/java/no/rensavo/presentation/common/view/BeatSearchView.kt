/*
 * A search box made from an inflated layout holding a text field and a clear button. Focus
 * changes, editor actions and text edits go to handler objects that are each given this view. The
 * companion holds extension functions that hide the keyboard when focus is lost and that handle
 * editor actions. Submitted queries go out through queryTextListener, which stays null until
 * setOnQueryTextChangeListener is called. The keyboard is shown and hidden through
 * InputMethodManager.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import app.ui.view.addOnTextChanged
import no.rensavo.R
import androidx.appcompat.widget.AppCompatEditText as SearchEditText

class BeatSearchView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    @JvmField
    val clearButton: ImageButton
    @JvmField
    val queryEditText: SearchEditText
    internal var queryTextListener: QueryTextListener? = null

    /**
     * Reading returns the field's live Editable. Setting a value moves the cursor to its end;
     * setting null skips that step.
     */
    var query: CharSequence?
        get() = queryEditText.text
        set(query) {
            queryEditText.setText(query)
            if (query != null) {
                queryEditText.setSelection(queryEditText.length())
            }
        }

    companion object {
        /**
         * Only losing focus has an effect here; gaining focus does not show the keyboard.
         */
        fun BeatSearchView.hideImeOnFocusLost(hasFocus: Boolean) {
            if (!hasFocus) {
                setImeVisibility(false)
            }
        }

        fun BeatSearchView.handleEditorAction(actionId: Int): Boolean {
            // Both the search action and an unspecified action submit the current text and hide
            // the keyboard. Returning true marks the action as consumed; any other action returns
            // false and is left to the editor.
            return if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                queryTextListener?.onQuerySubmit(queryEditText.text.toString())
                setImeVisibility(false)
                true
            } else {
                false
            }
        }
    }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_search, this, true)
        clearButton = findViewById(R.id.clear_button)
        queryEditText = findViewById(R.id.search_query_text)
        // Tapping the button with an empty field drops focus. Tapping it with text clears the
        // text, keeps focus in the field and shows the keyboard.
        clearButton.setOnClickListener {
            val isEmpty = TextUtils.isEmpty(queryEditText.getText().toString())
            if (isEmpty) {
                clearFocus()
            } else {
                queryEditText.setText("")
                queryEditText.requestFocus()
                setImeVisibility(true)
            }
        }
        queryEditText.onFocusChangeListener = SearchFocusChangeListener(this)
        queryEditText.setOnEditorActionListener(SearchEditorActionListener(this))

        // Two separate text-change hooks are attached, each with its own handler built from this
        // view.
        queryEditText.addOnTextChanged(SearchTextChangeCallback(this))
        queryEditText.addTextChangedListener(SearchTextWatcher(this))
    }

    fun setOnQueryTextChangeListener(onQueryTextListener: QueryTextListener?) {
        queryTextListener = onQueryTextListener
    }

    private fun setImeVisibility(visible: Boolean) {
        val imm = context.getSystemService(InputMethodManager::class.java)
        if (!visible) {
            // Hiding uses the view's window token, while showing targets the text field itself.
            imm.hideSoftInputFromWindow(windowToken, 0)
        } else {
            imm.showSoftInput(queryEditText, 0)
        }
    }

    interface QueryTextListener {
        fun onQueryChange(query: String)
        fun onQuerySubmit(query: String)
    }
}
