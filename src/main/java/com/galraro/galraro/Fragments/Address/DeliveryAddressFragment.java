/*
 * Shows the user's saved addresses in a list and opens the address form. setupViewModel requests
 * the addresses from an activity-scoped AddressViewModel, and each emitted list goes to loadData.
 * While the fragment is registered on EventBus, each DeleteAddressEvent is passed to the view
 * model, and a finished delete triggers a fresh fetch. The add button replaces this fragment with
 * CreateAddressFragment under the back-stack name that the form pops to return here.
 */
package com.galraro.galraro.Fragments.Address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Addresses.AddressViewModel;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Adapters.Address.DeliveryAddressAdapter;
import com.galraro.galraro.EventBus.DeleteAddressEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.viewModelUtils.SnackbarMessage;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliveryAddressFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView deliveryRecyclerView;
    private DeliveryAddressAdapter deliveryAddressAdapter;
    private FloatingActionButton mFabAdd;
    AddressViewModel addressViewModel;
    List<AddressObject> addressObjectList = new ArrayList<>();
    /**
     * Both this field and the EventBus.getDefault() call in onStart refer to the same default bus.
     */
    EventBus eventBus = EventBus.getDefault();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delivery_address, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliveryRecyclerView = view.findViewById(R.id.delivery_recycler_view);
        mFabAdd = view.findViewById(R.id.mfab_add);
        mFabAdd.setOnClickListener(this);
        mFabAdd.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_plus, R.color.Delivery_fab_add_address_font_awesome_color, FontManager.Fab_CLose_FontAwesome_Dimen));

        setupViewModel();
    }

    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.mfab_add:

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                openFragment(new CreateAddressFragment(), fragmentTransaction);

                break;

            default:
                break;
        }
    }

    //function to open required fragment according to the view on which it have occured
    private void openFragment(Fragment fragment, FragmentTransaction fragmentTransaction) {
        // Replace removes this fragment's view. Popping the "addressListFragment" entry later
        // recreates it, so onViewCreated runs setupViewModel again and fetches a fresh list.
        fragmentTransaction.replace(R.id.delievry_address_frame_layout, fragment);
        fragmentTransaction.addToBackStack("addressListFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so both onStart and onResume
        // check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // With unregistering in both onPause and onStop, the subscriber only receives events
        // between onResume and onPause.
        eventBus.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBus.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Subscribe
    public void onDeleteEvent(DeleteAddressEvent event) {
        // Forwards the id from the posted event; the list refreshes later through the delete-event
        // observer.
        addressViewModel.deleteAddress(getActivityWeakReference(), event.getAddress_id());

    }

    private void setupViewModel() {
        // Scoped to the activity, so other fragments of the same activity share this instance.
        addressViewModel = ViewModelProviders.of(getActivity()).get(AddressViewModel.class);
        addressViewModel.getAddress(getActivityWeakReference());
        // The view lifecycle owner removes these observers when the view is destroyed by replace,
        // and they are added again when the view is recreated.
        addressViewModel.getObservableAddress().observe(getViewLifecycleOwner(), addressObjects -> {
            loadData(addressObjects);
        });
       addressViewModel.getDeleteAddressEvent().observe(getViewLifecycleOwner(), o -> {
           addressViewModel.getAddress(getActivityWeakReference());
       });

       addressViewModel.getUserMessage().observe(getViewLifecycleOwner(), (SnackbarMessage.SnackbarObserver) message -> {
           Utilities.showSnackBar(deliveryRecyclerView,message);
       });

    }


    /**
     * Stores the new list and builds a new layout manager and adapter on every call, rather than
     * updating the existing adapter; a null list leaves the recycler view unchanged.
     */
    public void loadData(List<AddressObject> addressList) {
        this.addressObjectList = addressList;
        if (addressList != null && addressList.size() >= 0) {
            deliveryRecyclerView.setVisibility(View.VISIBLE);
            deliveryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            deliveryAddressAdapter = new DeliveryAddressAdapter(getActivity(), addressObjectList);
            deliveryRecyclerView.setAdapter(deliveryAddressAdapter);

        }
    }
}
