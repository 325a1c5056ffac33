/*
 * Declares the app's HTTP API for Retrofit and builds a client for it. Content lookups and
 * bookmark adds return a Call that the caller runs later. Account, profile and bookmark-removal
 * endpoints are suspend functions that run when called and throw on a non-2xx status. Bodies are
 * converted to and from JSON by Gson. The annotation on the interface keeps the generic Map
 * parameter types free of wildcards, which Retrofit rejects.
 */
package app.id85rullermart.android.network

import app.id85rullermart.android.network.models.login.*
import app.id85rullermart.android.network.models.userProfile.ProfileData
import app.model.*
import app.model.Tag
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.*

@JvmSuppressWildcards
interface ApiService {
    @GET("init") fun getInit(@Query("select") select: String): Call<AppSettings>
    @GET("categories") fun getCategories(@Query("select") select: String): Call<List<Category>>
    @GET("pages") fun getPages(@Query("select") select: String): Call<List<Page>>
    // Each entry of params becomes another query parameter beside select, so mapOf("name" to
    // "FRUIT") adds name=FRUIT to the tags request.
    @GET("tags") fun getTags(@Query("select") select: String, @QueryMap params: Map<String, String>): Call<List<Tag>>
    @GET("categories/{categoryId}/pages/{pageId}")
    fun getPageDetails(@Path("categoryId") categoryId: String, @Path("pageId") pageId: String): Call<Page>
    @GET("pages/{pageId}/posts/{postId}")
    fun getPostDetails(@Path("pageId") pageId: String, @Path("postId") postId: String): Call<Post>
    @PATCH("bookmarks")
    fun addBookmark(@QueryMap owner: Map<String, String>, @Body lists: Map<String, List<String>>): Call<Map<String, List<String>>>
    @POST("bookmarks/{currentBookmarkId}/remove/{bookmarkIdToRemove}") suspend fun removeBookmark(
        @Path("currentBookmarkId") currentBookmarkId: String,
        @Path("bookmarkIdToRemove") bookmarkIdToRemove: String,
        @Body lists: Map<String, List<String>>,
    ): Map<String, List<String>>
    @POST("register") suspend fun register(@Body body: Map<String, String>): LoginData
    @POST("verify") suspend fun verify(@Body body: Map<String, String>): VerifyUserData
    @POST("login") suspend fun login(@Body body: Map<String, Any>): LoginData
    @GET("users/{userId}")
    suspend fun getUserProfile(@Path("userId") userId: String, @Header("Authorization") authorization: String): ProfileData
    @POST("forgot-password") suspend fun forgotPassword(@Body body: Map<String, String>): ForgotPasswordData
    @POST("logout") suspend fun logout(@Header("Authorization") authorization: String): LogoutData
    @PATCH("profile") suspend fun updateProfile(
        @Header("Authorization") authorization: String,
        @Query("select") select: String,
        @Body params: Map<String, String>,
    ): ProfileData
    @POST("change-password") suspend fun changePassword(@Body body: Map<String, String>): ProfileData

    companion object {
        /**
         * Only create reads this, so a change affects clients built afterwards and not ones
         * already made.
         */
        var baseUrl = "http://localhost:8080/"

        /**
         * Builds a new Retrofit instance and proxy on every call, taking the base URL as it is at
         * that moment.
         */
        fun create(): ApiService = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiService::class.java)
    }
}
