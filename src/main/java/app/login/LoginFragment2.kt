/*
 * Builds the login screen: Binder2 binds the layout, and the login button and agreement text are
 * wired to a LoginViewModel scoped to this fragment. The header image is sized to the screen
 * width. setupViews returns early when the binding is null, and bindLoginPartnerProgress likewise
 * does nothing without a view. The button starts the partner login on an IO coroutine in the view
 * model's scope, and tapping the agreement text opens the help link through the view model's
 * navigator.
 */
package app.login

import android.net.Uri
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBindings
import app.ui.view.setOnDebouncedClickListener
import com.google.android.material.textview.MaterialTextView
import databinding.FragmentLoginBinding
import app.concurrent.fragmentViewBinding
import app.display.screenWidth
import ui.insets.ZeroIndentProvider
import ui.insets.applyBottomIndentInsets
import ui.insets.applyCoordinatorInsets
import app.format.IntentUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screen.DestinationFactory
import no.rensavo.R
import no.rensavo.presentation.common.view.MaterialProgressButton
import app.base.BaseViewModel2

class LoginFragment2 : InjectedFragmentBase()  {
    /**
     * Resolves to the fragment itself, so the view model below is kept in this fragment's
     * ViewModelStore and lives as long as that store.
     */
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Uses the owner's default creation extras and factory when it provides them; otherwise it
     * uses empty extras and the fragment's own default factory.
     */
    private val loginViewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: defaultViewModelProviderFactory }
    )

    override fun getScreenViewModel(): BaseViewModel2? = this.loginViewModel

    private val binding: FragmentLoginBinding?  by fragmentViewBinding(Binder2)
    override fun setupViews() {
        val binding = binding?: return
        // Runs on IO in the view model's scope rather than the view's, so the login is cancelled
        // only when the view model is cleared.
        binding.button.setOnDebouncedClickListener  {
            loginViewModel.viewModelScope.launch(context = Dispatchers.IO) { loginViewModel.loginWithPartnerIdContinuation() }
        }

        // Underline every part of the text enclosed in "##" markers and drop the markers
        val source = getString(R.string.login_auth_agreement_text)
        val spanAttrs = arrayOf<CharacterStyle>(UnderlineSpan())
        var spannable: CharSequence = source
        // Each pass underlines the text between the first two remaining markers. It removes the
        // closing marker before the opening one so the start index stays valid. Example: "a ##b##
        // c" gives i=4 and len=5; deleting 5..7 and then 2..4 leaves "a b c" with "b" underlined.
        // With no marker, i becomes 1 and len becomes -1, so the text is shown unchanged.
        var i = source.indexOf("##")+2
        var len = source.indexOf("##", i)
        while (i > -1 && len > -1) {
            spannable = SpannableStringBuilder(spannable)
            // wrap returns a fresh span each time, because setting the same span object again
            // would move it instead of adding a second underline.
            spannable.setSpan(CharacterStyle.wrap(spanAttrs[0]), i, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.delete(len, len + "##".length)
            spannable.delete(i - "##".length, i)
            i = spannable.indexOf("##")+2
            len = spannable.indexOf("##", i)
        }
        binding.textView.text = spannable

        binding.textView.setOnDebouncedClickListener  {
            // Opens the help link as an intent destination through the view model's router6.
            loginViewModel.router6.navigateToScreen(
                DestinationFactory.intentDestination(
                    IntentUtils.createIntent(Uri.parse(getString(
                        R.string.help_link)))))

        }

        val coordinatorLayout = binding.containerRoot
        coordinatorLayout.applyCoordinatorInsets()

        val scrollView = binding.scrollView
        // The layout may have no scroll view, so bottom insets are applied only when one is bound.
        scrollView?.applyBottomIndentInsets(ZeroIndentProvider)

        val image = binding.imageView
        // Set image scale matrix
        if(image!=null) {
            val matrix = image.imageMatrix
            // Scales the drawable to the screen width with the same factor on both axes: a 1080 px
            // screen and a 540 px drawable give 2.0. postScale composes this onto the current
            // matrix.
            val scale = image.context.screenWidth() / image.drawable.intrinsicWidth.toFloat()
            matrix.postScale(scale, scale)
            image.imageMatrix = matrix
        }
    }

    /**
     * Shows or hides the button's loading state; does nothing once the view is gone.
     */
    override fun bindLoginPartnerProgress(show: Boolean) {
        binding?.button?.setLoadingState(show)
    }

    /**
     * Builds FragmentLoginBinding by hand, checking required views in order. id tracks the view
     * being checked, so the exception names the first missing one. The scroll view and first image
     * may be null and are passed as found. The root must be a CoordinatorLayout or the cast
     * throws, and it is passed twice, as both root and container.
     */
    object Binder2 : (View) -> FragmentLoginBinding {
        override fun invoke(view: View): FragmentLoginBinding {
            var id = R.id.button
            val button = ViewBindings.findChildViewById<MaterialProgressButton>(view, R.id.button)
            if (button != null) {
                val scrollView = ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll_view)
                val root = view as CoordinatorLayout
                id = R.id.vLeftGraphicGuideline
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.vLeftGraphicGuideline) != null) {
                    ViewBindings.findChildViewById<Guideline>(view, R.id.vLeftGuideline)
                    ViewBindings.findChildViewById<Guideline>(view, R.id.vRightGuideline)
                    id = R.id.vRightGraphicGuideline
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.vRightGraphicGuideline) != null) {
                        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.vpShiningPeople_1)
                        ViewBindings.findChildViewById<ImageView>(view, R.id.vpShiningPeople_2)
                        id = R.id.vpShiningPeople_3
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.vpShiningPeople_3) != null) {
                            ViewBindings.findChildViewById<ImageView>(view, R.id.vpShiningPeople_4)
                            id = R.id.vpTitle_1
                            if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.vpTitle_1) != null) {
                                id = R.id.vpTitle_2
                                if (ViewBindings.findChildViewById<MaterialTextView>(view, R.id.vpTitle_2) != null) {
                                    id = R.id.vpTitle_3
                                    val title = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.vpTitle_3)
                                    if (title != null) {
                                        return FragmentLoginBinding(root, button, scrollView, root, image, title)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }

    /**
     * Returns the same instance as getScreenViewModel, typed as LoginViewModel.
     */
    override val viewModel: LoginViewModel get() = this.loginViewModel

    companion object

}
