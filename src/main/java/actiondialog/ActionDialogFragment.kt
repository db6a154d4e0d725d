/*
 * Shows a bottom sheet with an optional title and message and up to three buttons, all described
 * by ActionDialogParams kept in the fragment arguments. Builder collects texts from string
 * resources and shows the dialog under a caller-chosen tag. A button click or a cancel sends an
 * Action through the Fragment Result API, keyed by that tag and stored under BUTTON_ACTION, so the
 * caller must listen on the same tag. Action kinds are Parcelable so they can travel in the result
 * Bundle.
 */
package actiondialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.putBundleArgs
import app.ui.view.setGone
import com.google.android.material.button.MaterialButton
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentActionBinding
import presentation.fragment.requireArgument

class ActionDialogFragment : BaseDialogFragment() {
    @get:LayoutRes
    override val layoutResId = R.layout.dialog_fragment_action

    /**
     * Lazy so arguments are read only once attached; the FragmentManager restores arguments, so
     * params survive recreation.
     */
    private val params by lazy { requireArgument<ActionDialogParams>(PARAMS) }

    private val binding : DialogFragmentActionBinding? by fragmentViewBinding(DialogFragmentActionBinding::bind)

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        // When false, back press and outside taps do not dismiss the sheet, so no Cancel result
        // comes from them.
        isCancelable = params.isCancelable
    }

    override fun bindContent() {
        binding?.apply {
            // Inside run the bare names title and message are the params texts, so the views must
            // be reached through this@apply.
            params.run {
                if (title.isNullOrEmpty()) {
                    this@apply.title.setGone()
                } else {
                    this@apply.title.text = title
                }
                if (message.isNullOrEmpty()) {
                    this@apply.message.setGone()
                } else {
                    this@apply.message.text = message
                }

                bindButton(positiveButton, null, positiveButtonText, tag, Action.Positive(args))
                bindButton(negativeButton, negativeDivider, negativeButtonText, tag, Action.Negative(args))
                bindButton(neutralButton, neutralDivider, neutralButtonText, tag, Action.Neutral(args))
            }
        }
    }

    override fun onCancel(dialog : DialogInterface) {
        // Carries the same args as the buttons, so a listener tells a dismissal from a choice by
        // the Action type alone.
        setFragmentResult(params.tag, bundleOf(BUTTON_ACTION to Action.Cancel(params.args)))
    }

    // A button without text is hidden together with its divider.
    fun bindButton(button : MaterialButton, divider : View?, text : CharSequence?, dialogTag : String, buttonAction : Action) {
        // Blank, not just empty, text hides the button: a text of " " hides it, while bindContent
        // still shows a title of " ".
        if (!text.isNullOrBlank()) {
            button.text = text
            button.setOnClickListener(ButtonClickListener(this, dialogTag, buttonAction))
        } else {
            button.setGone()
            divider?.setGone()
        }
    }

    class Builder(private val context : Context) {
        var title : String? = null
        var message : String? = null
        var positiveButtonText : CharSequence? = null
        var negativeButtonText : CharSequence? = null
        var args : Bundle? = null
        var isCancelable : Boolean = true

        fun setTitle(@StringRes titleResId : Int) {
            title = context.getString(titleResId)
        }

        fun setMessage(@StringRes messageResId : Int) {
            message = context.getString(messageResId)
        }

        fun setPositiveButtonText(@StringRes textResId : Int) {
            positiveButtonText = context.getText(textResId)
        }

        fun setNegativeButtonText(@StringRes textResId : Int) {
            negativeButtonText = context.getText(textResId)
        }

        fun show(fragmentManager : FragmentManager, tag : String) {
            // Builder has no neutral text, so the null passed here always hides the neutral button
            // and its divider.
            val params = ActionDialogParams(
                    tag,
                    title,
                    message,
                    positiveButtonText,
                    negativeButtonText,
                    null,
                    isCancelable,
                    args
            )
            // The tag is both the fragment tag and the result key the caller must listen on.
            ActionDialogFragment().apply { putBundleArgs(PARAMS to params) }.show(fragmentManager, tag)
        }
    }

    sealed class Action : Parcelable {
        // Parcelled by hand (the build has no parcelize compiler plugin): each kind writes its args.
        data class Positive(val args : Bundle?) : Action() {
            /**
             * Each kind needs its own CREATOR: a Bundle records the concrete class, and
             * unparcelling looks up that class's CREATOR to rebuild the right kind.
             */
            companion object { @JvmField val CREATOR = creator(::Positive) }
        }

        data class Negative(val args : Bundle?) : Action() {
            companion object { @JvmField val CREATOR = creator(::Negative) }
        }

        data class Neutral(val args : Bundle?) : Action() {
            companion object { @JvmField val CREATOR = creator(::Neutral) }
        }

        data class Cancel(val args : Bundle?) : Action() {
            companion object { @JvmField val CREATOR = creator(::Cancel) }
        }

        override fun describeContents() : Int = 0

        override fun writeToParcel(dest : Parcel, flags : Int) {
            // Only the args bundle is written, since the kind comes from the CREATOR that reads
            // it; this when is exhaustive over the sealed kinds, so a new kind fails to compile
            // until it is added here.
            dest.writeBundle(when (this) {
                is Positive -> args
                is Negative -> args
                is Neutral -> args
                is Cancel -> args
            })
        }

        /**
         * Inline, so the block may return from the caller's function; other kinds skip the block.
         */
        inline fun ifPositive(block : (args : Bundle?) -> Unit) {
            if (this is Positive) {
                block(args)
            }
        }

        inline fun ifNegative(block : (args : Bundle?) -> Unit) {
            if (this is Negative) {
                block(args)
            }
        }

        inline fun ifCancel(block : (args : Bundle?) -> Unit) {
            if (this is Cancel) {
                block(args)
            }
        }
    }

    companion object {
        private const val PARAMS = "params"
        const val BUTTON_ACTION = "button_action"
        const val TAG = "action_dialog"

        private fun <T : Action> creator(create : (Bundle?) -> T) = object : Parcelable.Creator<T> {
            // Uses Action's class loader so Parcelable values inside args can be resolved.
            override fun createFromParcel(source : Parcel) : T = create(source.readBundle(Action::class.java.classLoader))

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size : Int) : Array<T?> = arrayOfNulls<Action>(size) as Array<T?>
        }
    }
}
