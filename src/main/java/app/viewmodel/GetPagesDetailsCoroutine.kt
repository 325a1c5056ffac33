/*
 * Fetches page details for the given categoryId and pageId through safeApiCall, then writes the
 * outcome, success or error, into pagesDetailsResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchPagesDetails

class GetPagesDetailsCoroutine(
    private val viewModel: SplashViewModel,
    private val categoryId: String,
    private val pageId: String,
) {

    suspend fun execute() {
        viewModel.pagesDetailsResult.value =
            safeApiCall(fetchPagesDetails(viewModel.repository, categoryId, pageId))
    }
}
