/*
 * Runs the repository's tag search with the query and the extra params map through safeApiCall,
 * then writes the outcome into tagsSearchResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchTagsSearch

class GetAllTagsSearchCoroutine(
    private val viewModel: SplashViewModel,
    private val query: String,
    private val params: Map<String, String>,
) {

    suspend fun execute() {
        viewModel.tagsSearchResult.value = safeApiCall(fetchTagsSearch(viewModel.repository, query, params))
    }
}
