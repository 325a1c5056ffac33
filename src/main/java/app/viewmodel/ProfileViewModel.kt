/*
 * Holds the profile feature's MutableLiveData result fields and a public repository; separate
 * coroutine classes run requests through that repository and write their wrapped results into
 * these fields for observers.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.id85rullermart.android.network.Resource
import app.id85rullermart.android.network.models.login.LogoutData
import app.id85rullermart.android.network.models.userProfile.ProfileData
import app.id85rullermart.android.repository.ProfileRepository

class ProfileViewModel(val repository: ProfileRepository) : ViewModel() {

    // Hasil Post Logout
    val logoutResult = MutableLiveData<Resource<LogoutData>>()
    /**
     * Typed with LogoutData because its writer stores a logoutRequest result here.
     */
    val deleteAccountResult = MutableLiveData<Resource<LogoutData>>()
    val profileResult = MutableLiveData<Resource<ProfileData>>()
    val updateProfileResult = MutableLiveData<Resource<ProfileData>>()
    val changePasswordResult = MutableLiveData<Resource<ProfileData>>()

}
