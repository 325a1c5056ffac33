/*
 * Outcome of a Call-based content request, with the same two cases as Resource.
 */
package app.model

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val message: String) : ApiResult<Nothing>()
}
