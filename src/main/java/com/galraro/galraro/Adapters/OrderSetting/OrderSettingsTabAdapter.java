/*
 * Builds one order-setting tab per OrderSettingObject, titled with its mode string. getItem turns
 * that same mode into a fragment: pickup gets a location fragment, while delivery and catering
 * share a delivery fragment, and each fragment is given the entry's order-later value.
 */
package com.galraro.galraro.Adapters.OrderSetting;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galraro.galraro.APILayer.OrderSetting.OrderSettingObject;
import com.galraro.galraro.Fragments.OrderSetting.DeliveryFragment;
import com.galraro.galraro.Fragments.OrderSetting.PickUpLocationFragment;

import java.util.ArrayList;

public class OrderSettingsTabAdapter extends FragmentStatePagerAdapter {

    ArrayList<OrderSettingObject> orderSettingObjectArrayList;

    public OrderSettingsTabAdapter(FragmentManager fm, ArrayList<OrderSettingObject> orderSettingObjectArrayList) {
        super(fm);
        this.orderSettingObjectArrayList = orderSettingObjectArrayList;
    }

    @Override
    public int getCount() {
        return orderSettingObjectArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return orderSettingObjectArrayList.get(position).getOrderSettingMode();
    }

    @Override
    public Fragment getItem(int position) {

        // Matches the mode exactly and with case: "Pickup" opens PickUpLocationFragment, while
        // "Delivery" and "Catering" fall through to the same DeliveryFragment.
        switch (orderSettingObjectArrayList.get(position).getOrderSettingMode()) {
            case "Pickup":
                return PickUpLocationFragment.newInstance(orderSettingObjectArrayList.get(position).getOrderLater());

            case "Delivery":
            case "Catering":
                return DeliveryFragment.newInstance(orderSettingObjectArrayList.get(position).getOrderLater());

        }
        // Reached for any mode other than the three handled above, such as "pickup" in lower case.
        return null;
    }
}
