/*
 * Registers a user through the login repository and publishes the wrapped result on
 * registerResult.
 */
package app.viewmodel

import app.id85rullermart.android.repository.registerUserRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk menjalankan proses pendaftaran user baru.
 */
class RegisterUserCoroutine(
    private val viewModel: LoginViewModel,
    private val userId: String,
    private val userName: String,
    private val password: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            // The positional order here is password, userId, userName, unlike the constructor's;
            // all three are Strings, so a swap would still compile.
            viewModel.repository.registerUserRequest(password, userId, userName)
        }
        viewModel.registerResult.value = result
    }
}
