/*
 * Bottom sheet where the user picks an amount, either a preset from a horizontal list or a custom
 * value from a second sheet, and then creates a new digital gift card or reloads an existing one.
 * The mode depends on the arguments: a "cardData" PaymentCardObject means reload mode, where that
 * card's balance is shown and reloaded, while no arguments means create mode, where the balance
 * row is hidden. Observers registered during dialog setup handle the view model's create, reload
 * and error results. They also refresh the payment-method label whenever the shared payment-method
 * list changes. The adapter's static selectedPosition and the static paymentMethod label are
 * shared by all instances.
 */
package com.galraro.galraro.Fragments.PaymentScreens;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galraro.galraro.APILayer.Cards.BuyOrReloadGiftCardObject;
import com.galraro.galraro.APILayer.Cards.CardServiceManager;
import com.galraro.galraro.APILayer.Cards.CardViewModel;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.Adapters.Payment.GiftCardFundsAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

import java.util.Arrays;
import java.util.List;

public class CreateDigitalGiftCardBottomFragment extends BottomSheetDialogFragment implements GiftCardFundsAdapter.AdapterCallback, View.OnClickListener {
    ImageView btnBack;
    TextView txtBalance;
    LinearLayout balanceLayout;
    LinearLayout llCustomizeAmount;
    TextView tvCustomizeAmount;
    Button btnAddDigitalCard;
    RecyclerView amountRecyclerView;
    View view;
    List<String> fundsList;
    GiftCardFundsAdapter giftCardFundsAdapter;
    /**
     * Amount sent on submit; it stays empty until a preset or custom amount is chosen.
     */
    String amountToLoad = "";
    /**
     * Last custom amount, handed back to the custom-amount sheet so it opens prefilled.
     */
    String savedAmount = "";
    /**
     * Being static, one label reference is shared by all instances, and each setup overwrites it.
     */
    public static TextView paymentMethod;
    int finalValue = 0;
    /**
     * Arguments captured in onCreate: null selects create mode and non-null selects reload mode,
     * both in setUpData and on submit.
     */
    Bundle bundle;
    String balanceAmount;
    PaymentCardObject paymentCardObject;
    Integer paymentMethodID ;

    CardViewModel cardViewModel;


    public CreateDigitalGiftCardBottomFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = this.getArguments();
        // Clears the adapter's static selection so no preset left selected by an earlier showing
        // of this sheet appears selected now.
        GiftCardFundsAdapter.selectedPosition = -1;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Order matters: initViews must run before setUpData, which writes into the views, and
        // setUpData fills fundsList before the adapter is built from it.
        setUpViewModel();
        view = LayoutInflater.from(getActivity()).inflate(R.layout.create_digital_giftcard_modal, null);
        initViews(view);
        setUpData();
        dialog.setContentView(view);
        setUpCardRecyclerView();

    }


    private void setUpViewModel()
    {
        cardViewModel = ViewModelProviders.of(this).get(CardViewModel.class);

        // Refreshes the label whenever the shared payment-method list is reloaded, including the
        // reloads triggered by the success observers and onDetach.
        CardServiceManager.getMutableLivePaymentMethodsArrayList().observe(this, new Observer<List<PaymentCardObject>>() {
            @Override
            public void onChanged(List<PaymentCardObject> paymentCardObjects) {
               showSelectedPaymentCardInfo();
            }
        });
        //to observe digital gift card creation callback
        cardViewModel.CreateDigitalGiftCardObjectObservable().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // On success, reload payment methods so the shared list includes the new card,
                // confirm with a toast, and close.
                cardViewModel.getPaymentMethods(getContext());
                Utilities.showToast(getContext(),getContext().getString(R.string.gift_card_success));
                dismiss();
            }
        });

        cardViewModel.ReloadGiftCardObjectObservable().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                cardViewModel.getPaymentMethods(getContext());
                Utilities.showToast(getContext(),getContext().getString(R.string.funds_added_success)   );
                dismiss();
            }
        });
        // Errors are shown as-is and the sheet stays open, so the user can try again.
        cardViewModel.getErrorEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utilities.showToast(getContext(),s);
            }
        });
    }
    private void initViews(View view) {
        LinearLayout mainLayout = view.findViewById(R.id.main_layout);
        llCustomizeAmount = view.findViewById(R.id.ll_customize_amount);
        tvCustomizeAmount = view.findViewById(R.id.tv_customize_amount);
        amountRecyclerView = view.findViewById(R.id.reloadAmountRecyclerView);
        balanceLayout = view.findViewById(R.id.balanceLayout);
        txtBalance = view.findViewById(R.id.txtBalance);
        btnAddDigitalCard = view.findViewById(R.id.btnAddDigitalCard);
        btnAddDigitalCard.setOnClickListener(this::onClick);
        // Submission stays disabled until onItemClicked or onAmountChange supplies an amount.
        btnAddDigitalCard.setEnabled(false);
        llCustomizeAmount.setOnClickListener(this::onClick);
        paymentMethod = view.findViewById(R.id.txtSelectedPaymentMethod);
        paymentMethod.setOnClickListener(this::onClick);
        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        tvCustomizeAmount.setTextColor(getResources().getColor(R.color.tip_value_unselected_text_color));
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every detach, including back-button dismissal, so the payment list is refetched
        // however the sheet closes.
        cardViewModel.getPaymentMethods(getContext());
    }
    private void setUpData() {


       if(bundle==null){
           balanceLayout.setVisibility(View.GONE);
       }else{
           // Reload mode reads the card to reload from the "cardData" argument and shows its
           // balance rounded through Utilities.roundString.
           paymentCardObject = (PaymentCardObject) getArguments().get("cardData");
           balanceAmount = Utilities.roundString(paymentCardObject.getDetails().getBalance(), 2, 2);
           txtBalance.setText(balanceAmount);
       }

       showSelectedPaymentCardInfo();
        // Preset amounts come from a string array resource. Each entry is later passed to
        // Integer.parseInt on submit, so each must be a whole number.
        fundsList = Arrays.asList(getActivity().getResources().getStringArray(R.array.gift_card_funds_list));



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showSelectedPaymentCardInfo() {

        // When the default method is a gift card, the label asks for a selection if there is more
        // than one method, or shows the no-payment text otherwise. Any other type shows its card
        // type, a mask and the last four digits, e.g. "Visa ****** 1234". With no default, the
        // label is left unchanged.
        if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod() != null) {
            String cardName = null;
            if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod().getType().contains("gift_card")) {
                if (CardServiceManager.getPaymentMethodsArrayList().size() > 1) {
                    cardName = getString(R.string.select_payment);
                    paymentMethod.setText(cardName);
                } else {
                    cardName = getString(R.string.no_payment);
                    paymentMethod.setText(cardName);
                }
            } else {
                cardName = CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod().getDetails().getCardType() + " " + "****** " +
                        CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod().getDetails().getLastFour();
                paymentMethod.setText(cardName);
            }
        }

    }
    private void setUpCardRecyclerView() {
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        amountRecyclerView.setLayoutManager(layoutManager);
        amountRecyclerView.setItemAnimator(new DefaultItemAnimator());
        amountRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The adapter reports taps back through onItemClicked with an index into fundsList.
        giftCardFundsAdapter = new GiftCardFundsAdapter(getContext(),fundsList,this);
        amountRecyclerView.setAdapter(giftCardFundsAdapter);

    }


    @Override
    public void onItemClicked(int index) {
        // Choosing a preset puts the custom-amount chip back to its "others" text and unselected
        // colours, so only one kind of amount looks selected.
        tvCustomizeAmount.setText(getResources().getString(R.string.others));
        tvCustomizeAmount.setBackgroundTintList(getResources().getColorStateList(R.color.unselected_tip_layout_bgcolor));
        tvCustomizeAmount.setTextColor(getResources().getColor(R.color.tip_value_unselected_text_color));
        Utilities.hideKeyboard(view);
        amountToLoad = fundsList.get(index);
        btnAddDigitalCard.setEnabled(true);

    }

    /**
     * Applies a custom amount. It shows the amount rounded, stores it as both the amount to load
     * and savedAmount, and styles the chip as selected. It clears the preset highlight through the
     * static selectedPosition plus a full adapter refresh, then enables submission.
     */
    public void onAmountChange(String amount) {
        balanceAmount = Utilities.roundString(amount, 2, 2);
        tvCustomizeAmount.setText(balanceAmount);
        amountToLoad = amount;
        savedAmount = amount;
        tvCustomizeAmount.setBackgroundTintList(getResources().getColorStateList(R.color.selected_tip_layout_bgcolor));
        tvCustomizeAmount.setTextColor(getResources().getColor(R.color.tip_value_selected_text_color));
        GiftCardFundsAdapter.selectedPosition = -1;
        giftCardFundsAdapter.notifyDataSetChanged();
         btnAddDigitalCard.setEnabled(true);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId())
        {

            case R.id.btnBack :
                dismiss();
                break;

        // With more than one method, or a single method that is not a gift card, the selector
        // opens. A single gift card cannot pay, so the add-card sheet opens instead. The else
        // branch reads the first entry, so it expects at least one method.
        case R.id.txtSelectedPaymentMethod: {

            if (CardServiceManager.getPaymentMethodsArrayList().size() > 1) {
                openPaymentSelector();
            } else {
                if (CardServiceManager.getPaymentMethodsArrayList().get(0).getType().contains("gift_card")) {
                    openAddPayment();
                } else {
                    openPaymentSelector();
                }
            }
            break;
        }
        case R.id.ll_customize_amount: {
            Bundle bundle = new Bundle();
            // The chip's text tells the two states apart: "others" means no custom amount yet, so
            // an empty prefill is passed; otherwise savedAmount is passed.
            if (tvCustomizeAmount.getText().equals(getString(R.string.others))) {
                bundle.putString("gift_card_custom_amount", "");
            } else {
                bundle.putString("gift_card_custom_amount", savedAmount);
            }

            AddCustomGiftCardAmountFragment customBottomFragment = new AddCustomGiftCardAmountFragment();
            customBottomFragment.setArguments(bundle);
            customBottomFragment.show(requireActivity().getSupportFragmentManager(), "add_custom_amount");
            break;
        }
        case R.id.btnAddDigitalCard: {


            // A gift card as the default method cannot fund another gift card, so only a toast is
            // shown.
            if (CardServiceManager.getCardServiceManagerInstance(getActivity()).defaultPaymentMethod().getType().contains("gift_card")) {
                Utilities.showToast(getContext(), getString(R.string.choose_valid_payment_method));
            }else{
                BuyOrReloadGiftCardObject buyOrReloadGiftCardObject = new BuyOrReloadGiftCardObject();
                if(!amountToLoad.isEmpty())
                {
                    // The amount string is parsed as a whole number, e.g. "25" sends 25. The break
                    // below leaves the switch when no amount is set.
                    finalValue = Integer.parseInt(amountToLoad);
                    buyOrReloadGiftCardObject.setAmount(finalValue);
                }else{
                    Utilities.showToast(getContext(),getString(R.string.choose_an_amount));
                    break;
                }
                if (amountToLoad.isEmpty()) {
                    Utilities.showToast(getContext(), getString(R.string.choose_an_amount));
                }else{
                    // In reload mode, the id of the card from the arguments goes into
                    // reload_payment_method_id and the reload request is sent. In create mode, the
                    // request carries only the amount.
                    if(bundle!=null)
                    {  paymentMethodID =  paymentCardObject.getId();
                        buyOrReloadGiftCardObject.setReload_payment_method_id(paymentMethodID);
                        cardViewModel.reloadGiftCard(getContext(),buyOrReloadGiftCardObject.getJson());
                    }else{
                        cardViewModel.createDigitalGiftCard(getContext(),buyOrReloadGiftCardObject.getJson());
                    }

                }

            }

            break;
        }
    }


    }

    private void openPaymentSelector() {
        Bundle bundle = new Bundle();
        // Tags the selector with the flow that opened it, under the "from" key.
        bundle.putString("from", "load_gift_card");
        PaymentSelectorBottomFragment customBottomFragment = new PaymentSelectorBottomFragment();
        customBottomFragment.setArguments(bundle);
        customBottomFragment.show(requireActivity().getSupportFragmentManager(), "");


    }
    private void openAddPayment() {
        DialogFragment bottomModal = AddCardBottomFragment.newInstance(getResources().getString(R.string.add_gift_card_text));
        // Being non-cancelable, the add-card sheet cannot be dismissed with back or an outside
        // touch.
        bottomModal.setCancelable(false);
        bottomModal.show(requireActivity().getSupportFragmentManager(), "fragment_edit_name");
    }


}
