/*
 * Runs the repository's page fetch for the query through safeApiCall and writes the outcome into
 * pagesResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchPages

class GetAllPagesCoroutine(
    private val viewModel: SplashViewModel,
    private val query: String,
) {

    suspend fun execute() {
        viewModel.pagesResult.value = safeApiCall(fetchPages(viewModel.repository, query))
    }
}
