/*
 * Performs anonymous-session and tag requests, handing each result back as a fresh MutableLiveData
 * that is returned empty and filled later with postValue. Each of the three static methods follows
 * the same sequence: show the wait dialog, check connectivity, enqueue the Retrofit call, then map
 * the HTTP outcome to either the parsed body or a response object carrying only an error message.
 * These methods read the static application context set by the constructor for strings and for the
 * service, so an instance must be created first, usually through getTagServiceInstance. The
 * caller's own context is used only for the dialog.
 */
package com.galraro.galraro.APILayer.Tags;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.galraro.galraro.APILayer.AnonymousSession.AnonymousLoginResponse;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagsServiceManager {

    /**
     * Lazily created shared instance; its main job is to set ctx.
     */
    private static TagsServiceManager tagServiceInstance;
    /**
     * Static application context shared by the static request methods; it is null until the
     * constructor has run once.
     */
    static Context ctx;

    public static TagsServiceManager getTagServiceInstance(Context context) {

        if (tagServiceInstance == null) {
            tagServiceInstance = new TagsServiceManager(context);
        }
        return tagServiceInstance;
    }


    public TagsServiceManager(Context context) {
        this.ctx = context.getApplicationContext();
    }


    /**
     * Requests a new anonymous session. The returned LiveData receives exactly one value in most
     * paths: the body on 2xx, a localized error on 5xx, or the server's message on 4xx. No value
     * is posted for a 2xx with a null body, for codes such as 3xx, or when the 4xx message is
     * null.
     */
    public static MutableLiveData<AnonymousLoginResponse> getSessionId(Context context) {

        final MutableLiveData<AnonymousLoginResponse> anonymousData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(context);

        // Shown before the network check, so every path below dismisses it.
        waitDialog.show();
        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (!checkNetwork.isNetworkAvailable()) {
                waitDialog.dismiss();
                // Offline: the localized message is posted as an error-only response and no
                // request is made.
                anonymousData.postValue(new AnonymousLoginResponse(ctx.getString(R.string.no_network_available)));

            } else {

                Call<AnonymousLoginResponse> call = NYServices.getNYServiceInstance(ctx).CreateAnonymousSession();
                call.enqueue(new Callback<AnonymousLoginResponse>() {
                    @Override
                    public void onResponse(Call<AnonymousLoginResponse> call, Response<AnonymousLoginResponse> response) {
                        waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 299) {

                            if (response.body() != null) {
                                anonymousData.postValue(response.body());
                            }

                        } else if (response.code() < 400 || response.code() > 499) {

                            if (response.code() >= 500 && response.code() <= 599) {

                                anonymousData.postValue(new AnonymousLoginResponse(ctx.getString(R.string.Error_500)));

                            }
                        } else {

                            // The 4xx branch reads the message nested under the parsed error
                            // body's errors object.
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (detailErrorHandler.getErrors().getMessage() != null) {

                                anonymousData.postValue(new AnonymousLoginResponse(detailErrorHandler.getErrors().getMessage()));

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AnonymousLoginResponse> call, Throwable t) {

                        // Dismisses the dialog only if it is still showing before reporting the
                        // failure message.
                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        anonymousData.postValue(new AnonymousLoginResponse(t.getMessage()));

                    }
                });
            }
        } catch (Exception e) {
            // Covers failures while building or enqueuing the call, including a null ctx when no
            // instance has been created.
            waitDialog.dismiss();
            e.printStackTrace();

            anonymousData.postValue(new AnonymousLoginResponse(e.getMessage()));
        }

        return anonymousData;
    }

    /**
     * Fetches the full tag list with the same status mapping as getSessionId: body on 2xx,
     * localized text on 5xx, server message on 4xx, and nothing otherwise.
     */
    public static MutableLiveData<TagsResponse> getTags(Context context) {

        final MutableLiveData<TagsResponse> tagsData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(context);

        waitDialog.show();
        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (!checkNetwork.isNetworkAvailable()) {
                waitDialog.dismiss();
                // Error responses carry only the message; getData stays null, which is how callers
                // tell them apart from success.
                tagsData.postValue(new TagsResponse(ctx.getString(R.string.no_network_available)));

            } else {

                Call<TagsResponse> call = NYServices.getNYServiceInstance(ctx).getTags();
                call.enqueue(new Callback<TagsResponse>() {
                    @Override
                    public void onResponse(Call<TagsResponse> call, Response<TagsResponse> response) {
                        waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 299) {

                            if (response.body() != null) {
                                tagsData.postValue(response.body());
                            }

                        } else if (response.code() < 400 || response.code() > 499) {

                            if (response.code() >= 500 && response.code() <= 599) {

                                tagsData.postValue(new TagsResponse(ctx.getString(R.string.Error_500)));

                            }
                        } else {

                            // For 400 to 499 the message comes from the nested errors object of
                            // the parsed error body.
                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (detailErrorHandler.getErrors().getMessage() != null) {

                                tagsData.postValue(new TagsResponse(detailErrorHandler.getErrors().getMessage()));

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TagsResponse> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        // Network-level failures post the throwable's message as the error text.
                        tagsData.postValue(new TagsResponse(t.getMessage()));

                    }
                });
            }
        } catch (Exception e) {
            waitDialog.dismiss();
            e.printStackTrace();

            tagsData.postValue(new TagsResponse(e.getMessage()));
        }

        return tagsData;
    }

    /**
     * Fetches one tag by id, following the same flow and status mapping as getTags, but wraps
     * results in TagDetailsResponse.
     */
    public static MutableLiveData<TagDetailsResponse> getTagForTagID(Context context, int tag_id) {

        final MutableLiveData<TagDetailsResponse> tagsData = new MutableLiveData<>();
        final WaitDialog waitDialog = new WaitDialog(context);

        waitDialog.show();
        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (!checkNetwork.isNetworkAvailable()) {
                waitDialog.dismiss();
                tagsData.postValue(new TagDetailsResponse(ctx.getString(R.string.no_network_available)));

            } else {

                // The id is passed as given; no range check is made here.
                Call<TagDetailsResponse> call = NYServices.getNYServiceInstance(ctx).getTagDetailByTagID(tag_id);
                call.enqueue(new Callback<TagDetailsResponse>() {
                    @Override
                    public void onResponse(Call<TagDetailsResponse> call, Response<TagDetailsResponse> response) {
                        waitDialog.dismiss();
                        if (response.code() >= 200 && response.code() <= 299) {

                            if (response.body() != null) {
                                tagsData.postValue(response.body());
                            }

                        } else if (response.code() < 400 || response.code() > 499) {

                            if (response.code() >= 500 && response.code() <= 599) {

                                tagsData.postValue(new TagDetailsResponse(ctx.getString(R.string.Error_500)));

                            }
                        } else {

                            detailErrorHandler detailErrorHandler = Utilities.getDetailErrorFromError400And404(response.errorBody());
                            if (detailErrorHandler.getErrors().getMessage() != null) {

                                tagsData.postValue(new TagDetailsResponse(detailErrorHandler.getErrors().getMessage()));

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<TagDetailsResponse> call, Throwable t) {

                        if (waitDialog.isShowing()) {
                            waitDialog.dismiss();
                        }
                        call.cancel();
                        // Transport failures become an error-only response carrying the
                        // throwable's message.
                        tagsData.postValue(new TagDetailsResponse(t.getMessage()));

                    }
                });
            }
        } catch (Exception e) {
            waitDialog.dismiss();
            e.printStackTrace();

            tagsData.postValue(new TagDetailsResponse(e.getMessage()));
        }

        return tagsData;
    }
}
