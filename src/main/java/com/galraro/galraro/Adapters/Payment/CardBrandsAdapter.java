/*
 * Draws one Font Awesome card-brand glyph per brand name in the list, so a screen can show which
 * card networks it accepts. Each name is matched without regard to case against a fixed set of
 * brands, and any name outside that set gets a generic card glyph.
 */
package com.galraro.galraro.Adapters.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.List;

public class CardBrandsAdapter extends RecyclerView.Adapter {

    private List<String> listOfCards;

    /**
     * Only the brand list is kept; the glyphs are drawn with the layout inflater and FontManager,
     * so no context is stored.
     */
    public CardBrandsAdapter(Context mContext, List<String> listOfCards) {
        this.listOfCards = listOfCards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_cards_brands, parent, false);

        return new CardBrandsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardBrandsViewHolder cardBrandsViewHolder = (CardBrandsViewHolder) holder;
        // The chain below always replaces this 0, because its final else catches every name it
        // does not know.
        int glyphRes = 0;
        // Comparison ignores case, so "AMEX", "Amex" and "amex" all pick the same glyph.
        if (listOfCards.get(position).equalsIgnoreCase("amex")) {
            glyphRes = R.string.font_awesome_amex_icon;
        } else if (listOfCards.get(position).equalsIgnoreCase("mastercard")) {
            glyphRes = R.string.font_awesome_master_icon;
        } else if (listOfCards.get(position).equalsIgnoreCase("visa")) {
            glyphRes = R.string.font_awesome_visa_icon;
        } else if (listOfCards.get(position).equalsIgnoreCase("discover")) {
            glyphRes = R.string.font_awesome_discover_icon;
        } else if (listOfCards.get(position).equalsIgnoreCase("JCB")) {
            glyphRes = R.string.font_awesome_jcb_icon;
        } else {
            // An unknown or new brand such as "diners" falls back to the generic card glyph rather
            // than leaving the row blank.
            glyphRes = R.string.font_awesome_generic_icon;
        }
        // The chosen glyph is drawn in the add-credit-card title colour, with 30 as the size
        // argument.
        FontManager.setFontAwesomeToTextView(cardBrandsViewHolder.tvItemCardBrand, glyphRes, R.color.title_add_a_credit_card, 30);
    }

    @Override
    public int getItemCount() {
        return listOfCards.size();
    }

    public class CardBrandsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemCardBrand;

        public CardBrandsViewHolder(View v) {
            super(v);
            tvItemCardBrand = (TextView) v.findViewById(R.id.item_card_brand);
        }
    }
}
