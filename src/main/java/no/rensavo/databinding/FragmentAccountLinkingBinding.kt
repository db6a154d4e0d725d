/*
 * Holds the account linking screen's views: a close button and title, then three input steps
 * (phone, code and email). Each step has a container, a text field layout, an edit text and a
 * progress button, and a completion panel follows. Every field is looked up from the root when the
 * binding is constructed through bind or inflate, so callers get fixed references.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.MaterialProgressButton

/** View binding of res/layout/fragment_account_linking.xml (the views the code uses). */
class FragmentAccountLinkingBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val btnClose: ImageButton = rootView.findViewById(R.id.btn_close)
    @JvmField val titleText: TextView = rootView.findViewById(R.id.title_text)
    @JvmField val phoneContainer: LinearLayout = rootView.findViewById(R.id.phone_container)
    @JvmField val phoneLayout: TextInputLayout = rootView.findViewById(R.id.phone_layout)
    @JvmField val phoneEditText: TextInputEditText = rootView.findViewById(R.id.phone_edit_text)
    @JvmField val sendPhoneButton: MaterialProgressButton = rootView.findViewById(R.id.send_phone_button)
    @JvmField val codeContainer: LinearLayout = rootView.findViewById(R.id.code_container)
    @JvmField val codeSentMessage: TextView = rootView.findViewById(R.id.code_sent_message)
    @JvmField val codeLayout: TextInputLayout = rootView.findViewById(R.id.code_layout)
    @JvmField val codeEditText: TextInputEditText = rootView.findViewById(R.id.code_edit_text)
    @JvmField val sendCodeButton: MaterialProgressButton = rootView.findViewById(R.id.send_code_button)
    @JvmField val emailContainer: LinearLayout = rootView.findViewById(R.id.email_container)
    @JvmField val emailLayout: TextInputLayout = rootView.findViewById(R.id.email_layout)
    @JvmField val emailEditText: TextInputEditText = rootView.findViewById(R.id.email_edit_text)
    @JvmField val sendEmailButton: MaterialProgressButton = rootView.findViewById(R.id.send_email_button)
    @JvmField val completionState: LinearLayout = rootView.findViewById(R.id.completion_state)
    @JvmField val completionMessage: TextView = rootView.findViewById(R.id.completion_message)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAccountLinkingBinding {
            // Inflating with attachment off lets a given parent supply only the layout params, and
            // the next line attaches the root by hand.
            val root = inflater.inflate(R.layout.fragment_account_linking, parent, false)
            // With a null parent the ?. skips addView, so attachToParent has no effect and the
            // root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The cast throws ClassCastException unless the layout root is a LinearLayout. All
         * seventeen field initializers then run before bind returns.
         */
        @JvmStatic
        fun bind(view: View): FragmentAccountLinkingBinding = FragmentAccountLinkingBinding(view as LinearLayout)
    }
}
