/*
 * Runs a suspend request and turns its outcome into a Resource instead of letting it throw.
 */
package app.id85rullermart.android.utils

import app.id85rullermart.android.network.Resource
import com.google.gson.JsonParser
import retrofit2.HttpException

// An error carries the server's {"message"}, or the exception's when nothing answered.
suspend fun <T> execute(call: suspend () -> T): Resource<T> = try {
    Resource.Success(call())
} catch (e: HttpException) {
    // A 404 whose body is {"message":"category c2 holds no page p1"} yields that text. An empty or
    // non-JSON body, or one without a string message, makes parsing fail and falls back to the
    // HTTP status message.
    val body = e.response()?.errorBody()?.string().orEmpty()
    Resource.Error(runCatching { JsonParser.parseString(body).asJsonObject["message"].asString }.getOrDefault(e.message()))
} catch (e: Exception) {
    // Other failures, such as a refused connection, keep the exception's message, or its text when
    // the message is null.
    Resource.Error(e.message ?: e.toString())
}
