/*
 * Shows one combo as a vertical list: a header row, one row per product group, and, on the cart
 * screen only, a final edit/delete row. Which rows exist and how they behave depends on the
 * `usingActivity` string: `getItemCount` and `getItemViewType` decide the row layout from it, and
 * `onBindViewHolder` uses it to lock rows on the cart and checkout screens. Tapping a product
 * group passes that group to `ComboProductSelectorActivity` through its static fields. The edit
 * and delete buttons work on the cart entry at `cartItemPosition` and rely on the values given to
 * the longer constructor.
 */
package com.galraro.galraro.Adapters.OrderAhead.combos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Combo.ComboCustomizerManager;
import com.galraro.galraro.Activities.OrderAhead.Combo.ComboProductSelectorActivity;
import com.galraro.galraro.Activities.OrderAhead.Combo.V2ComboDetailsActivity;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.CartProductClickCallBacks;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OAV2_ProductDescriptionAdaptor;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicComboProductItemGroup;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * View types are 0 for the header, 1 for a product group and 2 for the edit row;
 * `onCreateViewHolder` sends any type other than 0 or 2 to the product layout.
 */
public class ComboDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This combo backs every row: its name, price and image fill the header, and its product group
     * list sets the row count.
     */
    DynamicCombo dynamicCombo;
    /**
     * Compared by exact, case-sensitive match against "OAV2_CartActivity" and
     * "OAV2_CheckOutActivity"; any other value gives the read-only, header-plus-groups layout.
     */
    String usingActivity;
    /**
     * Index into `OAV2CartProducts` used by edit and delete; the three-argument constructor leaves
     * it at 0.
     */
    int cartItemPosition;
    /**
     * Stays null when the three-argument constructor is used; the delete button calls it without a
     * check.
     */
    private CartProductClickCallBacks.CartProductClickListener cartProductClickListener;
    public ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();

    public ComboDetailAdapter(Context context, DynamicCombo dynamicCombo, String usingActivity) {
        this.context = context;
        this.dynamicCombo = dynamicCombo;
        this.usingActivity = usingActivity;
    }

    /**
     * Cart-screen constructor: keeps the caller's cart list itself, so a delete here removes the
     * entry from that same list.
     */
    public ComboDetailAdapter(Context context, DynamicCombo dynamicCombo, String usingActivity, int cartItemPosition, ArrayList<DynamicCartItem> OAV2CartProducts, CartProductClickCallBacks.CartProductClickListener cartProductClickListener){
        this.context = context;
        this.dynamicCombo = dynamicCombo;
        this.usingActivity = usingActivity;
        this.cartItemPosition = cartItemPosition;
        this.OAV2CartProducts = OAV2CartProducts;
        this.cartProductClickListener = cartProductClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view  = LayoutInflater.from(context).inflate(R.layout.oav2_combo_header,parent,false);
            return new ComboDetailAdapter.ComboHeaderHolder(view);
        } else if (viewType == 2){
            View view  = LayoutInflater.from(context).inflate(R.layout.oav2_combo_editview,parent,false);
            return new ComboDetailAdapter.ComboEditViewHolder(view);
        } else {
            View view  = LayoutInflater.from(context).inflate(R.layout.oav2_combo_product_item,parent,false);
            return new ComboDetailAdapter.ComboProductHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ComboDetailAdapter.ComboHeaderHolder) {
            final ComboDetailAdapter.ComboHeaderHolder comboHeaderHolder = (ComboDetailAdapter.ComboHeaderHolder) holder;
            comboHeaderHolder.comboName.setText(dynamicCombo.getCombo().getComboName());
            // The boolean passed for the price string is true only outside the cart and checkout
            // screens.
            comboHeaderHolder.comboPrice.setText(dynamicCombo.getCombo().getComboPriceString(context, !isUsingActivityisCartOrCheckout()));
            // An empty image URL hides both the image and the price, not just the image.
            if (!dynamicCombo.getCombo().getComboImageUrl().contentEquals("")) {
                RequestCreator imageRequest = Picasso.get()
                        .load(dynamicCombo.getCombo().getComboImageUrl());
                imageRequest.placeholder(R.drawable.preload);
                imageRequest.into(comboHeaderHolder.comboImage);

            } else {
                comboHeaderHolder.comboImage.setVisibility(View.GONE);
                comboHeaderHolder.comboPrice.setVisibility(View.GONE);
            }
        } else if(holder instanceof ComboDetailAdapter.ComboProductHolder){
            // position 0 is the header, so product groups start at index 1
            final int mposition = position - 1;
            final ComboDetailAdapter.ComboProductHolder comboProductHolder = (ComboDetailAdapter.ComboProductHolder) holder;
            final DynamicComboProductItemGroup dynamicComboProductItemGroup = dynamicCombo.getDynamicComboProductItemGroups().get(mposition);

            // A group with no selected product shows the group's label instead of a product name,
            // with no change link.
            final DynamicProduct selectedDynamicProduct = dynamicCombo.getDynamicComboProductItemGroups().get(mposition).getSelectedDynamicProduct();
            if(selectedDynamicProduct != null){
                comboProductHolder.productName.setText(selectedDynamicProduct.getProduct().getProductName());
                // A new description adapter is built on every bind, so a recycled holder never
                // keeps the previous product's lines.
                comboProductHolder.productDescriptionAdaptor = new OAV2_ProductDescriptionAdaptor(context, selectedDynamicProduct, "COMBODETAIL");
                comboProductHolder.productDescriptionRecyclerView.setAdapter(comboProductHolder.productDescriptionAdaptor);
                if (!selectedDynamicProduct.getProduct().getProductImageURL().contentEquals("")) {
                    // The holder constructor shows the square image by default; a product with an
                    // image switches to the circular one instead.
                    comboProductHolder.productCircleImage.setVisibility(View.VISIBLE);
                    comboProductHolder.productImage.setVisibility(View.GONE);
                    RequestCreator imageRequest = Picasso.get()
                            .load(selectedDynamicProduct.getProduct().getProductImageURL());
                    imageRequest.placeholder(R.drawable.preload);
                    imageRequest.into(comboProductHolder.productCircleImage);
                } else {
                    // With no image URL the whole image area is hidden, not just the circular
                    // view.
                    comboProductHolder.comboProductImageLayout.setVisibility(View.GONE);
                }
                comboProductHolder.changeComboProductLayout.setVisibility(View.VISIBLE);
            } else {
                comboProductHolder.productName.setText(dynamicComboProductItemGroup.getComboItemGroups().getLabel());
                comboProductHolder.changeComboProductLayout.setVisibility(View.GONE);
            }
            // On cart and checkout screens the card is disabled, so it does not deliver the click
            // set below, and the change link is hidden even when a product is selected.
            if(isUsingActivityisCartOrCheckout()){
                comboProductHolder.comboProductCard.setEnabled(false);
                comboProductHolder.changeComboProductLayout.setVisibility(View.GONE);
            }
            // No intent extras are sent: the group and its index are written to the selector
            // activity's static fields just before it starts. The index is `mposition`, so a group
            // in row 2 is passed as 1.
            comboProductHolder.comboProductCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent comboProdutHolderIntent = new Intent(context, ComboProductSelectorActivity.class);
                    ComboProductSelectorActivity.dynamicComboProductItemGroup = dynamicComboProductItemGroup;
                    ComboProductSelectorActivity.comboProductPosition = mposition;
                    context.startActivity(comboProdutHolderIntent);
                }
            });
            // Does the same as tapping the card, from the visible "change" link.
            comboProductHolder.changeComboProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent comboProdutHolderIntent = new Intent(context, ComboProductSelectorActivity.class);
                    ComboProductSelectorActivity.dynamicComboProductItemGroup = dynamicComboProductItemGroup;
                    ComboProductSelectorActivity.comboProductPosition = mposition;
                    context.startActivity(comboProdutHolderIntent);
                }
            });
        } else if(holder instanceof ComboDetailAdapter.ComboEditViewHolder) {
            final ComboDetailAdapter.ComboEditViewHolder comboEditViewHolder = (ComboDetailAdapter.ComboEditViewHolder) holder;

            // Only the cart screen shows the edit/delete controls. On other screens
            // `getItemViewType` never returns 2, so this branch is not reached.
            if(!usingActivity.equals("OAV2_CartActivity")){
                comboEditViewHolder.editComboView.setVisibility(View.GONE);
            } else {
                comboEditViewHolder.editComboView.setVisibility(View.VISIBLE);
            }
            comboEditViewHolder.btnEditCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 and the cart position are set on the combo before it goes to
                    // `ComboCustomizerManager`, so the customizer starts with them. The context
                    // must be an Activity for the cast, and 2 is the request code for the result.
                    Intent editViewintent = new Intent(context, V2ComboDetailsActivity.class);
                    dynamicCombo.setComboCustomizationMode(2);
                    dynamicCombo.setCartItemPosition(cartItemPosition);
                    ComboCustomizerManager.startNewComboCustomizer(dynamicCombo);
                    ((Activity) context).startActivityForResult(editViewintent,2);
                }
            });
            comboEditViewHolder.btnDeleteCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry from the shared cart list, then tells the listener with
                    // `false`, which is the removal case of `onCartProductAddOrRemove`.
                    OAV2CartProducts.remove(cartItemPosition);
                    cartProductClickListener.onCartProductAddOrRemove(false);
                }
            });
        }
    }

    /**
     * True for the cart and checkout screens. Header pricing, card clicks and the change link all
     * depend on it.
     */
    public boolean isUsingActivityisCartOrCheckout(){
        return usingActivity.equals("OAV2_CartActivity") || usingActivity.equals("OAV2_CheckOutActivity");
    }
    @Override
    public int getItemCount() {
        // On the cart screen, one extra row holds the edit row: 3 groups give 3 + 2 = 5 rows, and
        // 1 + 1 = 2 rows elsewhere for a single group.
        if(usingActivity.equals("OAV2_CartActivity")){
            return dynamicCombo.getDynamicComboProductItemGroups().size() + 2;
        } else {
            return dynamicCombo.getDynamicComboProductItemGroups().size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(usingActivity.equals("OAV2_CartActivity")){
            if(position == 0){
                return 0;
            } else if(position == (dynamicCombo.getDynamicComboProductItemGroups().size()+1)){
                return 2;
            } else {
                return 1;
            }
        } else {
            if(position == 0){
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * `comboCal` is found here but not set by this adapter.
     */
    public class ComboHeaderHolder extends RecyclerView.ViewHolder{
        CircleImageView comboImage;
        TextView comboName, comboCal, comboPrice;
        public ComboHeaderHolder(@NonNull View itemView) {
            super(itemView);
            comboImage = (CircleImageView) itemView.findViewById(R.id.comboImage);
            comboName = (TextView) itemView.findViewById(R.id.comboName);
            comboCal = (TextView) itemView.findViewById(R.id.comboCal);
            comboPrice = (TextView) itemView.findViewById(R.id.comboPrice);
        }
    }

    /**
     * Every field is found once per inflated view and reused as rows are recycled.
     */
    public class ComboProductHolder extends RecyclerView.ViewHolder{
        OAV2_ProductDescriptionAdaptor productDescriptionAdaptor;
        ImageView productImage;
        CircleImageView productCircleImage;
        RelativeLayout changeComboProductLayout, comboProductImageLayout;
        TextView changeComboProduct, productName;
        CardView comboProductCard;
        RecyclerView productDescriptionRecyclerView;
        public ComboProductHolder(@NonNull View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.productImage);
            productCircleImage = (CircleImageView) itemView.findViewById(R.id.productCircleImage);
            productName = (TextView) itemView.findViewById(R.id.productName);
            comboProductCard = (CardView)itemView.findViewById(R.id.comboProductCard);
            changeComboProductLayout = (RelativeLayout) itemView.findViewById(R.id.changeComboProductLayout);
            comboProductImageLayout = (RelativeLayout) itemView.findViewById(R.id.comboProductImageLayout);
            changeComboProduct = (TextView) itemView.findViewById(R.id.changeComboProduct);
            productDescriptionRecyclerView = (RecyclerView) itemView.findViewById(R.id.productDescriptionRecyclerView);
            LinearLayoutManager oav2ProductLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            productDescriptionRecyclerView.setLayoutManager(oav2ProductLinearLayoutManager);
            // The description list keeps a fixed size, so content changes in its adapter do not
            // trigger a re-layout of the list itself.
            productDescriptionRecyclerView.setHasFixedSize(true);
            productImage.setVisibility(View.VISIBLE);
            productCircleImage.setVisibility(View.GONE);
        }
    }

    public class ComboEditViewHolder extends RecyclerView.ViewHolder{
        ImageView btnEditCombo, btnDeleteCombo;
        LinearLayout editComboView;
        /**
         * The edit and delete icons are drawn as font-awesome glyphs with their own colours and
         * the size from `KeysConfig`.
         */
        public ComboEditViewHolder(@NonNull View itemView) {
            super(itemView);
            btnEditCombo = (ImageView) itemView.findViewById(R.id.btnEditCombo);
            btnDeleteCombo = (ImageView) itemView.findViewById(R.id.btnDeleteCombo);
            editComboView = (LinearLayout) itemView.findViewById(R.id.editCombo);
            FontManager.setFontAwesomeOnImageView(btnDeleteCombo,R.string.font_awesome_delete, R.color.font_awesome_delete_color, KeysConfig.fontAwesomeFontSize );
            FontManager.setFontAwesomeOnImageView(btnEditCombo,R.string.font_awesome_edit, R.color.font_awesome_edit_color, KeysConfig.fontAwesomeFontSize );
        }
    }
}
