/*
 * Gson targets for account answers; accessToken stays null when the answer lacks it, as after
 * registration.
 */
package app.id85rullermart.android.network.models.login

data class LoginData(val userId: String, val userName: String, val accessToken: String? = null)

data class VerifyUserData(val userId: String, val verified: Boolean)

data class ForgotPasswordData(val message: String)

data class LogoutData(val message: String)
