package profileedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.catalog.Avatar
import app.user.profile.ProfileRepositoryHolder
import app.user.profile.ProfileSyncer
import common.result.Result
import errors.ViewError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.rensavo.presentation.user.validator.UsernameValidator

/**
 * Adds a profile to the account: the avatars to choose from, the chosen one, the name's
 * validation and the save (POST users, through [profileSyncer]: tracked, stored locally, tracking ids
 * reloaded; then the account's profile list and quota are fetched again).
 */
class AddProfileViewModel(
    eventTracker: EventTracker,
    private val repository: ProfileRepositoryHolder,
    private val profileSyncer: ProfileSyncer
) : BaseViewModel2(eventTracker) {

    val usernameError = MutableLiveData<UsernameValidator.UsernameValidationFailure?>()
    val selectedAvatarId = MutableLiveData<String?>()
    val viewError: LiveData<ViewError> get() = errorEvent
    val savedEvent = MutableLiveData<Unit>()
    val loading = MutableLiveData(false)

    /** The selected avatar's position (null before the first choice) and the avatars. */
    val avatars = MutableLiveData<Pair<Int?, List<Avatar>>>()

    var saveJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loading.postValue(true)
            when (val result = repository.fetchAvatars()) {
                is Result.Success -> {
                    val list = result.data
                    val position = list.indexOfFirst { it.id == selectedAvatarId.value }.takeIf { it >= 0 }
                    if (selectedAvatarId.value == null) selectedAvatarId.postValue(list.firstOrNull()?.id)
                    avatars.postValue(position to list)
                }
                is Result.Error -> handleError(result.error)
            }
            loading.postValue(false)
        }
    }

    /** Saves a new profile named [name]; [kids] makes it a child profile. */
    suspend fun createProfile(name: String, kids: Boolean) {
        loading.postValue(true)
        when (val result = profileSyncer.syncProfile(name, selectedAvatarId.value, kids)) {
            is Result.Success -> {
                repository.fetchProfiles()
                repository.fetchFeatures()
                savedEvent.postValue(Unit)
            }
            is Result.Error -> handleError(result.error)
        }
        loading.postValue(false)
    }
}
