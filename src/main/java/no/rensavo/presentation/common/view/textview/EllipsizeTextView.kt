/*
 * Shows at most visibleLines lines of its text until expanded, cutting the last shown line so that
 * a clickable ellipsis text fits after it. setText keeps the full text and registers a global
 * layout listener. applyEllipsis reads the current layout, finds the cut and sets the shortened
 * text through super.setText, which leaves fullText intact. Clicking the ellipsis calls the expand
 * listener and shows the full text again.
 */
package no.rensavo.presentation.common.view.textview

import app.properties.ObservableDelegate
import callbacks.TextChangeCallback
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.di.StyleableAttrs
import no.rensavo.R
import no.rensavo.presentation.common.view.OnGlobalLayoutRunner
import androidx.appcompat.widget.AppCompatTextView as ListAppender

/**
 * Custom TextView that can set max visible lines of text
 * Adds a custom ellipsize effect
 */

class EllipsizeTextView(context: Context, attrs: AttributeSet?) : ListAppender(context, attrs, 0) {

    /**
     * Read from attribute index 2 with a default of 6, and line counts are compared against it.
     */
    private var visibleLines by ObservableDelegate<Int>()
    private var ellipsizeText by ObservableDelegate<String>()
    /**
     * When true, applyEllipsis does nothing; only setShouldBeExpanded and state restore set it,
     * and a click on the ellipsis does not.
     */
    private var expanded = false
    private var onExpandListener: (() -> Unit)? = null
    /**
     * Holds the last text given to setText, with null stored as empty, and applyEllipsis cuts its
     * result from it.
     */
    private var fullText: CharSequence? = null

    private val ellipsizeColor: Int

    private var lineSpacingAdd: Float = super.getLineSpacingExtra()
    private var lineSpacingMultiplier: Float = super.getLineSpacingMultiplier()

    init {
        // Default ellipsize color, used when the attribute is not set
        val defaultColor = context.getColor(R.color.ellipsize_default_color)
        val styledAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.EllipsizeTextView, 0, 0)
        // Index 2: visible lines, 0: ellipsize text, 1: ellipsize color
        visibleLines = styledAttr.getInt(2, 6)
        ellipsizeText = styledAttr.getString(0) ?: ""
        ellipsizeColor = styledAttr.getColor(1, defaultColor)
        styledAttr.recycle()
    }

    /**
     * Being a getter, each access builds a new span; on click it calls the expand listener and
     * then shows the full text.
     */
    private val ellipsizeTextClickableSpan
        get() = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onExpandListener?.invoke()
                showFullText()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ellipsizeColor
            }
        }
    
    fun applyEllipsis() {
        val line = visibleLines - 1
        if (!expanded && lineCount > visibleLines) {
            val lineStart = layout.getLineStart(line)
            var lineEnd = layout.getLineEnd(line)

            val ellipsiLineWidth = paint.measureText(ellipsizeText)
            val viewWidth = width - paddingLeft - paddingRight

            fun subsequenceAsString(s: CharSequence, start: Int, end: Int) =
                s.subSequence(start, end).toString()

            var remainingChars = fullText?.let { subsequenceAsString(it, lineStart, lineEnd) } ?: ""
            var cursor = lineEnd
            // Trailing newlines are stepped off so they count neither in the width nor before the
            // ellipsis.
            while (remainingChars.endsWith("\n")) {
                cursor--
                remainingChars = fullText?.let { subsequenceAsString(it, lineStart, cursor) } ?: ""
            }
            val lineWidth = ellipsiLineWidth + paint.measureText(remainingChars)
            var fits = lineWidth <= viewWidth
            // If the line is too wide, the end first jumps back by the ellipsis length unless that
            // would reach lineStart, then moves back one char at a time until the text fits; for
            // example, lineEnd 120 and a 6-char ellipsis start the search at 114.
            if (!fits) {
                val minIndex = lineEnd - ellipsizeText.length
                if (minIndex > lineStart) {
                    lineEnd = minIndex
                }
                while (!fits && lineEnd > lineStart) {
                    remainingChars =
                        fullText?.let { subsequenceAsString(it, lineStart, lineEnd) } ?: ""

                    val lineWidth = ellipsiLineWidth + paint.measureText(remainingChars)
                    fits = lineWidth <= viewWidth
                    if (!fits) lineEnd--
                }
                cursor = lineEnd
            }

            var result: CharSequence = fullText?.let { subsequenceAsString(it, 0, cursor) } ?: ""
            val spannableString = SpannableString(ellipsizeText)
            spannableString.setSpan(
                ellipsizeTextClickableSpan,
                0,
                spannableString.length,
                0
            )

            // LinkMovementMethod lets the ClickableSpan receive clicks, and the ellipsis is added
            // only when the kept text is not blank.
            if (!result.isBlank()) {
                movementMethod = LinkMovementMethod.getInstance()
                result = TextUtils.concat(result, spannableString)
            }
            // super.setText bypasses the override, so fullText keeps the whole text, and identical
            // text is not set again.
            if (result != text) {
                super.setText(result, BufferType.SPANNABLE)
            }
        }
    }

    fun showFullText() = super.setText(fullText, BufferType.NORMAL)

    fun setOnExpandListener(listener: () -> Unit) {
        onExpandListener = listener
    }

    /**
     * Passing false only clears the flag, and the shown text stays as it is until applyEllipsis
     * runs again.
     */
    fun setShouldBeExpanded(shouldBeExpanded: Boolean) {
        expanded = shouldBeExpanded
        if (expanded) showFullText()
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Identical text is ignored, so setting it again neither resets the view nor adds another
        // layout listener.
        if (text != fullText) {
            super.setText(text, type)
            fullText = text ?: ""

            // The listener is built from this view and the new text, and it runs on a later global
            // layout, after the new text has been laid out.
            viewTreeObserver.addOnGlobalLayoutListener(
                OnGlobalLayoutRunner(this, TextChangeCallback(this, text))
            )
        }
    }

    /**
     * Builds an off-screen layout with this view's paint, content width and line spacing and no
     * extra padding, and null counts as empty text.
     */
    fun fitsInVisibleLines(text: CharSequence?): Boolean {
        // To check if text fits within lines, we can create a StaticLayout using our
        // attributes and calculate if the line count is lower or equals visible lines
        val text = text ?: ""
        val layout = StaticLayout.Builder.obtain(
            text,
            0,
            text.length,
            this.paint,
            width - paddingLeft - paddingRight
        )
            .setIncludePad(false)
            .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        return layout.lineCount <= visibleLines
    }

    override fun setLineSpacing(add: Float, mult: Float) {
        lineSpacingAdd = add
        lineSpacingMultiplier = mult
        super.setLineSpacing(add, mult)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState() ?: Bundle.EMPTY
        return SavedState(superState).apply {
            // The flag comes from whether the full text is shown, so the view saves as expanded
            // after an ellipsis click even though that click leaves the field false.
            expanded = text.toString() == fullText.toString()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            expanded = state.expanded
        }
    }

    class SavedState : View.BaseSavedState {
        var expanded = false

        constructor(superState: Parcelable) : super(superState)
        constructor(parcel: Parcel) : super(parcel)
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The flag is written as 1 or 0 after the parent's data, and both CREATOR methods read
            // it back in that order.
            out.writeInt(if (expanded) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source).apply {
                        expanded = source.readInt() != 0
                    }
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                    return SavedState(source, loader).apply {
                        expanded = source.readInt() != 0
                    }
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
