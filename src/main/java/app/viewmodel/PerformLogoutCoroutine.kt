/*
 * Runs the repository's logoutRequest with an access token and reports the wrapped result through
 * a success callback and logoutResult.
 */
package app.viewmodel

import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.repository.logoutRequest
import app.id85rullermart.android.utils.execute

class PerformLogoutCoroutine(
    private val viewModel: ProfileViewModel,
    private val accessToken: String,
    private val onSuccessCallback: () -> Unit,
) {
    suspend operator fun invoke() {
        val result = execute {
            viewModel.repository.logoutRequest(accessToken)
        }

        // The callback fires only on Success, and it runs before logoutResult changes; failures
        // reach observers only through the LiveData.
        if (result is Resource.Success) {
            onSuccessCallback() // Panggil callback sukses
        }

        // Kirim hasil ke LiveData
        viewModel.logoutResult.value = result
    }
}
