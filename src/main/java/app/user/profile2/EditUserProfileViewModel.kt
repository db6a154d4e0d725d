package app.user.profile2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.catalog.Avatar
import app.function.ScreenNavigator
import app.livedata.anyOf
import app.livedata.combineLatest
import app.presentation.mapping.ViewDataMappers
import app.navigation2.SessionNavigationHolder
import app.user.profile.DownloadProfileUseCase
import app.user.profile.ProfileRepositoryHolder
import no.rensavo.presentation.user.validator.UsernameValidator.UsernameValidationFailure
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class EditUserProfileViewModel(
    eventTracker: EventTracker,
    internal val router: ScreenNavigator,
    savedState: SavedStateHandle,
    internal val profileRepository: ProfileRepositoryHolder,
    sessions: SessionNavigationHolder,
    private val downloadProfileUseCase: DownloadProfileUseCase,
) : BaseViewModel2(eventTracker) {

    /** The running save, if any: one save at a time. */
    var saveJob: Job? = null

    /** The name's validation error, null while the name is valid. */
    val validation = MutableLiveData<UsernameValidationFailure?>(null)

    /**
     * Read once from the saved state under "user_id". Every profile and permission check here is
     * keyed on it.
     */
    internal val userId: String = BaseViewModel2.requireArgument(savedState, "user_id")

    /** Current user profile */
    val userProfile = profileRepository.profiles
        .map { profiles -> profiles?.firstOrNull { it.userId == userId } }
        .onEach {
            // This runs before the null filter, so a null profile also clears the avatar id. It
            // only runs while userProfile is being observed.
            avatarId.value = it?.avatar?.id
        }
        .filterNotNull()
        .map { profile ->
            ViewDataMappers.releaseItemMapper.invoke(
                profile, null
            )
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * These flags feed isBusy. isDeleting also blocks canSave, and isSaving blocks canRemove.
     */
    internal val isSaving = MutableLiveData(false)
    private val isDeleting = MutableLiveData(false)
    private val isLoadingAvatars = MutableLiveData(false)

    /** Whether saving, deleting or loading the avatars is in progress */
    val isBusy = anyOf(isSaving, isDeleting, isLoadingAvatars)

    /**
     * The signed-in account's user (the master user of its profiles), while the session's user is
     * the active profile: a profile other than the account's own edits only itself.
     */
    private val accountUserId = profileRepository.profiles.map { profiles -> profiles?.firstOrNull()?.masterUserId }

    /**
     * Whether the profile is editable while no deletion is running
     */
    val canSave = combine(
        sessions.createNavigationState(),
        accountUserId.filterNotNull()
    ) { cachedUserId, activeUserId ->
        cachedUserId == activeUserId || cachedUserId == userId
    }.asLiveData(Dispatchers.IO)
        .combineLatest(isDeleting) { isEditable, isDeleting -> isEditable && !isDeleting }

    /**
     * Whether the profile is removable while no save is running
     */
    val canRemove = combine(
        sessions.createNavigationState(),
        accountUserId.filterNotNull()
    ) { cachedUserId, activeUserId ->
        userId != activeUserId && userId != cachedUserId
    }.asLiveData(Dispatchers.IO)
        .combineLatest(isSaving) { isRemovable, isSaving -> isRemovable && !isSaving }

    /**
     * Null means the avatars are not loaded yet, and avatarsData emits nothing until this is set.
     */
    private val avatars = MutableStateFlow<List<Avatar>?>(null)
    internal val avatarId = MutableStateFlow<String?>(null)
    /**
     * An edited avatar id takes precedence over the profile's own avatar id.
     */
    internal val avatarOverride = MutableStateFlow<String?>(null)

    /** The avatar the user picked in the list (the override sent with the next save). */
    val selectedAvatarId: MutableStateFlow<String?> get() = avatarOverride

    /** Index of the selected avatar (edited one first, else the profile's) and the avatar list */
    val avatarsData = combine(avatarOverride, avatarId) { editedId, id ->
        editedId ?: id
    }.combine(avatars.filterNotNull()) { avatarId, avatars ->
        val index = avatars.firstOrNull { it.id == avatarId }?.let { avatars.indexOf(it) }
        // The index is null when no id is selected or the id is not in the list. For example, with
        // ids [a, b, c] and selection b, this yields 1 to the list.
        index to avatars
    }.distinctUntilChanged().asLiveData(Dispatchers.IO)


    init {
        fetchAvatars()
    }

    private fun fetchAvatars() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on the IO dispatcher. The finally block clears
            // the flag even on error or cancellation.
            isLoadingAvatars.postValue(true)
            try {
                when (val result = profileRepository.fetchAvatars()) {
                    is Result.Success -> avatars.value = result.data
                    is Result.Error -> {
                        // An empty list instead of null lets avatarsData still emit, with a null
                        // index, after a failure.
                        avatars.value = emptyList()
                        handleError(result.error)
                    }
                }
            } finally {
                isLoadingAvatars.postValue(false)
            }
        }
    }

    /** The delete dialog's OK: deletes the profile (DELETE users/{id}) with its downloads, and goes back. */
    fun clickDeleteUserProfile() {
        viewModelScope.launch(Dispatchers.IO) {
            isDeleting.postValue(true)
            try {
                when (val result = downloadProfileUseCase.loadAndDownloadProfile(userId)) {
                    // Navigates back only on success.
                    is Result.Success -> runSuspend { router.exit() }
                    is Result.Error -> handleError(result.error)
                }
            } finally {
                // Clearing this re-enables canSave.
                isDeleting.postValue(false)
            }
        }
    }

    suspend fun saveUserProfile(name: String) = updateUserProfileCoroutine(name)
}
