/*
 * Verifies a user by id and code through the login repository and publishes the wrapped result on
 * verifyUserResult.
 */
package app.viewmodel

import app.id85rullermart.android.repository.verifyUserRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk memverifikasi pengguna berdasarkan kode yang diterima.
 */
class VerifyUserCoroutine(
    private val viewModel: LoginViewModel,
    private val verificationCode: String,
    private val userId: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            // The arguments go positionally as userId then verificationCode, the reverse of the
            // constructor's order.
            viewModel.repository.verifyUserRequest(userId, verificationCode)
        }
        viewModel.verifyUserResult.value = result
    }
}
