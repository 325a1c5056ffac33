/*
 * Runs the repository's logoutRequest with an access token and reports the wrapped result through
 * a success callback and deleteAccountResult.
 */
package app.viewmodel

import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.repository.logoutRequest
import app.id85rullermart.android.utils.execute

class DeleteAccountCoroutine(
    private val viewModel: ProfileViewModel,
    private val accessToken: String,
    private val onSuccessCallback: () -> Unit,
) {
    suspend operator fun invoke() {
        val result = execute {
            viewModel.repository.logoutRequest(accessToken)
        }

        // The callback fires only on Success, and it runs before the LiveData update; failures
        // reach observers through deleteAccountResult alone.
        if (result is Resource.Success) {
            onSuccessCallback() // Panggil callback sukses
        }

        // Kirim hasil ke LiveData
        viewModel.deleteAccountResult.value = result
    }
}
