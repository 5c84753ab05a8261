/*
 * Lists past orders in a RecyclerView. Non-guest users see the static list in
 * PastOrdersServiceManager, and guests see an empty list. KeysConfig.isAddAllAvailable chooses
 * between PastOrdersWithAddAllAdapter and PastOrdersAdapter. The list is bound once when the view
 * is created, and no fetch or observer is set up here.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Activities.OrderAhead.OnCartListener;
import com.galraro.galraro.Adapters.OrderAhead.menu.PastOrdersAdapter;
import com.galraro.galraro.Adapters.OrderAhead.menu.PastOrdersWithAddAllAdapter;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class PastOrdersFragment extends BaseFragment {

    private RecyclerView pastOrdersRecyclerView;
    private PastOrdersWithAddAllAdapter pastOrdersWithAddAllAdapter;
    /**
     * Empty list shown only to guest users.
     */
    private ArrayList<Order> pastOrderList = new ArrayList<>();

    public static Fragment newInstance(){
        return new PastOrdersFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pastorders,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pastOrdersRecyclerView = view.findViewById(R.id.pastOrdersRecyclerView);

        setUpViewModel();
    }

    private void setUpViewModel()
    {
        // Non-guests get the list PastOrdersServiceManager holds when the view is created. No
        // observer is registered, so the adapter is told about no later change.
        if(!isGuestUser())
            loadPastOrderView(PastOrdersServiceManager.OAV2PastOrderList);
        else {
            loadPastOrderView(pastOrderList);
        }
    }

    private void loadPastOrderView(ArrayList<Order> list){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        pastOrdersRecyclerView.setLayoutManager(layoutManager);

        // The flag is read on each bind, so a change takes effect only when the view is created
        // again.
        if(KeysConfig.isAddAllAvailable) {
            pastOrdersWithAddAllAdapter = new PastOrdersWithAddAllAdapter(getActivity(), list);
            pastOrdersRecyclerView.setAdapter(pastOrdersWithAddAllAdapter);
        }else {
            PastOrdersAdapter pastOrdersAdapter = new PastOrdersAdapter(getActivity(), list);
            pastOrdersRecyclerView.setAdapter(pastOrdersAdapter);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A failed cast is swallowed, so any host context can attach.
        try {
            OnCartListener cartListener = (OnCartListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
