/*
 * Shows the loyalty details layout and, when OfferConfig.isLoayltyDetailsIconsFontAwesome is true,
 * draws four Font Awesome glyphs onto its image views. onCreateView inflates the layout and
 * onViewCreated then finds and styles the four views, so the icons are applied only once the view
 * tree exists. When the flag is false, the images keep whatever the layout gives them.
 */
package com.galraro.galraro.Fragments.Loyalty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galraro.galraro.Configuration.Offers.OfferConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

public class LoyaltyDetailsFragment extends Fragment {

    /**
     * Held for the lifetime of the fragment, but only used inside onViewCreated.
     */
    private ImageView iv_icon1, iv_icon2, iv_icon3, iv_icon4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_tab_details, container, false);
    }

    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static LoyaltyDetailsFragment newInstance() {
        return new LoyaltyDetailsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_icon1 = (ImageView) view.findViewById(R.id.iv_loyalty_detail_icon1);
        iv_icon2 = (ImageView) view.findViewById(R.id.iv_loyalty_detail_icon2);
        iv_icon3 = (ImageView) view.findViewById(R.id.iv_loyalty_detail_icon3);
        iv_icon4 = (ImageView) view.findViewById(R.id.iv_loyalty_detail_icon4);

        // All four icons share one color resource and the same size argument. Only the string
        // resource, which holds each glyph, differs.
        if(OfferConfig.isLoayltyDetailsIconsFontAwesome) {
            FontManager.setFontAwesomeOnImageView(iv_icon1, R.string.font_awesome_loyalty_details_icon1,
                    R.color.font_awesome_loyalty_details_icons_color,
                    70);

            FontManager.setFontAwesomeOnImageView(iv_icon2, R.string.font_awesome_loyalty_details_icon2,
                    R.color.font_awesome_loyalty_details_icons_color,
                    70);

            FontManager.setFontAwesomeOnImageView(iv_icon3, R.string.font_awesome_loyalty_details_icon3,
                    R.color.font_awesome_loyalty_details_icons_color,
                    70);

            FontManager.setFontAwesomeOnImageView(iv_icon4, R.string.font_awesome_loyalty_details_icon4,
                    R.color.font_awesome_loyalty_details_icons_color,
                    70);
        }
    }
}
