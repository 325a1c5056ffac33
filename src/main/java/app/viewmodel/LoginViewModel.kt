package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.network.models.login.ForgotPasswordData
import app.id85rullermart.android.network.models.login.LoginData
import app.id85rullermart.android.network.models.login.VerifyUserData
import app.id85rullermart.android.network.models.userProfile.ProfileData
import app.id85rullermart.android.repository.LoginRepository
import app.id85rullermart.android.repository.loginRequest
import app.id85rullermart.android.utils.execute
import kotlinx.coroutines.launch

/**
 * ViewModel for Authentication (Login, Register, Forgot Password, Verify User).
 * Manages LiveData for observation by the View (Activity/Fragment).
 */
class LoginViewModel(val repository: LoginRepository) : ViewModel() {

    // Verification
    val verifyUserResult = MutableLiveData<Resource<VerifyUserData>>()

    // Login
    val loginResult = MutableLiveData<Resource<LoginData>>()

    // User Registration
    val registerResult = MutableLiveData<Resource<LoginData>>()

    // Get User Profile
    val profileResult = MutableLiveData<Resource<ProfileData>>()

    // Forgot Password
    val forgotPasswordResult = MutableLiveData<Resource<ForgotPasswordData>>()

    fun performLogin(params: HashMap<String, Any>, username: String) {
        // viewModelScope cancels this call when the ViewModel is cleared, so loginResult may never
        // be set.
        viewModelScope.launch {
            // Execute the suspending login call
            val loginResponse = execute {
                // The username travels as its own argument, separate from the params map.
                repository.loginRequest(username, params)
            }

            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            loginResult.value = loginResponse
        }
    }
}
