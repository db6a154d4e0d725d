/*
 * Shows the rating form for one release and builds it from the navigation argument. A new rating
 * goes to the view model, and an edit runs EditRatingCoroutine. The view model's release stream,
 * error events and submitting flag feed back into the views, so the button shows progress and the
 * inputs lock while a request runs.
 */
package app.rating

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import app.catalog.ReleaseBundle
import app.concurrent.fragmentViewBinding
import no.rensavo.R
import ui.insets.applyBottomIndentInsets
import app.navigation.RatingOperation
import app.release.subscribeById
import kotlinx.coroutines.Dispatchers
import no.rensavo.databinding.FragmentRatingBinding
import presentation.fragment.getAvailableContentHeight
import presentation.fragment.hideKeyboard
import presentation.fragment.requireArgument
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import presentation.viewmodel.launchSafely
import kotlinx.coroutines.flow.distinctUntilChanged

class RatingFragment : BaseHiltFragment() {
  /**
   * The getter's JVM name is changed because the property's getter would otherwise compile to the
   * same signature as the getScreenViewModel() override below.
   */
  @get:JvmName("ratingViewModel")
  internal val screenViewModel: RatingViewModel by viewModels()

  override fun getScreenViewModel() = screenViewModel

  override fun getScreenName(): String = "rating"

  private val binding: FragmentRatingBinding? by fragmentViewBinding(FragmentRatingBinding::bind)

  private val ratingOperation: RatingOperation by lazy { requireArgument("rating_operation") }

  override fun onDestroyView() {
    hideKeyboard()
    super.onDestroyView()
  }

  override fun setupViews() {
    val ratingOperation = ratingOperation
    binding?.run {
      // RatingClickListener's mode 0 (it also serves the reader, so it waits on the reader's screen).
      toolbar.setNavigationOnClickListener { screenViewModel.navigateBack() }
      ratingBar.setCount(ratingOperation.count())
      btnSubmit.setOnDebouncedClickListener {
        // The binding is read again at click time, because the view may have been destroyed after
        // the listener was set.
        binding?.let {
          val rating = it.ratingBar.getCount()
          val comment = it.commentEditText.text.toString().trim()
          // Create hands the values to the view model. Edit runs EditRatingCoroutine under the
          // view model's exception handler, using the rating id carried by the operation.
          when (val operation = ratingOperation) {
            is RatingOperation.Create -> {
              screenViewModel.rateRelease(rating, comment)
            }

            is RatingOperation.Edit -> {
              with(screenViewModel) {
                launchSafely(exceptionHandler) {
                  EditRatingCoroutine(this@with, operation.ratingId, rating, comment)()
                }
              }
            }
          }
        }
      }
      if (ratingOperation is RatingOperation.Edit) {
        commentEditText.setText(ratingOperation.comment)
      }
      // If the root is already laid out with nothing pending, the insets are applied at once.
      // Otherwise the listener waits for the next layout and removes itself first, so the insets
      // are applied only once.
      if (root.isLaidOut && !root.isLayoutRequested) {
        root.applyBottomIndentInsets { getAvailableContentHeight() }
      } else {
        root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
          ) {
            view.removeOnLayoutChangeListener(this)
            view.applyBottomIndentInsets { getAvailableContentHeight() }
          }
        })
      }
    }
  }

  override fun observeState() {
    observe(screenViewModel.errorEvent, ::dispatchViewError)
    // Identical consecutive bundles are dropped before conversion to LiveData, so bindRelease does
    // not rebind unchanged content.
    observe(
      screenViewModel.releaseRepository.subscribeById(screenViewModel.releaseId).distinctUntilChanged()
        .asLiveData(Dispatchers.IO),
      ::bindRelease
    )
    observe(screenViewModel.submitting, ::bindRatingSubmissionState)
  }

  private fun bindRelease(content: ReleaseBundle?) {
    binding?.run {
      toolbar.title = getString(R.string.rating_toolbar_title, content?.release?.title.orEmpty())
      coverImageView?.loadCover(imageLoader, content?.release?.cover)
      titleTextView?.text = content?.release?.title
      // When the bundle or its author list is null, the authors view keeps its previous text.
      content?.authors?.run {
        authorsTextView?.setElements(this, AuthorNameSelector)
      }
    }
  }

  private fun bindRatingSubmissionState(inProgress: Boolean) {
    binding?.run {
      btnSubmit.setLoadingState(inProgress)
      commentEditText.isEnabled = !inProgress
      ratingBar.setClickRating(!inProgress)
      ratingBar.setTouchRating(!inProgress)
    }
  }

  companion object
}
