/*
 * Passes the current and new bookmark lists straight to the repository's local update; there is no
 * execute wrapper, so any exception reaches the caller.
 */
package app.viewmodel

/**
 * Coroutine untuk memperbarui daftar bookmark secara lokal.
 */
class UpdateBookmarkLocallyCoroutine(
    private val viewModel: SplashViewModel,
    private val currentBookmarks: ArrayList<String>,
    private val newBookmarks: ArrayList<String>,
) {
    suspend operator fun invoke() {
        viewModel.repository.updateBookmarksLocally(currentBookmarks, newBookmarks)
    }
}
