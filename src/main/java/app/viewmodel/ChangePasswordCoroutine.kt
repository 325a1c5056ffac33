/*
 * Sends the old and new password with extra params to the repository's change-password request and
 * publishes the wrapped result on ProfileViewModel.changePasswordResult.
 */
package app.viewmodel

import app.id85rullermart.android.repository.changePasswordRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk menjalankan proses perubahan password user.
 */
class ChangePasswordCoroutine(
    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>,
    private val oldPassword: String,
    private val newPassword: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            // Named arguments keep the old and new password from being swapped, since both are
            // plain Strings.
            viewModel.repository.changePasswordRequest(
                oldPassword = oldPassword,
                newPassword = newPassword,
                params = params,
            )
        }
        viewModel.changePasswordResult.value = result
    }
}
