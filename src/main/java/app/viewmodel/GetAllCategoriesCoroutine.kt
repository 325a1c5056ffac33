/*
 * Runs the repository's category fetch for the query through safeApiCall and writes the outcome
 * into categoriesResult, replacing any earlier value.
 */
package app.viewmodel

import app.network.safeApiCall
import app.repository.fetchCategories

class GetAllCategoriesCoroutine(
    private val viewModel: SplashViewModel,
    private val query: String,
) {

    suspend fun execute() {
        viewModel.categoriesResult.value = safeApiCall(fetchCategories(viewModel.repository, query))
    }
}
