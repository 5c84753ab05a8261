/*
 * Shows the rewards program details screen: a titled toolbar whose navigation icon triggers
 * onBackPressed, with the refer-a-friend child fragment placed in its container once the views are
 * bound.
 */
package com.galraro.galraro.Activities.Offers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Fragments.Account.ChildReferFriendFragment;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class RewardsProgramDetailsActivity extends BaseActivity {

    Toolbar toolbar;
    TextView activity_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_program_details);
        viewInflation();
        loadChildReferFriendFragment();
    }

    private void viewInflation() {
        activity_title = findViewById(R.id.activity_title);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        activity_title.setText(getResources().getString(R.string.rewards_program_details));
        // The font-icon back arrow is applied here without checking
        // KeysConfig.isBackIconFontAwesome.
        toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
    }

    /**
     * Because this uses replace, a fragment already in the container, such as one restored after
     * recreation, is swapped for a fresh instance instead of being stacked on top.
     */
    private void loadChildReferFriendFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction(); // Starting a fragment transaction.
        fragmentTransaction.replace(R.id.child_refer_friend_framelayout, new ChildReferFriendFragment()); // Placing the refer-a-friend fragment in its container.
        fragmentTransaction.commit(); // Committing the transaction.
    }

}
