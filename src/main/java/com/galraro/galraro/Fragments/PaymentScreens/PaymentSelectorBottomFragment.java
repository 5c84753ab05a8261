/*
 * Lists the saved payment cards in a bottom sheet and lets the user pick one as the default.
 * Tapping a row asks the view model to set that default. When the view model reports back, the
 * card list is fetched again. When the fresh list arrives it is stored in CardServiceManager, the
 * host PaymentActivity rechecks expired cards, and the sheet closes. On detach, the chosen default
 * is written into the payment-method label of CreateDigitalGiftCardBottomFragment, and the "from"
 * argument decides whether gift cards are left out of the list.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Cards.PaymentSelectorViewModel;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Adapters.Payment.PaymentSelectorAdapter;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PaymentSelectorBottomFragment extends BottomSheetDialogFragment implements PaymentSelectorAdapter.AdapterCallback, View.OnClickListener {

    private PaymentSelectorViewModel paymentSelectorViewModel;
    private List<PaymentCardObject> paymentMethods = new ArrayList<>();
    private PaymentSelectorAdapter paymentSelectorAdapter;
    private RecyclerView paymentSelectorRecyclerView;
    private ImageView btnBack;
    private TextView txtDismiss;
    /**
     * Overwritten in onCreate; the empty default only matters before that runs.
     */
    private String fromActivity = "";
    private Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Callers must pass arguments holding a "from" string, since getArguments is dereferenced
        // here and loadCardData calls contains on the value.
        fromActivity = arguments.getString("from");
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.payment_selector_modal, null);
        dialog.setContentView(contentView);

        // initViews must run first because both observers call notifyDataSetChanged on the adapter
        // that loadCardData creates.
        initViews(contentView);
        setUpViewModel();

    }

    private void initViews(View contentView) {
        paymentSelectorRecyclerView = contentView.findViewById(R.id.recyclerPaymentSelector);
        txtDismiss = contentView.findViewById(R.id.txtDismiss);
        txtDismiss.setOnClickListener(this);
        btnBack = contentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        loadCardData();
    }

    private void loadCardData() {
        // A substring match, so any "from" value containing "load_gift_card" drops every card
        // whose type contains "gift_card".
        if (fromActivity.contains("load_gift_card")) {
            for (PaymentCardObject card : CardServiceManager.getPaymentMethodsArrayList()) {
                if (!card.getType().contains("gift_card")) {
                    paymentMethods.add(card);
                }
            }
        } else {
            // Outside the gift-card flow, the list returned by the getter is used as is, gift
            // cards included.
            paymentMethods = CardServiceManager.getPaymentMethodsArrayList();
        }
        paymentSelectorAdapter = new PaymentSelectorAdapter(getActivity(), paymentMethods, this);
        paymentSelectorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        paymentSelectorRecyclerView.setAdapter(paymentSelectorAdapter);
        paymentSelectorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With no default set, the label is left untouched.
        if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod() != null) {
            // A gift-card default is not shown as a payment method; the label shows the no-payment
            // message instead.
            if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod().getType().contains("gift_card")) {
                CreateDigitalGiftCardBottomFragment.paymentMethod.setText(getResources().
                        getString(R.string.no_payment_added_to_buy_gift_card));
            } else {
                // For example, card type "Visa" with last four "1234" gives "Visa ****** 1234".
                String cardNumber = CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod()
                        .getDetails().getCardType() + " ****** " + CardServiceManager.getCardServiceManagerInstance(getActivity())
                        .defaultPaymentMethod().getDetails().getLastFour();
                CreateDigitalGiftCardBottomFragment.paymentMethod.setText(cardNumber);
            }
        }
    }

    private void setUpViewModel() {
        paymentSelectorViewModel = ViewModelProviders.of(this).get(PaymentSelectorViewModel.class);

        // A changed default triggers a refetch, whose result arrives in the second observer below.
        paymentSelectorViewModel.getDefaultPaymentMethodsObjectObservable().observe(this, paymentData -> {
            paymentSelectorViewModel.getPaymentMethods(getActivity());
            paymentSelectorAdapter.notifyDataSetChanged();
        });

        paymentSelectorViewModel.getPaymentMethodsObservable().observe(this, paymentData -> {
            // This local list shadows the field; it goes to CardServiceManager, while the adapter
            // keeps the list it was built with.
            List<PaymentCardObject> paymentMethods = new ArrayList<>();
            for (int i = 0; i < paymentData.getData().size(); i++) {
                paymentMethods.add(paymentData.getData().get(i));
            }

            CardServiceManager.setPaymentMethodsArrayList(paymentMethods);
            ((PaymentActivity) getActivity()).checkIfHasSomeCreditCardExpiredAndSaveOnTheList();
            paymentSelectorAdapter.notifyDataSetChanged();
            // Dismissing removes the fragment, which leads to onDetach and the label update there.
            dismiss();
        });
    }

    @Override
    public void onItemClicked(int position) {
        // position indexes the same paymentMethods list handed to the adapter in loadCardData.
        paymentSelectorViewModel.setDefaultPaymentMethod(getActivity(), paymentMethods.get(position).getId().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                dismiss();
                break;
            case R.id.txtDismiss:
                dismiss();
                // Also closes the gift card purchase sheet, which ReloadGiftCardBottomFragment
                // shows under the tag "create_digital_card".
                Fragment fragmentByTag = Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentByTag("create_digital_card");

                if (fragmentByTag != null) {
                    DialogFragment createDigitalGiftCardFragment = (DialogFragment) fragmentByTag;
                    createDigitalGiftCardFragment.dismiss();
                }
                break;
        }
    }
}
