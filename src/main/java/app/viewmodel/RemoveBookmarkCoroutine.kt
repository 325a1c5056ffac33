/*
 * Removes a bookmark through the splash view model's repository and reports success as a Boolean
 * callback, using the view model's shared isRemoving flag to turn away overlapping removals.
 */
package app.viewmodel

import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.repository.removeBookmarkRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk menghapus bookmark dan melaporkan hasilnya lewat callback.
 */
class RemoveBookmarkCoroutine(
    private val viewModel: SplashViewModel,
    private val currentBookmarkId: String,
    private val bookmarkIdToRemove: String,
    private val bookmarkLists: HashMap<String, ArrayList<String>>,
    private val onResult: (isSuccess: Boolean) -> Unit,
) {
    suspend operator fun invoke() {
        // When a removal is already in flight, this call reports false and sends no request.
        if (viewModel.isRemoving) {
            onResult(false)
            return
        }
        viewModel.isRemoving = true

        val result = execute {
            viewModel.repository.removeBookmarkRequest(
                currentBookmarkId = currentBookmarkId,
                bookmarkIdToRemove = bookmarkIdToRemove,
                bookmarkLists = bookmarkLists,
            )
        }

        onResult(result is Resource.Success)

        // Cleared only after onResult returns, so a removal started from inside the callback is
        // refused with false.
        viewModel.isRemoving = false
    }
}
