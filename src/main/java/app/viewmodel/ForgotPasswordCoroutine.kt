package app.viewmodel

import app.id85rullermart.android.repository.forgotPasswordRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk menjalankan proses permintaan reset password.
 */
class ForgotPasswordCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val userName: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            // The repository takes the user name first, then the email, the reverse of this
            // constructor's order.
            viewModel.repository.forgotPasswordRequest(userName, email)
        }
        // Mengirim hasil akhir ke LiveData.
        viewModel.forgotPasswordResult.value = result
    }
}
