/*
 * Gson target for profile answers; either field is null when the server leaves it out.
 */
package app.id85rullermart.android.network.models.userProfile

data class ProfileData(val userId: String? = null, val userName: String? = null)
