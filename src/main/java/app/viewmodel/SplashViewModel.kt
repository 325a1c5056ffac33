/*
 * Holds the outcome of each content request in its own LiveData, so screens observe one result per
 * endpoint and a later request replaces the earlier value.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.id85rullermart.android.repository.SplashRepository
import app.model.*

class SplashViewModel(val repository: SplashRepository) : ViewModel() {

    // Set while a bookmark add or removal runs
    var busy = false
    // When true, a bookmark removal reports false and leaves the flag set.
    var isRemoving = false

    // Starts empty until the launcher's settings request publishes its answer here.
    val initApiResult = MutableLiveData<ApiResult<AppSettings>>()
    val categoriesResult = MutableLiveData<ApiResult<List<Category>>>()
    val pagesResult = MutableLiveData<ApiResult<List<Page>>>()
    val tagsSearchResult = MutableLiveData<ApiResult<List<Tag>>>()
    val pagesDetailsResult = MutableLiveData<ApiResult<Page>>()
    val postDetailsResult = MutableLiveData<ApiResult<Post>>()
}
