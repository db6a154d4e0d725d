/*
 * Carries the login screen's views as they were passed to the constructor. scrollView and
 * imageView are nullable, so whoever builds the binding may pass null for them, while the button,
 * container root and text view are required.
 */
package databinding

import android.widget.ImageView
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import no.rensavo.presentation.common.view.MaterialProgressButton

/** View binding of res/layout/fragment_login.xml (bound by LoginFragment2.Binder2). */
class FragmentLoginBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val button: MaterialProgressButton,
    @JvmField val scrollView: ScrollView?,
    @JvmField val containerRoot: CoordinatorLayout,
    @JvmField val imageView: ImageView?,
    @JvmField val textView: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView
}
