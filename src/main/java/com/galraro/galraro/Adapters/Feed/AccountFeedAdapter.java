/*
 * Binds each AccountFeed row to its title and sends taps through onFeedClick. The holder's click
 * listener looks up the row by adapter position. onFeedClick checks the guest state, then
 * dispatches on feed_type to a fragment transaction, an activity intent, the promo dialog, the
 * support helper or the server logout. Fragment rows need the activity to be a FragmentActivity
 * and are added into mainLayout. Promo codes go out through the callbacks given at construction.
 * Every logout path ends in logOut.
 */
package com.galraro.galraro.Adapters.Feed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.galraro.galraro.APILayer.LoginV2.LoginV2ServiceManager;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.Address.DeliveryAddressActivity;
import com.galraro.galraro.Activities.PaymentScreens.PaymentActivity;
import com.galraro.galraro.Activities.PointsTransfer.TransferPointsActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Fragments.Account.ChangePasswordFragment;
import com.galraro.galraro.Fragments.Account.ProfileDetailsFragment;
import com.galraro.galraro.Fragments.Account.ReferFriendFragment;
import com.galraro.galraro.Fragments.Account.TransactionsFragment;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.AccountFeed;
import com.galraro.galraro.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Rows of the account screen, read from accountfeed.json. The feed_type picks what a tap does:
 * profile_details, change_password, transactions and refer_friend open their fragment in the
 * screen's frame; payment_methods, delivery_addresses and transfer_points open their activity;
 * promo_code asks for a code and hands it to the screen; contact_us writes to support; logout signs
 * out on both sides. The global_credits row shows the credit balance. Guests are asked to log in
 * instead.
 */
public class AccountFeedAdapter extends RecyclerView.Adapter<AccountFeedAdapter.AccountFeedViewHolder> {

    /**
     * Used to inflate rows, start intents, read strings and build dialogs; openFragment casts it
     * to FragmentActivity, so fragment rows need one.
     */
    private final Activity activity;
    /**
     * Only its id is used, as the container the account fragments are added into.
     */
    private final FrameLayout mainLayout;
    private final ArrayList<AccountFeed> accountFeedList;
    /**
     * Called only from the promo code dialog, with the trimmed non-empty code.
     */
    private final AccountFeedCellClickCallbacks callbacks;

    public AccountFeedAdapter(Activity activity, FrameLayout mainLayout, ArrayList<AccountFeed> accountFeedList, AccountFeedCellClickCallbacks callbacks) {
        this.activity = activity;
        this.mainLayout = mainLayout;
        // A null list becomes an empty one, so getItemCount returns 0 and no rows are drawn.
        this.accountFeedList = accountFeedList != null ? accountFeedList : new ArrayList<>();
        this.callbacks = callbacks;
    }

    @NonNull
    @Override
    public AccountFeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false takes the parent's layout params but leaves attaching the row
        // to RecyclerView.
        return new AccountFeedViewHolder(LayoutInflater.from(activity).inflate(R.layout.account_feed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountFeedViewHolder holder, int position) {
        AccountFeed accountFeed = accountFeedList.get(position);
        // This title is a marker, not shown text. The balance is read at bind time, so it only
        // changes when the row is bound again. For example, with 12 credits it shows the
        // current_balance string followed by " $12"; with no loyalty data yet it shows " $0".
        if (accountFeed.getTitle().equalsIgnoreCase("global_credits")) {
            LoyaltyModel loyaltyModel = LoyaltyServiceManager.getLoyaltyServiceInstance(activity).getLoyalty();
            holder.tvTitle.setText(activity.getString(R.string.current_balance) + " $"
                    + (loyaltyModel != null ? loyaltyModel.getCreditsAvailable() : 0));
        } else {
            holder.tvTitle.setText(accountFeed.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return accountFeedList.size();
    }

    private void onFeedClick(AccountFeed accountFeed) {
        String feedType = accountFeed.getFeedType();
        // Guests may only log out; any other row asks them to log in and stops here.
        if (ProfileDetailsServiceManager.isGuestUser() && !"logout".equals(feedType)) {
            Utilities.askUserToLogIn(activity);
            return;
        }
        // Unknown feed types fall through to default and a tap does nothing.
        switch (feedType) {
            case "profile_details":
                openFragment(new ProfileDetailsFragment(), "ProfileDetailsFragment");
                break;
            case "change_password":
                openFragment(new ChangePasswordFragment(), "ChangePasswordFragment");
                break;
            case "transactions":
                openFragment(new TransactionsFragment(), "TransactionsFragment");
                break;
            case "refer_friend":
                openFragment(new ReferFriendFragment(), "ReferFriendFragment");
                break;
            case "payment_methods":
                // Passes "AccountActivity" under the "activity" extra so PaymentActivity can tell
                // where it was opened from.
                activity.startActivity(new Intent(activity, PaymentActivity.class).putExtra("activity", "AccountActivity"));
                break;
            case "transfer_points":
                activity.startActivity(new Intent(activity, TransferPointsActivity.class));
                break;
            case "promo_code":
                // The row's own title becomes the dialog title.
                askPromoCode(accountFeed.getTitle());
                break;
            case "contact_us":
                Utilities.ContactUs(activity, ProfileDetailsServiceManager.getUserProfileDetails());
                break;
            case "delivery_addresses":
                // Passes "account" under the "FROM" extra for the address screen.
                activity.startActivity(new Intent(activity, DeliveryAddressActivity.class).putExtra("FROM", "account"));
                break;
            case "logout":
                // The server drops the session (its token goes in the header), then the app signs out
                // whether or not the call went through
                NYServices.getNYServiceInstance(activity).logOut().enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        logOut();
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        logOut();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Clears the stored session id, then calls doLogOut(true), then opens the get-started screen
     * chosen by KeysConfig.NEW_LOGIN. The new screen is started before finishAffinity closes this
     * activity and every one below it in the task, so back cannot return to the account.
     */
    private void logOut() {
        SessionManager.removeSessionIDFromSharedPreferences();
        LoginV2ServiceManager.doLogOut(true);
        activity.startActivity(new Intent(activity, KeysConfig.NEW_LOGIN ? GetStartedNewActivity.class : GetStartedActivity.class));
        activity.finishAffinity();
    }

    /**
     * The back stack name is the one the fragment pops to when it closes.
     */
    private void openFragment(Fragment fragment, String name) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(mainLayout.getId(), fragment)
                .addToBackStack(name)
                .commit();
    }

    /**
     * The EditText is built here and read only when OK is pressed. Cancel has no listener and just
     * dismisses.
     */
    private void askPromoCode(String title) {
        EditText codeEditText = new EditText(activity);
        codeEditText.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(codeEditText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Trimming means input such as "  AB1 " is sent as "AB1". Blank or
                    // whitespace-only input closes the dialog without calling back.
                    String code = codeEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        JsonObject data = new JsonObject();
                        data.addProperty("code", code);
                        callbacks.onPromoCodeApplyClick(data);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public class AccountFeedViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public AccountFeedViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_account_feed_title);
            itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than bind time, so the right row is used
                // after items move. NO_POSITION while the row is being removed or relaid out skips
                // the tap.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) onFeedClick(accountFeedList.get(position));
            });
        }
    }
}
