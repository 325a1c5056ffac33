/*
 * Awaits a Retrofit Call and maps execute's Resource onto an ApiResult that carries the same data
 * or message.
 */
package app.network

import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.utils.execute
import app.model.ApiResult
import retrofit2.Call
import retrofit2.await

/**
 * T is bound to Any because this await overload is defined only for non-null response types.
 */
suspend fun <T : Any> safeApiCall(request: Call<T>): ApiResult<T> =
    when (val result = execute { request.await() }) {
        is Resource.Success -> ApiResult.Success(result.data)
        is Resource.Error -> ApiResult.Error(result.message)
    }
