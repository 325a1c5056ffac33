/*
 * Runs the app's request jobs against a local HTTP server under Robolectric and checks what each
 * job publishes or reports. Each test gets a new server on a free port and a newly launched
 * SplashActivity pointed at it, so the view models under test are the ones the activity builds.
 * The server's users start empty. Most jobs are awaited inside runBlocking and their LiveData is
 * read directly, while login results are waited for on the main looper through awaitValue. Codes
 * the server generates are read from server.users to drive later steps.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.id85rullermart.android.network.ApiService
import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.network.models.login.*
import app.id85rullermart.android.network.models.userProfile.ProfileData
import app.id85rullermart.android.ui.SplashActivity
import app.model.*
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper
import stubs.StandInServer

@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * Port 0 lets the system pick a free port. The server must be created before app, because
     * launching reads server.port.
     */
    private val server = StandInServer(0).start()
    private val app = launchApp()
    private val splash = app.splashViewModel
    private val account = app.loginViewModel
    private val profile = app.profileViewModel
    /**
     * Serves as the user id in every account step and as the name given to login.
     */
    private val id = "sari@mail.test"
    /**
     * The last value a bookmark callback reported; null until one reports.
     */
    private var reported: Boolean? = null

    @After
    fun stopServer() = server.stop()

    private fun launchApp(): SplashActivity {
        // Must be set before the activity is built, because onCreate creates the ApiService from
        // baseUrl.
        ApiService.baseUrl = "http://localhost:${server.port}/"
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup() drives the activity through onCreate, start and resume, so the settings request
        // has already been launched on return.
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 500 times, about five seconds with the 10 ms sleeps, running pending main-looper
     * tasks before each check. The first non-null value wins, which is why callers clear stale
     * values first.
     */
    private fun <T> awaitValue(data: LiveData<T>): T {
        repeat(500) {
            ShadowLooper.idleMainLooper()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing was published")
    }

    /**
     * The cast throws if the result is an Error, which fails the test at that point.
     */
    private fun <T> data(result: LiveData<ApiResult<T>>) = (result.value as ApiResult.Success).data

    private fun login(password: String): Resource<LoginData> {
        // Cleared so that awaitValue waits for this attempt's answer instead of returning the
        // previous login's.
        account.loginResult.value = null
        account.performLogin(hashMapOf("password" to password), id)
        return awaitValue(account.loginResult)
    }

    /**
     * The cast or the !! fails the test if the login does not yield a token.
     */
    private fun token(password: String) = (login(password) as Resource.Success).data.accessToken!!

    @Test
    fun launcherLoadsTheSettingsOrHoldsAnError() {
        assertEquals(ApiResult.Success(AppSettings("Corner Shop", "IDR")), awaitValue(splash.initApiResult))
        server.stop()
        // With the server stopped, a newly launched app must hold an Error instead of settings.
        assertTrue(awaitValue(launchApp().splashViewModel.initApiResult) is ApiResult.Error)
    }

    @Test
    fun contentJobs() = runBlocking {
        GetAllCategoriesCoroutine(splash, "id,name").execute()
        // The select keeps only id and name, and the third category is checked.
        assertEquals(Category("c3", "Help"), data(splash.categoriesResult)[2])
        GetAllPagesCoroutine(splash, "*").execute()
        assertEquals(listOf("p1", "p2", "p3"), data(splash.pagesResult).map { it.id })
        GetAllTagsSearchCoroutine(splash, "id", mapOf("name" to "FRUIT")).execute()
        // Only ids are selected, so the names come back null and each Tag holds just its id.
        assertEquals(listOf(Tag("g1"), Tag("g2")), data(splash.tagsSearchResult))
        GetPostDetailsCoroutine(splash, "t2", "p1").execute()
        assertEquals("Banana prices", data(splash.postDetailsResult).title)
        GetPagesDetailsCoroutine(splash, "c1", "p1").execute()
        assertEquals("Fresh fruit", data(splash.pagesDetailsResult).title)
        // Looking up a page under a category that doesn't hold it must publish the server's
        // message as the Error.
        GetPagesDetailsCoroutine(splash, "c2", "p1").execute()
        assertEquals(ApiResult.Error("category c2 holds no page p1"), splash.pagesDetailsResult.value)
    }

    @Test
    fun bookmarkJobs() = runBlocking {
        RegisterUserCoroutine(account, id, "Sari", "pw1")()
        // t1 is listed twice to check that the stored list keeps each id once.
        val posts = hashMapOf("posts" to arrayListOf("t1", "t2", "t1"))
        AddBookmarkCoroutine(splash, "userId", id, posts) { reported = it }.execute()
        // The callback must report true and the server must hold the de-duplicated list.
        assertEquals(true to mapOf("posts" to listOf("t1", "t2")), reported to server.users[id]!!.bookmarks)
        RemoveBookmarkCoroutine(splash, id, "t1", posts) { reported = it }()
        assertEquals(true to mapOf("posts" to listOf("t2")), reported to server.users[id]!!.bookmarks)
        // The list inside posts is changed in place, so posts shows the new items afterwards.
        UpdateBookmarkLocallyCoroutine(splash, posts["posts"]!!, arrayListOf("t3", "t1"))()
        assertEquals(listOf("t3", "t1"), posts["posts"])
    }

    @Test
    fun busyOrUnknownOwnerReportsFalse() = runBlocking {
        // While busy is already set, an add reports false and leaves busy set.
        splash.busy = true
        AddBookmarkCoroutine(splash, "userId", id, hashMapOf()) { reported = it }.execute()
        assertEquals(false to true, reported to splash.busy)
        splash.busy = false
        // An owner the server doesn't know makes the add report false, and busy ends cleared.
        AddBookmarkCoroutine(splash, "userId", "nobody", hashMapOf()) { reported = it }.execute()
        assertEquals(false to false, reported to splash.busy)
        // While isRemoving is set, a removal reports false and leaves the flag set.
        splash.isRemoving = true
        RemoveBookmarkCoroutine(splash, id, "t1", hashMapOf()) { reported = it }()
        assertEquals(false to true, reported to splash.isRemoving)
    }

    @Test
    fun accountJobs() = runBlocking {
        RegisterUserCoroutine(account, id, "Sari", "pw1")()
        assertEquals(Resource.Success(LoginData(id, "Sari")), account.registerResult.value)
        // Login is refused until the user is verified, and the server's message comes through as
        // the Error.
        assertEquals(Resource.Error("$id is not verified yet"), login("pw1"))
        VerifyUserCoroutine(account, "wrong", id)()
        assertEquals(Resource.Error("wrong verification code"), account.verifyUserResult.value)
        // The code the server generated is read from its user table, because the app never
        // receives it.
        VerifyUserCoroutine(account, server.users[id]!!.code, id)()
        assertEquals(Resource.Success(VerifyUserData(id, true)), account.verifyUserResult.value)
        // Even a verified user is refused with the wrong password.
        assertEquals(Resource.Error("wrong user name or password"), login("pw2"))
        GetUserProfileCoroutine(account, id, token("pw1"))()
        assertEquals(Resource.Success(ProfileData(id, "Sari")), account.profileResult.value)
        ForgotPasswordCoroutine(account, id, "Sari")()
        assertTrue(account.forgotPasswordResult.value is Resource.Success)
    }

    @Test
    fun profileJobs() = runBlocking {
        RegisterUserCoroutine(account, id, "Sari", "pw1")()
        VerifyUserCoroutine(account, server.users[id]!!.code, id)()
        val token = token("pw1")
        // Selecting only userName leaves userId null in the answer; the profile fetch that follows
        // shows both fields.
        UpdateUserProfileDataCoroutine(profile, hashMapOf("userName" to "Dewi"), token, "userName")()
        assertEquals(Resource.Success(ProfileData(userName = "Dewi")), profile.updateProfileResult.value)
        GetUserProfileCoroutine(account, id, token)()
        assertEquals(Resource.Success(ProfileData(id, "Dewi")), account.profileResult.value)
        // The user is named by the userId entry in params. Afterwards only the new password logs
        // in.
        ChangePasswordCoroutine(profile, hashMapOf("userId" to id), "pw1", "pw2")()
        assertTrue(login("pw2") is Resource.Success && login("pw1") is Resource.Error)
        var calls = 0
        // calls counts how often a logout or delete callback runs.
        PerformLogoutCoroutine(profile, token) { calls++ }()
        assertEquals(Resource.Success(LogoutData("logged out")), profile.logoutResult.value)
        // A second logout with the spent token fails and must not run the callback, so calls stays
        // at 1.
        PerformLogoutCoroutine(profile, token) { calls++ }()
        assertEquals(Resource.Error("missing or unknown token") to 1, profile.logoutResult.value to calls)
        // Deleting the account needs a live token, so a new one is obtained with the new password.
        // The delete's success runs the callback too.
        DeleteAccountCoroutine(profile, token("pw2")) { calls++ }()
        assertEquals(Resource.Success(LogoutData("logged out")) to 2, profile.deleteAccountResult.value to calls)
    }
}
