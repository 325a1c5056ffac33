/*
 * Creates one ApiService and shares it among all three repositories and view models. It then
 * starts the settings request on the splash view model's scope, so the request runs without
 * blocking onCreate.
 */
package app.id85rullermart.android.ui

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.id85rullermart.android.network.ApiService
import app.id85rullermart.android.repository.LoginRepository
import app.id85rullermart.android.repository.ProfileRepository
import app.id85rullermart.android.repository.SplashRepository
import app.viewmodel.GetInitApiCoroutine
import app.viewmodel.LoginViewModel
import app.viewmodel.ProfileViewModel
import app.viewmodel.SplashViewModel
import kotlinx.coroutines.launch

// The launcher: builds the view models that the screens call and loads the app's settings.
class SplashActivity : Activity() {
    lateinit var splashViewModel: SplashViewModel
    lateinit var loginViewModel: LoginViewModel
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ApiService.baseUrl is read at this point, so anything that changes it must do so before
        // the activity is created.
        val apiService = ApiService.create()
        splashViewModel = SplashViewModel(SplashRepository(apiService))
        loginViewModel = LoginViewModel(LoginRepository(apiService))
        profileViewModel = ProfileViewModel(ProfileRepository(apiService))
        // The "*" select asks for every settings field; the outcome ends up in
        // splashViewModel.initApiResult.
        splashViewModel.viewModelScope.launch { GetInitApiCoroutine(splashViewModel, "*").execute() }
    }
}
