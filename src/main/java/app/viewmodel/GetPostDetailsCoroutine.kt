/*
 * Fetches post details for the given postId and pageId through safeApiCall, then writes the
 * outcome, success or error, into postDetailsResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchPostDetails

class GetPostDetailsCoroutine(
    private val viewModel: SplashViewModel,
    private val postId: String,
    private val pageId: String,
) {

    suspend fun execute() {
        viewModel.postDetailsResult.value =
            safeApiCall(fetchPostDetails(viewModel.repository, postId, pageId))
    }
}
