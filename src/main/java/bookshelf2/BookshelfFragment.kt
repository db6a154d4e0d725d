/*
 * Shows one bookshelf's releases in a list under a name header, and lets the user switch into an
 * edit mode to rename the shelf, remove releases or delete it after a confirmation dialog. The
 * injected fields are set in onAttach. setupViews builds the adapters and wires the view
 * listeners, and observeState reacts to the view model's LiveData to fill the list, header and
 * toolbar menu. The edit flag lives in bookshelfEditStateHandler: it is saved to and restored from
 * the instance-state Bundle, and updateEditMode pushes it to the adapter and views. Text typed
 * into the name field goes into the view model's storage and updatedName, which saveName reads.
 */
package bookshelf2

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.concurrent.fragmentViewBinding
import app.dispatch.SortingOptionsStateHandler
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.format.DateFormatter
import app.livedata.postUnit
import app.settings.ResourceFlags
import app.ui.view.addOnTextChanged
import app.ui.view.setVisible
import javax.inject.Inject
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentBookshelfBinding
import actiondialog.ActionDialogFragment
import app.ui.list.DividerDecoration
import no.rensavo.presentation.common.recyclerview.ReleaseSortingOptionsAdapter
import app.ui.list.addAdapterIfAbsent
import no.rensavo.presentation.common.view.clearAppBarCallback
import no.rensavo.presentation.common.view.setImeActionListener
import presentation.editable.ReleaseItemAdapter
import presentation.fragment.BaseFragment
import presentation.fragment.hideKeyboard

class BookshelfFragment : BaseFragment(R.layout.fragment_bookshelf) {

    @Inject
    lateinit var sortingOptionsStateHandler: SortingOptionsStateHandler

    @Inject
    lateinit var featureRouter: ResourceFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    @Inject
    lateinit var bookshelfEditStateHandler: BookshelfEditState

    val viewModel by viewModels<BookshelfViewModel>()

    override fun getScreenName() = "release_collection"

    override fun getScreenViewModel() = viewModel

    private val binding by fragmentViewBinding(FragmentBookshelfBinding::bind)

    /**
     * These adapters are assigned in setupViews, and observeState and updateEditMode read them, so
     * those expect setupViews to have run first.
     */
    private var concatAdapter by autoCleared<ConcatAdapter>()
    private var editableReleaseAdapter by autoCleared<ReleaseItemAdapter>()
    private var sortingOptionsAdapter by autoCleared<ReleaseSortingOptionsAdapter>()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /** No Hilt base injects this screen: the image loader and bars come from the activity's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
        // These four assignments replace whatever the injector set for the same fields with
        // instances built here, so these are the objects the rest of the screen uses.
        sortingOptionsStateHandler = SortingOptionsStateHandler()
        featureRouter = ResourceFlags(context)
        dateTimeFormatter = DateFormatter(context)
        bookshelfEditStateHandler = BookshelfEditState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the Bundle is null, so restore receives null and the edit flag below
        // ends up false through the null == true comparison; after recreation both values come
        // back from the keys written in onSaveInstanceState.
        sortingOptionsStateHandler.restore(savedInstanceState)

        // restore state.
        bookshelfEditStateHandler.isEditing = savedInstanceState?.getBoolean(KEY_IS_EDITING, false) == true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the keyboard is closed each time the screen returns to the
        // front.
        hideKeyboard()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the sort state and the edit flag under the same keys that onCreate reads back.
        sortingOptionsStateHandler.save(outState)
        outState.putBoolean(KEY_IS_EDITING, bookshelfEditStateHandler.isEditing)
    }

    override fun setupOptional() {
        // The delete menu item shows its dialog with this same request key; the result carries an
        // Action under BUTTON_ACTION, and the cast throws if that entry is missing or of another
        // type.
        childFragmentManager.setFragmentResultListener(DELETE_COLLECTION_REQUEST_KEY, this) { _, result ->
            val buttonAction = result.get(BUTTON_ACTION) as ActionDialogFragment.Action
            buttonAction.ifPositive {
                // Only the positive button gets here, and the whole result Bundle is handed on.
                InitLambda(this)(result)
            }
        }
    }

    /**
     * Sort-menu clicks go to switchSortOrder, title clicks open the release details and subtitle
     * clicks remove the release from the bookshelf; release types are shown only when
     * featureRouter.debugLogging is set. The ConcatAdapter starts with just the release adapter,
     * and setIsolateViewTypes(false) lets its child adapters share view-type ids.
     */
    override fun setupViews() {
        // Sorting options adapter.
        sortingOptionsAdapter = ReleaseSortingOptionsAdapter(
            onClick = viewModel::switchSortOrder,
            stateHolder = sortingOptionsStateHandler,
            menuRes = R.menu.menu_releases_sort,
        )

        // Bookshelf release adapter.
        editableReleaseAdapter = ReleaseItemAdapter(
            dateTimeFormatter = dateTimeFormatter,
            coverLoader = imageLoader,
            showReleaseType = featureRouter.debugLogging,
            onTitleClick = viewModel::navigateToReleaseDetails,
            onSubtitleClick = viewModel::removeFromBookshelf,
        )

        // Combine adapters.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            editableReleaseAdapter,
        )

        // binding is null when no view exists, and then none of the wiring below runs.
        binding?.run {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            recyclerView.run {
                // Without an item animator, the full rebind in updateEditMode redraws the rows at
                // once instead of animating each change.
                itemAnimator = null
                adapter = concatAdapter

                addItemDecoration(
                    DividerDecoration(
                        requireContext(),
                        R.layout.item_editable_release,
                    ),
                )
            }

            // The chosen filter is only written to storage here; nothing in this class reads it
            // back.
            releaseFilter.setReleaseTypeSelectedListener { filterType ->
                viewModel.storage.set(KEY_FILTER_TYPE, filterType)
            }

            nameInput.run {
                // Text without the multi-line flag, so the keyboard keeps its Done key (saveName below).
                inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_AUTO_CORRECT or
                    InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                // With horizontal scrolling off and no line limit, a long name wraps onto more
                // lines while the input type stays single-line.
                setHorizontallyScrolling(false)
                maxLines = Int.MAX_VALUE

                // Each keystroke clears the error that exitEvent sets and keeps storage and
                // updatedName equal to the field's text.
                addOnTextChanged { text ->
                    nameLayout.error = null
                    viewModel.storage.set(KEY_UPDATED_NAME, text)
                    viewModel.updatedName.value = text
                }

                setImeActionListener {
                    saveName()
                }
                // Puts the cursor after any existing text.
                setSelection(length())
            }
        }
    }

    override fun observeState() {
        // The filter chips are rebuilt only when the list of release types actually changes.
        observe(viewModel.releases.distinctUntilChanged()) { releaseTypes ->
            binding?.releaseFilter?.setFilters(releaseTypes)
        }

        observe(viewModel.bookshelf) { bookshelf ->
            val releases = bookshelf.releases
            val hasReleases = releases.isNotEmpty()

            binding?.run {
                // Re-applied on every emission because the menu items and views it toggles may
                // have been reset.
                updateEditMode()
                placeholder.setVisible(!hasReleases)
                recyclerView.setVisible(hasReleases)
                val nameFromDb = bookshelf.name

                // Only set the name field if empty.
                if (nameInput.text.isNullOrEmpty()) {
                    // A later emission does not overwrite what the user is typing. If the field
                    // holds "Sci-fi" it stays; if the field is empty it gets the stored name
                    // again.
                    nameInput.setText(nameFromDb)
                }

                // Only allow the appbar to expand if there are releases.
                appBarLayout.clearAppBarCallback(hasReleases)
                // With no releases the bar is forced open with animation, so the header stays in
                // view.
                if (!hasReleases) {
                    appBarLayout.setExpanded(true, true)
                }
                titleText.text = nameFromDb

                // Set again on each emission and replaces the previous listener.
                toolbar.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.editCollection -> {
                            bookshelfEditStateHandler.isEditing = true
                            updateEditMode()
                            true
                        }

                        R.id.deleteCollection -> {
                            ActionDialogFragment.Builder(requireContext()).apply {
                                setTitle(R.string.delete_collection_confirmation_title)
                                setMessage(R.string.delete_collection_confirmation_description)
                                setPositiveButtonText(R.string.delete_collection_confirmation_action)
                                setNegativeButtonText(R.string.cancel)
                            }.show(childFragmentManager, DELETE_COLLECTION_REQUEST_KEY)
                            true
                        }

                        R.id.saveCollection -> {
                            saveName()
                            true
                        }

                        else -> false
                    }
                }
            }

            // The sort row exists only while there are releases. addAdapterIfAbsent puts it at
            // index 0, above the list, and repeated emissions do not add it twice.
            if (!hasReleases) {
                concatAdapter.removeAdapter(sortingOptionsAdapter)
            } else {
                concatAdapter.addAdapterIfAbsent(
                    adapter = sortingOptionsAdapter,
                    index = 0,
                )
            }

            editableReleaseAdapter.submitList(releases)
        }

        observe(viewModel.isLoading) { isLoading ->
            binding?.run {
                pbDataLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
                // The actions in this menu group cannot be used while loading.
                toolbar.menu.setGroupEnabled(R.id.groupActionsAlways, !isLoading)
            }
        }

        observe(viewModel.errorEvent) { error ->
            dispatchViewError(error)
        }

        // saveName posts exitEvent when the name is missing or blank, so the user sees this error.
        observe(viewModel.exitEvent) {
            binding?.run {
                nameLayout.error = getString(R.string.collection_name_error)
            }
        }

        // saveName posts deleteEvent after accepting a name, which leaves edit mode here.
        observe(viewModel.deleteEvent) {
            bookshelfEditStateHandler.isEditing = false
            updateEditMode()
        }
    }

    /**
     * Rebinds every row with a null payload so the new actionsVisible value applies to visible
     * items. In edit mode the name field and Save show, and the title, Edit and Delete hide;
     * outside it the reverse holds.
     */
    internal fun updateEditMode() {
        editableReleaseAdapter.run {
            actionsVisible = bookshelfEditStateHandler.isEditing
            notifyItemRangeChanged(0, itemCount, null)
        }

        binding?.run {
            nameLayout.isVisible = bookshelfEditStateHandler.isEditing
            titleText.isVisible = !bookshelfEditStateHandler.isEditing
            toolbar.run {
                menu.findItem(R.id.editCollection).isVisible = !bookshelfEditStateHandler.isEditing
                menu.findItem(R.id.deleteCollection).isVisible = !bookshelfEditStateHandler.isEditing
                menu.findItem(R.id.saveCollection).isVisible = bookshelfEditStateHandler.isEditing
            }
        }
    }

    internal fun saveName() {
        viewModel.run {
            val currentName = updatedName.value
            // For "  " the trimmed text is blank, so exitEvent is posted; for "Reading" the edit
            // flag is cleared, edit mode is left and the commit starts.
            if (currentName != null && currentName.trim().isNotBlank()) {
                storage.set(KEY_IS_EDITING, false)
                deleteEvent.postUnit()
                // viewModelScope belongs to the view model, so the IO work is not cancelled when
                // this fragment's view goes away; this@run is the view model.
                viewModelScope.launch(Dispatchers.IO) {
                    CommitEditCoroutine(this@run, currentName)()
                }
            } else {
                exitEvent.postUnit()
            }
        }
        // Runs whether or not the name was accepted.
        hideKeyboard()
    }

    companion object {
        /**
         * This key is used both in the instance-state Bundle and in the view model's storage.
         */
        private const val KEY_IS_EDITING = "in_edit_mode"
        private const val KEY_FILTER_TYPE = "filter_type"
        private const val KEY_UPDATED_NAME = "updated_name"

        // Results.
        private const val DELETE_COLLECTION_REQUEST_KEY = "delete_bookshelf"
        private const val BUTTON_ACTION = "button_action"
    }
}
