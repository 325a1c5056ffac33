/*
 * Runs the repository's init API fetch for the query through safeApiCall and writes the outcome
 * into initApiResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchInitApi

class GetInitApiCoroutine(
    private val viewModel: SplashViewModel,
    private val query: String,
) {

    suspend fun execute() {
        viewModel.initApiResult.value = safeApiCall(fetchInitApi(viewModel.repository, query))
    }
}
