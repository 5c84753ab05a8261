/*
 * Shows a bottom sheet telling the user the order time must allow a minimum preparation time, and
 * on OK calls Utilities.AddMinimumOrderingTime before closing. The message uses the minimum
 * delivery time when the shared order type is "DELIVERY_MODE" and the minimum pickup time
 * otherwise. Both values come from OrderSettingServiceManager LiveData, which other screens such
 * as DeliveryFragment fill. Views are bound and the text is loaded inside onCreateView, so that
 * state is read once, when the sheet's view is created.
 */
package com.galraro.galraro.Fragments.OrderSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

public class OrderLaterAlertFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    Button btnOk;
    Button btnCancel;
    TextView tvOrderLaterNotification;
    /**
     * Stays an empty string when the chosen minimum is null, so the marker is then replaced by
     * nothing.
     */
    String minimumPreparationTime = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        View rootView = inflater.inflate(R.layout.order_larer_alert_fragment,container,false);
        viewInflation(rootView);
        return rootView;
    }

    private void viewInflation(View view) {
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        tvOrderLaterNotification = view.findViewById(R.id.tv_order_later_notification);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        loadNotificationText();
    }

    private void loadNotificationText() {
        // The order type must already be set; a null value throws on equals.
        String orderType = OrderSettingServiceManager.getOrderTypeObservable().getValue();
        if(orderType.equals("DELIVERY_MODE")) {
            if(OrderSettingServiceManager.getMinimumDeliveryTime().getValue() != null) {
                minimumPreparationTime = String.valueOf(
                        OrderSettingServiceManager.getMinimumDeliveryTime().getValue());
            }
        } else {
            if(OrderSettingServiceManager.getMinimumPickupTime().getValue() != null) {
                minimumPreparationTime = String.valueOf(
                        OrderSettingServiceManager.getMinimumPickupTime().getValue());
            }
        }
        // The $$TIMEPAYLOAD$$ marker is replaced with the minutes as text; for example, 30 gives
        // "30".
        String orderLaterMinPreparationTimeRequiredMessage = getActivity().getString(R.string.reschedule_delivery_time_alert_message);
        orderLaterMinPreparationTimeRequiredMessage = orderLaterMinPreparationTimeRequiredMessage.
                replace("$$TIMEPAYLOAD$$", minimumPreparationTime);
        tvOrderLaterNotification.setText(orderLaterMinPreparationTimeRequiredMessage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_ok :
                // Only the OK button adjusts the ordering time; Cancel just closes the sheet.
                Utilities.AddMinimumOrderingTime();
                dismiss();
            case R.id.btn_cancel :
                dismiss();

        }
    }
}
