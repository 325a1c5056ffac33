/*
 * Fetches a user's profile by id and access token through the login repository and publishes the
 * wrapped result on LoginViewModel.profileResult, not on ProfileViewModel's field of the same
 * name.
 */
package app.viewmodel

import app.id85rullermart.android.repository.getUserProfileRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk mendapatkan data profil user.
 */
class GetUserProfileCoroutine(
    private val viewModel: LoginViewModel,
    private val userId: String,
    private val accessToken: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            viewModel.repository.getUserProfileRequest(userId, accessToken)
        }
        viewModel.profileResult.value = result
    }
}
