/*
 * Shows the refer-a-friend screen: a toolbar with a back action, an optional subtitle and a child
 * fragment holding the referral content. onViewCreated binds the views and then places a new
 * ChildReferFriendFragment in the child container. Going back pops the back stack entry named
 * "ReferFriendFragment".
 */
package com.galraro.galraro.Fragments.Account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class ReferFriendFragment extends Fragment {

    private Toolbar toolbar;
    private TextView activity_title, referFriendSubtitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_referafriend, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInflation(view);
        loadChildReferFriendFragment();
    }

    private void viewInflation(View rootView) {
        //Toolbar
        toolbar = rootView.findViewById(R.id.toolbar);
        activity_title = rootView.findViewById(R.id.activity_title);
        referFriendSubtitle = rootView.findViewById(R.id.tv_refer_friend_subtitle);

        activity_title.setText(R.string.referafriend);
        // Visibility depends only on the text the layout gave the subtitle at inflation; it is
        // hidden when that text is empty, and nothing here changes it later.
        referFriendSubtitle.setVisibility(TextUtils.isEmpty(referFriendSubtitle.getText()) ? View.GONE : View.VISIBLE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPress();
            }
        });
        if (KeysConfig.isBackIconFontAwesome) {
            toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
        }
    }

    /**
     * Pops down to and including the entry named "ReferFriendFragment", so that name must match
     * the one used when this screen was added.
     */
    public void onBackPress() {
        getActivity().getSupportFragmentManager().popBackStack("ReferFriendFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Uses the child fragment manager, so the child is tied to this fragment. Replace swaps out
     * whatever child the container already holds, which also covers one restored after recreation.
     */
    private void loadChildReferFriendFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.child_refer_friend_framelayout, new ChildReferFriendFragment());
        transaction.commit();
    }
}
