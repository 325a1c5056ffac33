/*
 * Thin request builders. Each extension function turns its arguments into the map or header that
 * one ApiService endpoint wants and returns that endpoint's decoded answer, throwing whatever the
 * suspend call throws. The repository classes only hold the ApiService they are given, so all
 * requests go to that client's base URL. Access tokens are turned into a "Bearer <token>" header
 * here.
 */
package app.id85rullermart.android.repository

import app.id85rullermart.android.network.ApiService

class LoginRepository(val apiService: ApiService)

/**
 * The username entry is added last, so it replaces any "username" already in params. params itself
 * is left unchanged, because plus builds a new map.
 */
suspend fun LoginRepository.loginRequest(username: String, params: HashMap<String, Any>) =
    apiService.login(params + ("username" to username))

suspend fun LoginRepository.registerUserRequest(password: String, userId: String, userName: String) =
    apiService.register(mapOf("userId" to userId, "userName" to userName, "password" to password))

suspend fun LoginRepository.verifyUserRequest(userId: String, verificationCode: String) =
    apiService.verify(mapOf("userId" to userId, "code" to verificationCode))

suspend fun LoginRepository.getUserProfileRequest(userId: String, accessToken: String) =
    apiService.getUserProfile(userId, "Bearer $accessToken")

suspend fun LoginRepository.forgotPasswordRequest(userName: String, email: String) =
    apiService.forgotPassword(mapOf("userName" to userName, "email" to email))

class ProfileRepository(val apiService: ApiService)

suspend fun ProfileRepository.logoutRequest(accessToken: String) = apiService.logout("Bearer $accessToken")

suspend fun ProfileRepository.updateUserProfileRequest(
    accessToken: String,
    listColumnSelect: String,
    params: HashMap<String, String>,
) = apiService.updateProfile("Bearer $accessToken", listColumnSelect, params)

/**
 * The old and new passwords override same-named keys in params. The rest of params, such as a
 * userId, is sent along unchanged.
 */
suspend fun ProfileRepository.changePasswordRequest(
    oldPassword: String,
    newPassword: String,
    params: HashMap<String, String>,
) = apiService.changePassword(params + mapOf("oldPassword" to oldPassword, "newPassword" to newPassword))

class SplashRepository(val apiService: ApiService) {
    // Replaces the contents of currentBookmarks in place, so every holder of that list sees the
    // new items. Copying newBookmarks first keeps the call correct when both arguments are the
    // same list, which clear would otherwise empty before the copy.
    fun updateBookmarksLocally(currentBookmarks: ArrayList<String>, newBookmarks: ArrayList<String>) {
        val items = newBookmarks.toList()
        currentBookmarks.clear()
        currentBookmarks.addAll(items)
    }
}

suspend fun SplashRepository.removeBookmarkRequest(
    currentBookmarkId: String,
    bookmarkIdToRemove: String,
    bookmarkLists: HashMap<String, ArrayList<String>>,
) = apiService.removeBookmark(currentBookmarkId, bookmarkIdToRemove, bookmarkLists)
