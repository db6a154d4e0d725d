/*
 * Shows a purchase confirmation sheet for a release and reflects the purchase flow driven by
 * ReleasePurchaseViewModel. bindContent sets the click handlers and fills the description and
 * button text from the "release_price" argument. setupListeners observes the view model's loading
 * state, error, insufficient-funds and success outputs. The view binding comes from the private
 * ViewBinder and may be null, so every view access goes through a null check. Outcomes are shown
 * in place by hiding the bottom section group and revealing the errorMessage text.
 */
package purchase

import actiondialog.AbstractDialogFragment
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.reader.toc.injectFromActivity
import app.fragment.autoclear.putBundleArgs
import app.concurrent.fragmentViewBinding
import com.google.android.material.button.MaterialButton
import databinding.DialogFragmentReleasePurchaseBinding
import errors.ViewError
import app.lifecycle.observe
import no.rensavo.R
import no.rensavo.presentation.common.view.DecimalFormats
import no.rensavo.presentation.common.view.MaterialProgressButton
import app.reader.toc.ReaderClickListener
import app.ui.view.setVisible

class ReleasePurchaseDialogFragment: AbstractDialogFragment() {
  companion object {
    val TAG: String = ReleasePurchaseDialogFragment::class.java.name
  }

  internal val viewModel by viewModels<ReleasePurchaseViewModel>()

  /** The view model comes from the activity's factory, which creates the app's view models. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = requireActivity().defaultViewModelProviderFactory

  /** No Hilt base injects this sheet: the image loader comes from the activity's component. */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    injectFromActivity()
  }
  private val binding by fragmentViewBinding(ViewBinder)

  private val numberFormatter = DecimalFormats.decimalFormat

  override val layoutResId: Int = R.layout.dialog_fragment_release_purchase
  override fun bindContent() {
    // With no binding, the method returns without setting listeners or text.
    val binderResult = binding ?: return

    binderResult.completePurchaseButton.setOnClickListener(
      ReaderClickListener(this, 1)
    )
    binderResult.closeButton.setOnClickListener(
      DismissClickListener(this)
    )

    // A missing price argument reads as 0f and takes the unpriced texts below.
    val releasePrice = requireArguments().getFloat("release_price", 0f)

    with(binderResult.description) {
      if (releasePrice == 0f) {
        setText(R.string.purchase_description)
        binderResult.completePurchaseButton.setText(R.string.complete_purchase_button)
      } else {
        val priceStr = numberFormatter.format(releasePrice)
        // Truncated only to pick the plural form, while the shown amount is priceStr; for example,
        // 2.5f selects quantity 2 and 0.99f selects quantity 0.
        val price = releasePrice.toInt()

        text = this@ReleasePurchaseDialogFragment.resources.getQuantityString(
          R.plurals.purchase_description, price, priceStr
        )
        binderResult.completePurchaseButton.text = this@ReleasePurchaseDialogFragment.resources.getQuantityString(
          R.plurals.complete_purchase_button, price, priceStr
        )
      }
    }
  }

  override fun setupListeners() {
    observe(viewModel.purchaseLoading, ::bindPurchaseLoadingProgress)
    observe(viewModel.errorEvent, ::handlePurchaseReleaseError)
    // Opens an ActionDialogFragment under the tag "insufficient_funds_dialog" through the parent
    // fragment manager, then dismisses this sheet; the new dialog is not a child of this one, so
    // it stays up after the dismiss.
    observe(viewModel.insufficientFundsEvent) {
      val context = requireContext()
      val title = context.getString(R.string.insufficient_funds_message_title)
      val message = context.getString(R.string.insufficient_funds_message_body)
      val actionText = context.getText(R.string.got_it_positive_response)
      val fragmentManager = parentFragmentManager
      val params = ActionDialogParams(
        "insufficient_funds_dialog", title, message, actionText, null, null, true, null
      )
      val actionDialog = ActionDialogFragment()
      actionDialog.putBundleArgs("params" to params)
      actionDialog.show(fragmentManager, "insufficient_funds_dialog")
      dismiss()
    }
    observe(viewModel.successEvent) {
      showErrorMessage(R.string.purchase_completed_message)
      // The completion text is already shown; DismissRunnable is posted on the main looper to run
      // after 1500 ms.
      Handler(Looper.getMainLooper())
        .postDelayed(DismissRunnable(this), 1_500L)
    }
  }

  /**
   * Used for both failure and success messages: hides the bottom section group as INVISIBLE, so it
   * keeps its space, and shows errorMessage with the given text. Does nothing without a binding.
   */
  fun showErrorMessage(@StringRes messageRes: Int) {
    binding?.run {
      bottomSectionGroup.visibility = View.INVISIBLE
      errorMessage.setVisible(true)
      errorMessage.setText(messageRes)
    }
  }

  // Binds the dialog's views, failing on the first required view that is missing.
  private object ViewBinder: (View) -> DialogFragmentReleasePurchaseBinding {
    override fun invoke(view: View): DialogFragmentReleasePurchaseBinding {
      val completePurchaseButton = view.findViewById<MaterialProgressButton>(R.id.complete_purchase_button)
        ?: throw missingView(view, R.id.complete_purchase_button)
      val closeButton = view.findViewById<MaterialButton>(R.id.close_button)
        ?: throw missingView(view, R.id.close_button)
      // Checked only for presence; the binding does not hold the close image or title views.
      view.findViewById<ImageView>(R.id.close_image_button)
        ?: throw missingView(view, R.id.close_image_button)
      val errorMessage = view.findViewById<TextView>(R.id.error_message)
        ?: throw missingView(view, R.id.error_message)
      view.findViewById<TextView>(R.id.title)
        ?: throw missingView(view, R.id.title)
      val description = view.findViewById<TextView>(R.id.description)
        ?: throw missingView(view, R.id.description)
      val bottomSectionGroup = view.findViewById<Group>(R.id.bottom_section_group)
        ?: throw missingView(view, R.id.bottom_section_group)

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return DialogFragmentReleasePurchaseBinding(
        view as ConstraintLayout,
        completePurchaseButton,
        closeButton,
        errorMessage,
        description,
        bottomSectionGroup
      )
    }

    /**
     * Builds the exception for callers to throw, naming the missing view by its resource name.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
      val resourceName = view.resources.getResourceName(id)
      return NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
  }

  private fun bindPurchaseLoadingProgress(isLoading: Boolean) {
    binding?.run {
      // While loading, the sheet cannot be cancelled and the close button is disabled, so the user
      // cannot leave mid-purchase.
      isCancelable = !isLoading
      completePurchaseButton.setLoadingState(isLoading)
      closeButton.isEnabled = !isLoading
    }
  }

  private fun handlePurchaseReleaseError(error: ViewError) {
    // Only NETWORK_FAILURE gets its own text; every other error shows the general try-again
    // message.
    val errorMessageRes = if (error == ViewError.NETWORK_FAILURE) {
      R.string.network__connection_error
    } else {
      R.string.error__general_try_again_later
    }
    showErrorMessage(errorMessageRes)
  }
}
