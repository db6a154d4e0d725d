/*
 * Hosts one detail page per release format and switches between them. The view model's release id
 * stream decides which child page is shown. The combined id and alternates stream builds the
 * format tabs once. Selecting a tab writes the chosen alternate's id into the view model's saved
 * state. The last observed id is kept in selectedReleaseId, which the share button and
 * getReleaseId read.
 */
package release.details

import android.content.Context
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.browse.AlternateItem
import app.catalog.ReleaseType
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.putBundleArgs
import app.livedata.combineLatest
import app.lifecycle.observe
import app.settings.ResourceFlags
import app.ui.tabs.TabSelectionListener
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.ui.view.setVisibleAnimate
import javax.inject.Inject
import no.rensavo.R
import presentation.fragment.BaseFragment
import presentation.fragment.requireArgument
import release.details.databinding.FragmentReleaseDetailsContainerBinding
import sharing.ShareReleaseDialogFragment

class ReleaseDetailsFragment : BaseFragment(R.layout.fragment_release_details_container) {

  @Inject
  lateinit var featureRouter: ResourceFlags

  private val viewModelLazy by viewModels<ReleaseDetailsContainerViewModel>()

  private val binding: FragmentReleaseDetailsContainerBinding? by fragmentViewBinding(FragmentReleaseDetailsContainerBinding::bind)

  /**
   * Read on first access, so the argument must be set by then; it serves as the fallback until a
   * release id has been observed.
   */
  private val releaseIdArg by lazy { requireArgument<String>(ARG_RELEASE_ID) }

  fun getReleaseId(): String {
    return selectedReleaseId ?: releaseIdArg
  }

  override fun getScreenName(): String? {
    return null
  }

  /**
   * Null until handleSelectedReleaseId first runs, then updated on every emission of
   * releaseIdLive.
   */
  private var selectedReleaseId: String? = null

  private val tabListener by lazy {
    // Maps the tab position through tabTypes to a release type, then stores the id of the first
    // alternate of that type under ARG_RELEASE_ID in saved state; nothing is stored if alternates
    // are not loaded or none matches.
    TabSelectionListener(onSelected = {
      val releaseType = tabTypes[it.position]
      viewModelLazy.alternatesLive.value
          ?.firstOrNull { alternate -> alternate.type == releaseType }
          ?.releaseId
          ?.also { releaseId -> viewModelLazy.savedState[ARG_RELEASE_ID] = releaseId }
    })
  }

  val viewModel: ReleaseDetailsContainerViewModel
    get() = viewModelLazy

  override fun getScreenViewModel() = viewModelLazy

  /** The view model comes from the activity's factory, which creates the app's view models. */
  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = requireActivity().defaultViewModelProviderFactory

  /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
      .injectManageProfilesFragment(this)
    featureRouter = ResourceFlags(context)
  }

  override fun setupViews() {
    setFragmentResultListener(ShareReleaseDialogFragment.TAG) { _, _ ->
      showMessageRes(R.string.message_share_request_success)
    }
    // The share button keeps its layout state and gets no click handler unless this flag is set.
    if (featureRouter.pushNotifications) {
      binding?.also {
        it.shareButton.apply {
          setVisible(true)
          setOnDebouncedClickListener {
            // A click before any release id has been observed does nothing.
            selectedReleaseId?.also { id ->
              ShareReleaseDialogFragment()
                  .putBundleArgs(ARG_RELEASE_ID to id)
                  .show(parentFragmentManager, ShareReleaseDialogFragment.TAG)
            }
          }
        }
      }
    }
    binding?.backButton?.setOnClickListener(DetailsClickListener(this))
  }

  override fun observeState() {
    // Tabs are built from the id and alternates merged by MarkSelectedAlternates, while child
    // pages follow the id alone.
    observe(viewModel.releaseIdLive.combineLatest(viewModel.alternatesLive, MarkSelectedAlternates), this::bindReleaseAlternates)
    observe(viewModel.releaseIdLive, this::handleSelectedReleaseId)
    observe(viewModel.errorEvent, this::dispatchViewError)
  }

  private fun bindReleaseAlternates(releases: List<AlternateItem>) {
    if (releases.isEmpty()) return
    binding?.tabLayout?.apply {
      // The tab layout's visibility marks that tabs were already added, so later emissions add no
      // duplicates.
      if (isVisible) return
      addTab(releases, ReleaseType.AUDIO_BOOK)
      addTab(releases, ReleaseType.E_BOOK)
      setVisibleAnimate()
      // The listener is registered after the tabs, so selecting a tab while adding it does not
      // write to saved state.
      addOnTabSelectedListener(tabListener)
    }
  }

  private fun addTab(releases: List<AlternateItem>, releaseType: ReleaseType) {
    // A format with no alternate gets no tab.
    val alternate = releases.firstOrNull { it.type == releaseType } ?: return
    binding?.also {
      // Any type other than AUDIO_BOOK is labelled as an e-book.
      val title = when (releaseType) {
        ReleaseType.AUDIO_BOOK -> R.string.label_audio_book
        else -> R.string.label_e_book
      }
      val tab = it.tabLayout.newTab().setText(title)
      it.tabLayout.addTab(tab, alternate.position, alternate.isSelected)
    }
  }

  // Shows the page of the selected release, creating it on first selection.
  private fun handleSelectedReleaseId(releaseId: String) {
    selectedReleaseId = releaseId
    // Detached children do not count as added, so this finds the page currently shown.
    val currentFragment = childFragmentManager.fragments.firstOrNull { it.isAdded }
    val nextFragment = childFragmentManager.findFragmentByTag(releaseId)
    childFragmentManager.beginTransaction().run {
      if (nextFragment == null) {
        // The release id doubles as the fragment tag, so each release has at most one child page,
        // and a revisited one is reattached with its state instead of recreated.
        add(R.id.fragmentContainerView, ReleaseDetailsFragment2().putBundleArgs(ARG_RELEASE_ID to releaseId), releaseId)
      }
      if (currentFragment != null) detach(currentFragment)
      if (nextFragment != null) attach(nextFragment)
      commit()
    }
  }

  companion object {

    private const val ARG_RELEASE_ID = "release_id"

    /**
     * This order sets the position-to-type mapping used by tabListener: position 0 is AUDIO_BOOK
     * and 1 is E_BOOK.
     */
    val tabTypes = arrayOf(ReleaseType.AUDIO_BOOK, ReleaseType.E_BOOK)
  }
}
