/*
 * Sends an add-bookmark request through safeApiCall while holding the view model's shared busy
 * flag, then reports the outcome as a Boolean through onResult.
 */
package app.viewmodel

import app.model.ApiResult
import app.network.safeApiCall
import app.repository.addBookmarkRequest

class AddBookmarkCoroutine(
    private val viewModel: SplashViewModel,
    private val key: String,
    private val value: String,
    private val params: HashMap<String, ArrayList<String>>,
    private val onResult: (Boolean) -> Unit,
) {

    suspend fun execute() {
        // Only one bookmark request may run at a time
        if (viewModel.busy) {
            // A call made while the flag is set gets false, the same answer as a failed request,
            // and sends nothing.
            onResult(false)
            return
        }
        viewModel.busy = true

        val request = addBookmarkRequest(viewModel.repository, key, value, params)

        when (safeApiCall(request)) {
            is ApiResult.Success -> {
                onResult(true)
            }

            is ApiResult.Error -> {
                onResult(false)
            }
        }

        viewModel.busy = false
    }
}
