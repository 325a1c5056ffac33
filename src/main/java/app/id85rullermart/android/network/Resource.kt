/*
 * Result of a suspend request: either the decoded data or an error message.
 */
package app.id85rullermart.android.network

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val message: String) : Resource<Nothing>()
}
