/*
 * Bridges the cart screen to CartServiceManager: each request method asks the service for a fresh
 * SingleLiveEvent and adds it as a source of a MediatorLiveData of Object. That mediator then
 * carries either the successful payload or an APIError, so observers of the two getters must check
 * the value's type with instanceof.
 */
package com.galraro.galraro.APILayer.OrderAheadV2.Cart;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.Offers.OffersModel;
import com.galraro.galraro.APILayer.OrderAheadV2.OAV2_ValidateCart_Response_Data;
import com.galraro.galraro.viewModelUtils.SingleLiveEvent;

/*
Cart Page ViewModel Class
 */
public class CartViewModel extends AndroidViewModel {


    private MediatorLiveData<Object> validateCartMediatorLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Object> offersWithProductMediatorLiveData = new MediatorLiveData<>();

    public MediatorLiveData<Object> getValidateCartMediatorLiveData() {
        return validateCartMediatorLiveData;
    }

    public MediatorLiveData<Object> getOffersWithProductMediatorLiveData() {
        return offersWithProductMediatorLiveData;
    }

    public CartViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * Every call adds a new source and never removes earlier ones, so past events stay attached to
     * the mediator; since each source is a new object, addSource does not reject it as a
     * duplicate. Values are forwarded only while the mediator has an active observer.
     */
    public void validateCart(Context mContext, JsonObject jsonObject) {
        SingleLiveEvent<OAV2_ValidateCart_Response_Data> OAV2ValidateCartResponseData = CartServiceManager.getCartServiceInstance(mContext).ValidateCart(mContext, jsonObject);
        validateCartMediatorLiveData.addSource(OAV2ValidateCartResponseData, new Observer<OAV2_ValidateCart_Response_Data>() {
            @Override
            public void onChanged(OAV2_ValidateCart_Response_Data validateCartResponseData) {
                // A present response wins over an error; a wrapper holding neither leaves the
                // mediator's value unchanged.
                if (validateCartResponseData != null) {
                    if (validateCartResponseData.getOav2ValidateCartResponse() != null) {
                        validateCartMediatorLiveData.setValue(validateCartResponseData.getOav2ValidateCartResponse());
                    } else {
                        if (validateCartResponseData.getApiError() != null) {
                            validateCartMediatorLiveData.setValue(validateCartResponseData.getApiError());
                        }


                    }
                }
            }
        });
    }


    /**
     * Same pattern as validateCart, but the mediator receives the OffersModel's data or its
     * APIError.
     */
    public void getOffersWithProduct(Context mContext, JsonObject jsonObject) {
        SingleLiveEvent<OffersModel> _OffersModel = CartServiceManager.getCartServiceInstance(mContext).getOffersWithProduct(mContext, jsonObject);
        offersWithProductMediatorLiveData.addSource(_OffersModel, new Observer<OffersModel>() {
            @Override
            public void onChanged(OffersModel offersModel) {
                if (offersModel != null) {
                    if (offersModel.getData() != null) {
                        offersWithProductMediatorLiveData.setValue(offersModel.getData());
                    } else {
                        if (offersModel.getApiError() != null) {
                            offersWithProductMediatorLiveData.setValue(offersModel.getApiError());
                        }
                    }
                }
            }
        });
    }

}
