/*
 * Base for paged lists: a subclass supplies items and loadPage, and fetchFirstPage or fetchPage
 * run loadPage on the IO dispatcher, posting returned page metadata into error and passing
 * failures to onResult. Within this class loading is set only by fetchFirstPage and pageLoading
 * only by fetchPage.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.catalog.PageMetadata
import app.error2.DataSourceError
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PaginatedDataProvider<T>(
    private val scope: CoroutineScope,
    private val onResult: suspend (DataSourceError) -> Unit
) {
    open val title: LiveData<String> = MutableLiveData()
    abstract val items: LiveData<List<T>>
    val loading = MutableLiveData<Boolean>()
    val pageLoading = MutableLiveData<Boolean>()
    val error = MutableLiveData<PageMetadata>()

    protected abstract suspend fun loadPage(page: Int): Result<PageMetadata>

    fun fetchFirstPage() {
        // Posted before launching, so observers see loading before the coroutine starts; postValue
        // is used throughout because values are set from IO threads.
        loading.postValue(true)

        scope.launch(Dispatchers.IO) {
            val result = loadPage(0)

            if(result is Result.Success) error.postValue(result.data)
            else if(result is Result.Error) onResult(result.error)

            // Cleared only after onResult returns, so a slow error handler keeps loading true
            // longer; a result that is neither Success nor Error still clears it.
            loading.postValue(false)
        }
    }

    fun fetchPage(page: Int) {
        scope.launch(Dispatchers.IO) {
            val result = loadPage(page)

            if(result is Result.Success) {
                error.postValue(result.data)
                // stays true only while the source reports further pages
                pageLoading.postValue(result.data.moreItemsAvailable)
            }
            else if(result is Result.Error) {
                onResult(result.error)
                pageLoading.postValue(false)
            }
        }
    }
}
