/*
 * Inflates the refer-a-friend body. A tap on share sends the text that the message view holds at
 * that moment as a plain-text ACTION_SEND, with the app name as the subject, through the system
 * chooser.
 */
package com.galraro.galraro.Fragments.Account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galraro.galraro.R;

/**
 * Body of the refer-a-friend and rewards programme screens: what a friend gets, and a button that
 * shares the invitation through any app that sends text.
 */
public class ChildReferFriendFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_child_refer_friend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener captures this view and reads its text at tap time, so any later change to
        // the message is what gets shared.
        TextView message = view.findViewById(R.id.tv_child_refer_friend_message);
        view.findViewById(R.id.btn_child_refer_friend_share).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_production));
            intent.putExtra(Intent.EXTRA_TEXT, message.getText().toString());
            // The chooser offers every app that handles text/plain and is titled with the
            // referafriend string.
            startActivity(Intent.createChooser(intent, getString(R.string.referafriend)));
        });
    }
}
