package app.viewmodel

import app.id85rullermart.android.repository.updateUserProfileRequest
import app.id85rullermart.android.utils.execute

/**
 * Coroutine untuk menjalankan proses pembaruan data profil user.
 */
class UpdateUserProfileDataCoroutine(
    private val viewModel: ProfileViewModel,
    private val params: HashMap<String, String>,
    private val accessToken: String,
    private val listColumnSelect: String,
) {
    suspend operator fun invoke() {
        val result = execute {
            // Named arguments pin each string to its parameter; all three are plain strings and
            // easy to swap.
            viewModel.repository.updateUserProfileRequest(
                accessToken = accessToken,
                listColumnSelect = listColumnSelect,
                params = params,
            )
        }
        // Writes the update's own LiveData for its observers.
        viewModel.updateProfileResult.value = result
    }
}
