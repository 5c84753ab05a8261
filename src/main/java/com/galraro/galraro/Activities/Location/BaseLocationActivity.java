/*
 * Hosts the store-location screens in one frame layout, swapping a list fragment and a details
 * fragment in and out. A subclass picks the business and calls setUpStoreLocationsFragment;
 * opening a store, either directly or through a StoreLocationEvent on the default EventBus, pushes
 * the details fragment onto the back stack. The activity is registered with the bus only between
 * onStart and onStop. On resume, it restarts the onboarding flow when no place list has been
 * loaded.
 */
package com.galraro.galraro.Activities.Location;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity;
import com.galraro.galraro.EventBus.StoreLocationEvent;
import com.galraro.galraro.Fragments.Location.StoreLocationDetailsFragment;
import com.galraro.galraro.Fragments.Location.StoreLocationsFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLocationActivity extends BaseActivity {

    EventBus eventBus = EventBus.getDefault();
    FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * One Bundle instance is reused for every details fragment, so each call overwrites its
     * "store_location_obj" and "FROM" keys.
     */
    Bundle bundle = new Bundle();
    /**
     * Stays empty until a subclass copies the launching intent's "FROM" extra into it; it is then
     * passed on to the details fragment.
     */
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces whatever the frame shows without adding to the back stack, so Back from the list
     * leaves the activity instead of returning to an earlier fragment.
     */
    public void setUpStoreLocationsFragment(int business_id) {
        Bundle args = new Bundle();
        args.putInt("business_id", business_id);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new StoreLocationsFragment();
        fragment.setArguments(args);
        ft.replace(R.id.store_location_frame_layout, fragment);
        ft.commit();
    }

    public void setUpStoreDetailsFragment(Place place) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new StoreLocationDetailsFragment();
        bundle.putParcelable("store_location_obj", place);
        bundle.putString("FROM", from);
        fragment.setArguments(bundle);
        ft.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        ft.replace(R.id.store_location_frame_layout, fragment, "store_details_fragment");
        // Pushing onto the back stack lets Back pop the details fragment and restore the list
        // underneath.
        ft.addToBackStack("addressFragment");
        ft.commit();
    }

    /**
     * The new list fragment gets no arguments, so unlike setUpStoreLocationsFragment it carries no
     * "business_id".
     */
    public void backToStoreLocation() {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = new StoreLocationsFragment();
        ft.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
        ft.replace(R.id.store_location_frame_layout, fragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A null place list means no data is loaded; the activity clears its task and relaunches
        // the get-started screen chosen by KeysConfig.NEW_LOGIN, so Back cannot return here.
        if (BusinessServiceManager.getPlaceArrayList() == null) {
            Intent intent;
            if (KeysConfig.NEW_LOGIN){
                intent = new Intent(this, GetStartedNewActivity.class);
            } else {
                intent = new Intent(this, GetStartedActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            this.finish();
        }
    }

    @Subscribe
    public void onEvent(StoreLocationEvent event) {
        setUpStoreDetailsFragment(event.getStoreLocation());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering `this` also covers subscriber methods declared in subclasses, since EventBus
        // scans the runtime class hierarchy.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }
}
