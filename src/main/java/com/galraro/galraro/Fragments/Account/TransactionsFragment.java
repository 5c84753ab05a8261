/*
 * Lists the user's transaction history and opens a receipt when a row is tapped. onViewCreated
 * binds the views, then setupViewModel starts the transaction fetch and registers two observers,
 * then loadData fills the list from TransactionServiceManager's stored list. When the transaction
 * LiveData later emits a non-empty list, loadData runs again and rebuilds the adapter. A tap asks
 * GetSingleOrderViewModel for that order. When an Order arrives, the observer pushes
 * ReceiptFragmentV2 under the back stack name "ReceiptFragment". setupViewModel must run before
 * any tap, because onTransactionCellClick uses getSingleOrderViewModel.
 */
package com.galraro.galraro.Fragments.Account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Order.GetSingleOrderViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Transactions.TransactionServiceManager;
import com.galraro.galraro.APILayer.Transactions.TransactionViewModel;
import com.galraro.galraro.APILayer.Transactions.Transactions;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Adapters.Payment.TransactionCellClickCallBack;
import com.galraro.galraro.Adapters.Payment.TransactionsAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class TransactionsFragment extends BaseFragment implements TransactionCellClickCallBack {
    private TransactionViewModel transactionViewModel;
    private GetSingleOrderViewModel getSingleOrderViewModel;
    /**
     * Replaced wholesale by each loadData call; the empty list only covers the time before the
     * first one.
     */
    private ArrayList<Transactions> transactionsArrayList = new ArrayList<>();
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView activity_title;

    public TransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInflation(view);
        setupViewModel();
        loadData();

    }

    private void viewInflation(View rootView) {
        //Toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        activity_title = rootView.findViewById(R.id.activity_title);
        recyclerView = rootView.findViewById(R.id.transactionHistoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
        activity_title.setText(R.string.history);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void loadData() {
        // The adapter always reads the service manager's list, not the observer's payload, which
        // serves only as a signal to reload.
        transactionsArrayList = TransactionServiceManager.getTransactionArrayList();
        TransactionsAdapter adapter = new TransactionsAdapter(getActivity(), transactionsArrayList, TransactionsFragment.this::onTransactionCellClick);
        recyclerView.setAdapter(adapter);
    }

    private void setupViewModel() {
        transactionViewModel = ViewModelProviders.of(this).get(TransactionViewModel.class);
        transactionViewModel.getTransactionData(getActivityWeakReference());
        getSingleOrderViewModel = ViewModelProviders.of(this).get(GetSingleOrderViewModel.class);
        // This is observed with the view lifecycle as owner. A fetched
        // order opens its receipt.
        GetSingleOrderViewModel.getGetSingleOrderMediatorLiveData().observe(getViewLifecycleOwner(), (getSingleOrderObject) -> {
            if (getSingleOrderObject instanceof Order) {
                Order data = (Order) getSingleOrderObject;
                getSingleOrderViewModel.onCleared();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in,
                        R.anim.trans_left_out, R.anim.trans_right_in, R.anim.trans_right_out);
                // An id of 0 makes newInstance store the order's own id as the argument, so a
                // recreated receipt can fetch it again.
                fragmentTransaction.replace(R.id.profile_detail_fragment_frame_layout, ReceiptFragmentV2.newInstance(data, 0));
                // This name is what ReceiptFragmentV2.onBackPress pops inclusively to return to
                // this list.
                fragmentTransaction.addToBackStack("ReceiptFragment");
                fragmentTransaction.commit();
            } else if (getSingleOrderObject instanceof APIError) {
                APIError getSingleOrderError = (APIError) getSingleOrderObject;
                Utilities.showAlerter(getActivity(), getSingleOrderError.getError());

            }
        });
        TransactionViewModel.getTransactionMediatorLiveData().observe(getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                // Payload handling: a list whose first element is a Transactions triggers a
                // reload, an empty list is ignored so the current rows stay, and a String is shown
                // as an alert message.
                if (object instanceof ArrayList) {
                    // Only the first element's type is checked before this list is treated as
                    // transactions.
                    ArrayList<Transactions> transactionsList = (ArrayList<Transactions>) object;
                    if (transactionsList.size() > 0 && transactionsList.get(0) instanceof Transactions) {
                        loadData();
                    }
                } else if (object instanceof String) {
                    String message = object.toString();
                    Utilities.showAlerter(getContext(), message);
                }
            }
        });
    }

    /**
     * Pops inclusively to the entry named "TransactionsFragment", so this screen must have been
     * added under that name.
     */
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack("TransactionsFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onTransactionCellClick(Transactions transactions) {
        getSingleOrderViewModel.getSingleOrderDetails(getActivityWeakReference(), transactions.getOrderId(), true);
    }
}
