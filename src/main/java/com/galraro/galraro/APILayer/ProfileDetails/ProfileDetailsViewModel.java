/*
 * Exposes profile load and update outcomes to the UI as SingleLiveEvents. Its requests go through
 * the ProfileDetailsServiceManager singleton, and its subscribers route bus events back by tag. A
 * successful load also stores the profile in the service manager's static cache.
 */
package com.galraro.galraro.APILayer.ProfileDetails;

import android.app.Application;
import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;
import com.galraro.galraro.viewModelUtils.SmoothViewModel;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.Subscribe;

public class ProfileDetailsViewModel extends SmoothViewModel {

    /**
     * One per view model instance, whereas the error and update-success events below are static
     * and shared by every instance and observer.
     */
    private SingleLiveEvent<UserProfileDetails> profileDetailsObservable = new SingleLiveEvent<>();

    private static SingleLiveEvent<APIError> apiErrorSingleLiveEvent = new SingleLiveEvent<>();

    private static SingleLiveEvent<APIError> patchUserProfilePpiErrorSingleLiveEvent = new SingleLiveEvent<>();

    private static SingleLiveEvent<String> patchUserProfileSuccessEvent = new SingleLiveEvent<>();

    public ProfileDetailsViewModel(Application application) {
        super(application);
    }

    public SingleLiveEvent<UserProfileDetails> getProfileDetailsObservable() {
        return profileDetailsObservable;
    }

    public static SingleLiveEvent<APIError> getApiErrorSingleLiveEvent() {
        return apiErrorSingleLiveEvent;
    }

    public static SingleLiveEvent<APIError> getPatchUserProfilePpiErrorSingleLiveEvent() {
        return patchUserProfilePpiErrorSingleLiveEvent;
    }

    public static SingleLiveEvent<String> getPatchUserProfileSuccessEvent() {
        return patchUserProfileSuccessEvent;
    }

    public void setProfileDetailsObject(UserProfileDetails userProfileDetails) {
        ProfileDetailsServiceManager.setUserProfileDetails(userProfileDetails);
    }

    public void getProfileData(Context context, Boolean showWaitDialog) {
        ProfileDetailsServiceManager.getProfileDetailsServiceInstance().getProfileDetailsDataAPICall(context, showWaitDialog);

    }

    public void updateProfileData(Context context, RequestUpdateProfile requestUpdateProfile, Boolean showWaitDialog) {

        ProfileDetailsServiceManager.getProfileDetailsServiceInstance().updateProfileDetails(context, requestUpdateProfile, showWaitDialog);

    }

    @Subscribe
    public void onApiResultEvent(ApiResultEvent resultEvent) {

        // The GET tag marks a successful load even though its text says failure; the
        // ApiResultEvent and APIError types are what separate success from error.
        if (resultEvent.getEnd_point().equals("GET_PROFILE_DETAILS_FAILURE")) {
            ProfileDetailsResponse profileDetailsResponse = (ProfileDetailsResponse) resultEvent.getResponse();
            if (profileDetailsResponse != null) {
                // The profile is cached before it is emitted, so observers that call isGuestUser
                // or getUserProfileDetails already see the new value.
                setProfileDetailsObject(profileDetailsResponse.getUserProfileDetails());
                // setValue must run on the main thread, and a default @Subscribe method runs on
                // the posting thread, so these events must be posted from the main thread.
                getProfileDetailsObservable().setValue(profileDetailsResponse.getUserProfileDetails());
            }

        } else if (resultEvent.getEnd_point().equals("PATCH_PROFILE_DETAILS_FAILURE")) {
            // The response body is not read here; a successful PATCH only produces the localized
            // success message.
            getPatchUserProfileSuccessEvent().setValue(getApplication().getString(R.string.profile_update_success));
        }

    }

    @Subscribe
    public void onAPIErrorEvent(APIError error) {
        // GET errors and PATCH errors go to separate events, so a screen can watch one without
        // reacting to the other.
        if (error.getEnd_point().equals("GET_PROFILE_DETAILS_FAILURE")) {
            getApiErrorSingleLiveEvent().setValue(error);
        } else if (error.getEnd_point().equals("PATCH_PROFILE_DETAILS_FAILURE")) {
            getPatchUserProfilePpiErrorSingleLiveEvent().setValue(error);
        }
    }

}
