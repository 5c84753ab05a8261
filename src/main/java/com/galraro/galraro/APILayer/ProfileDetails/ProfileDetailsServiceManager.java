/*
 * Performs the profile GET and PATCH calls through Retrofit and reports every outcome as an
 * EventBus post instead of a return value. Success becomes an ApiResultEvent and failures become
 * an APIError, each tagged with "GET_PROFILE_DETAILS_FAILURE" or "PATCH_PROFILE_DETAILS_FAILURE";
 * subscribers tell the two calls apart by that tag alone. The class also keeps the signed-in
 * user's profile in a static field that other code sets and reads.
 */
package com.galraro.galraro.APILayer.ProfileDetails;

import android.content.Context;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Endpoints;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileDetailsServiceManager {

        static EventBus eventBus = EventBus.getDefault();

        private static ProfileDetailsServiceManager getProfileDetailsServiceManager;

        /**
         * Shared by the whole process; null means no profile has been stored yet.
         */
        private static UserProfileDetails userProfileDetails;

        public static void setUserProfileDetails(UserProfileDetails userProfileDetails2) {
                userProfileDetails = userProfileDetails2;
        }

        public static UserProfileDetails getUserProfileDetails() {
                return userProfileDetails;
        }

        /**
         * Guest status is inferred only from whether a profile is cached, so it reads TRUE until a
         * profile has been stored and again after null is set.
         */
        public static Boolean isGuestUser() {
                return userProfileDetails == null ? Boolean.TRUE : Boolean.FALSE;
        }


    /**
     * Lazily creates one shared instance on first call and returns that same object on every later
     * call.
     */
    public static ProfileDetailsServiceManager getProfileDetailsServiceInstance() {
            if (getProfileDetailsServiceManager == null) {
                getProfileDetailsServiceManager = new ProfileDetailsServiceManager();
            }
            return getProfileDetailsServiceManager;
        }

        public void getProfileDetailsDataAPICall(Context context, Boolean showWaitDialog) {

            // The dialog is created even when not shown; each exit path below calls dismiss
            // unconditionally, so no path leaves a shown dialog open.
            WaitDialog waitDialog = new WaitDialog(context);

            if (showWaitDialog) {
                waitDialog.show();
            }

            try{
                boolean connectionResult = new CheckNetwork().isNetworkAvailable();
                // With no network, no request is made; an APIError carrying the no-network code
                // and message is posted at once.
                if (!connectionResult) { // connection is not present
                    waitDialog.dismiss();
                    APIError error = new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "GET_PROFILE_DETAILS_FAILURE");
                    eventBus.post(error);
                }else{
                    // enqueue runs the call asynchronously, so this method returns before any
                    // result and callers must listen on the bus.
                    NYServices.getNYServiceInstance(context).getProfileData().enqueue(new Callback<ProfileDetailsResponse>() {
                        @Override
                        public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                            waitDialog.dismiss();
                            // Any 2xx counts as success, but nothing is posted when the body is
                            // null, so subscribers get neither a result nor an error in that case.
                            if (response.code() >= 200 && response.code() <= 299) {
                                if (response.body() != null) {
                                    ApiResultEvent apiResultEvent = new ApiResultEvent(response.body(), "GET_PROFILE_DETAILS_FAILURE");
                                    eventBus.post(apiResultEvent);
                                }
                            } else if (response.code() >= 400 && response.code() <= 499){
                            detailErrorHandler errorMessage = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (errorMessage!=null) {
                                APIError error = new APIError(Endpoints.API_ERROR_400, errorMessage.getDetailErrorMessage(), "GET_PROFILE_DETAILS_FAILURE");
                                eventBus.post(error);
                            }
                        } else if (response.code() >=500 && response.code() <=599) {

                            detailErrorHandler errorMessage = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (errorMessage!=null) {
                                APIError error = new APIError(Endpoints.API_ERROR_500, errorMessage.getDetailErrorMessage(), "GET_PROFILE_DETAILS_FAILURE");
                                eventBus.post(error);
                            } else{
                                APIError error = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "GET_PROFILE_DETAILS_FAILURE");
                                eventBus.post(error);
                            }
                        }
                    }

                    // Transport-level failures such as timeouts arrive here rather than in
                    // onResponse; the Throwable's message, which may be null, becomes the error
                    // text.
                    @Override
                    public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                        waitDialog.dismiss();
                        call.cancel();
                        APIError error = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "GET_PROFILE_DETAILS_FAILURE");
                        eventBus.post(error);
                    }
                });
            }
        } catch (Exception e) {
                waitDialog.dismiss();
                APIError error = new APIError(Endpoints.API_EXCEPTION_ERROR, e.getMessage(), "GET_PROFILE_DETAILS_FAILURE");
                eventBus.post(error);
            }

    }


    /**
     * Follows the same flow as the GET call with the PATCH tag, sending the supplied
     * RequestUpdateProfile as the request.
     */
    public void updateProfileDetails(Context context, RequestUpdateProfile updateProfile, Boolean showWaitDialog) {

            WaitDialog waitDialog = new WaitDialog(context);

            if (showWaitDialog) {
                waitDialog.show();
            }

            try{
                boolean connectionResult = new CheckNetwork().isNetworkAvailable();
                if (!connectionResult) { // connection is not present
                    waitDialog.dismiss();
                    APIError error = new APIError(Endpoints.API_NO_NETWORK_ERROR, context.getString(R.string.no_network_available), "PATCH_PROFILE_DETAILS_FAILURE");
                    eventBus.post(error);
                }else{
                    NYServices.getNYServiceInstance(context).updateProfileData(updateProfile).enqueue(new Callback<ProfileDetailsResponse>() {
                        @Override
                        public void onResponse(Call<ProfileDetailsResponse> call, Response<ProfileDetailsResponse> response) {
                            waitDialog.dismiss();
                            // Unlike the GET call, a 2xx is posted even when the body is null,
                            // because subscribers only need to know that the update succeeded.
                            if (response.code() >= 200 && response.code() <= 299) {
                                    ApiResultEvent apiResultEvent = new ApiResultEvent(response.body(), "PATCH_PROFILE_DETAILS_FAILURE");
                                    eventBus.post(apiResultEvent);
                            }
                            else if (response.code() >= 400 && response.code() <= 499){
                                detailErrorHandler errorMessage = Utilities.getDetailErrorFromAPIError(response.errorBody());
                                if (errorMessage!=null) {
                                    APIError error = new APIError(Endpoints.API_ERROR_400, errorMessage.getDetailErrorMessage(), "PATCH_PROFILE_DETAILS_FAILURE");
                                    eventBus.post(error);
                                }
                            } else if (response.code() >=500 && response.code() <=599) {

                                detailErrorHandler errorMessage = Utilities.getDetailErrorFromAPIError(response.errorBody());
                                if (errorMessage!=null) {
                                    APIError error = new APIError(Endpoints.API_ERROR_500, errorMessage.getDetailErrorMessage(), "PATCH_PROFILE_DETAILS_FAILURE");
                                    eventBus.post(error);
                                } else{
                                    APIError error = new APIError(Endpoints.API_ERROR_500, context.getString(R.string.Error_500), "PATCH_PROFILE_DETAILS_FAILURE");
                                    eventBus.post(error);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileDetailsResponse> call, Throwable t) {
                            waitDialog.dismiss();
                            call.cancel();
                            APIError error = new APIError(Endpoints.API_FAILURE_ERROR, t.getMessage(), "PATCH_PROFILE_DETAILS_FAILURE");
                            eventBus.post(error);
                        }
                    });
                }
            }catch (Exception e) {
                waitDialog.dismiss();
                APIError error = new APIError(Endpoints.API_EXCEPTION_ERROR, e.getMessage(), "PATCH_PROFILE_DETAILS_FAILURE");
                eventBus.post(error);
            }

        }
}
