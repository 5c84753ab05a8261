/*
 * Shows the editable cart as a RecyclerView list, choosing each row by the runtime type of its
 * cart entry. A DynamicProduct row gets quantity, price, favourite and edit controls, a
 * DynamicCombo row gets a nested ComboDetailAdapter, and any other entry gets the empty-state
 * layout. The adapter keeps the caller's list reference, so the click handlers change that list in
 * place. After each change they pass the whole list to CartManager.setOAV2CartProducts and report
 * through the CartProductClickListener (counter update, removal, favourite create or delete).
 * Editing opens verticalCustomizerActivity, which is configured through its static editMode and
 * cartItemPostion fields before it starts.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.OrderAhead.combos.ComboDetailAdapter;
import com.galraro.galraro.Configuration.OrderAhead.Checkout.CheckoutConfig;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraroK.enums.TypesOfButtonForCart;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OAV2_CartProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's own reference, so quantity
     * changes and removals made here are seen by whoever passed the list in.
     */
    public ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();
    private CartProductClickCallBacks.CartProductClickListener cartProductClickListener;

    OAV2_CartProductAdapter(Context context, ArrayList<DynamicCartItem> products, CartProductClickCallBacks.CartProductClickListener cartProductClickListener)
    {
        this.context = context;
        this.OAV2CartProducts = products;
        this.cartProductClickListener = cartProductClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The viewType codes come from getItemViewType: 1 for a product, 2 for a combo, anything
        // else for the empty layout. Because getItemCount returns the plain list size, an empty
        // cart yields no rows at all, and the empty holder is only built for an entry of neither
        // type.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.oav2_item_cart, parent, false);
            viewHolder = new DynamicProductViewHolder(v);
        }else if(viewType == 2){
            View v = LayoutInflater.from(context).inflate(R.layout.oav2_item_dynamic_combo_cart, parent, false);
            viewHolder =  new DynamicComboViewHolder(v);
        }else{
            // If there is no item to display, then display empty view
            View v = LayoutInflater.from(context).inflate(R.layout.empty_search_result_view, parent, false);
            viewHolder = new EmptyStateViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof DynamicProductViewHolder) {
            if (OAV2CartProducts.get(position) instanceof DynamicProduct){
                // Dynamic product
                DynamicProduct p = (DynamicProduct)OAV2CartProducts.get(position);
                DynamicProductViewHolder dynamicProductViewHolder = (DynamicProductViewHolder) holder;
                dynamicProductViewHolder.txtqty.setText(String.valueOf(p.getSelectedQuantity()));
                dynamicProductViewHolder.name.setText(p.getProduct().getProductName());

                // A null configuration price hides the price view entirely instead of showing a
                // blank or zero value.
                if (p.configurationPrice() != null) {
                    dynamicProductViewHolder.tvPrice.setVisibility(View.VISIBLE);
                    dynamicProductViewHolder.tvPrice.setText(Utilities.roundString(p.configurationPrice().toString(), 2, 2));
                } else {
                    dynamicProductViewHolder.tvPrice.setVisibility(View.GONE);
                }

                // set fav icon
                if (p.getFavourited()) {
                    setFavouriteIcon(dynamicProductViewHolder.btnFav, true);
                } else {
                    setFavouriteIcon(dynamicProductViewHolder.btnFav, false);
                }

                // The product image is always hidden in cart rows.
                dynamicProductViewHolder.productImage.setVisibility(View.GONE);

                // Set product description
                dynamicProductViewHolder.productDescriptionAdaptor = new OAV2_ProductDescriptionAdaptor(context, p, "cart");
                dynamicProductViewHolder.productDescriptionRecyclerView.setAdapter(dynamicProductViewHolder.productDescriptionAdaptor);

                // Separators are reset on every bind because recycled holders keep whatever
                // visibility they had before.
                dynamicProductViewHolder.separatorAbove.setVisibility(View.VISIBLE);
                dynamicProductViewHolder.separatorBelow.setVisibility(View.GONE);
            }
        }
        // Dynamic combo
        else if (holder instanceof  DynamicComboViewHolder) {
            DynamicComboViewHolder comboViewHolder = (DynamicComboViewHolder)holder;
            // The cast relies on getItemViewType having returned 2 for this position; the combo
            // adapter also gets the position, the shared list and the listener, so it works on the
            // same cart data as this adapter.
            DynamicCombo c = (DynamicCombo)OAV2CartProducts.get(position);
            ComboDetailAdapter adapter= new ComboDetailAdapter(context, c, "OAV2_CartActivity", position, OAV2CartProducts, cartProductClickListener);
            comboViewHolder.comboDetailAdapter = adapter;
            comboViewHolder.comboProductRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(OAV2CartProducts.get(position) instanceof DynamicProduct)
        {// Dynamic menu product
            return 1;
        }else if(OAV2CartProducts.get(position) instanceof DynamicCombo)
        {
            return 2;
        }else{
            return 0;
        }
    }


    @Override
    public int getItemCount() {
        return OAV2CartProducts.size();
    }



    //Holds The views for recycler view product items
    public class DynamicProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView name, tvPrice, txtqty;
        private ImageView btnEditProduct, btnFav;
        private CircleImageView productImage;
        RecyclerView productDescriptionRecyclerView;
        private OAV2_ProductDescriptionAdaptor productDescriptionAdaptor;

        // Separators around list items
        View separatorAbove, separatorBelow;

        /**
         * Inner class so it can read the adapter's context, list and listener from its click
         * handler.
         */
        private DynamicProductViewHolder(View v) {
            super(v);

            // Replace the quantity buttons layout with the icons-first variant when configured
            if (CheckoutConfig.typesOfButtonForCart.equals(TypesOfButtonForCart.ICONS_FIRST_THEN_TEXT)) {
                View editProductQuantityLayout = v.findViewById(R.id.ll_edit_product_quantity);
                ViewGroup parent = getParent(editProductQuantityLayout);
                if (parent != null) {
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The old layout's index is read before removal, so the new layout is inserted
                    // in the same slot among its siblings.
                    int index = parent.indexOfChild(editProductQuantityLayout);
                    parent.removeView(editProductQuantityLayout);
                    View editProductQuantityLayoutNew = layoutInflater.inflate(
                            R.layout.oav2_layout_product_quantity_buttons_icons_before_text,
                            (ViewGroup) v.findViewById(R.id.ll_edit_product_quantity));
                    parent.addView(editProductQuantityLayoutNew, index);
                }
            }

            ImageView btnMinus = (ImageView) v.findViewById(R.id.btnMinus);
            ImageView btnAdd = (ImageView) v.findViewById(R.id.btnPlus);

            productImage = (CircleImageView) v.findViewById(R.id.product_image);
            txtqty = (TextView) v.findViewById(R.id.txtqty);
            name = (TextView) v.findViewById(R.id.name);
            tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            TextView tvCalorie = (TextView) v.findViewById(R.id.tvCalorie);
            btnEditProduct = (ImageView) v.findViewById(R.id.btnEditProduct);
            btnFav = (ImageView) v.findViewById(R.id.img_fav);
            btnEditProduct.setOnClickListener(this);

            // Set click listeners on buttons
            btnAdd.setOnClickListener(this);
            btnMinus.setOnClickListener(this);
            btnFav.setOnClickListener(this);

            // Separation between list items
            separatorAbove = (View) v.findViewById(R.id.oav2_item_cart_separator_above);
            separatorBelow = (View) v.findViewById(R.id.oav2_item_cart_separator_below);

            productDescriptionRecyclerView = (RecyclerView) v.findViewById(R.id.productDescriptionRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            productDescriptionRecyclerView.setLayoutManager(linearLayoutManager);
            productDescriptionRecyclerView.setHasFixedSize(true);

            // Font Awesome adding code starts
            if(KeysConfig.isPlusMinusIconFontAwesome) {
                FontManager.setFontAwesomeOnImageView(btnAdd, R.string.font_awesome_plus, R.color.font_awesome_plus_color, KeysConfig.fontAwesomeFontSize);
                FontManager.setFontAwesomeOnImageView(btnMinus, R.string.font_awesome_minus, R.color.font_awesome_minus_color, KeysConfig.fontAwesomeFontSize);
                FontManager.setFontAwesomeOnImageView(btnEditProduct, R.string.font_awesome_edit, R.color.font_awesome_edit_color, KeysConfig.fontAwesomeFontSize);
            }
            // Font Awesome adding code ends
        }

        @Override
        public void onClick(View view) {
            // The position is read once and used for the list access. The notifyItemChanged calls
            // below read getAdapterPosition again.
            int pos = getAdapterPosition();
            if(OAV2CartProducts.get(pos) instanceof DynamicProduct){
                DynamicProduct product_dynamic = (DynamicProduct)OAV2CartProducts.get(pos);

                switch (view.getId()) {
                    case R.id.btnMinus:
                        // Example: quantity 1 becomes 0, which is below 1, so the entry is removed
                        // and the listener is told with true. Quantity 3 becomes 2, so the row is
                        // only refreshed. The updated list is written back with set before either
                        // branch saves it.
                        product_dynamic.setSelectedQuantity(product_dynamic.getSelectedQuantity() - 1);
                        OAV2CartProducts.set(pos, product_dynamic);
                        try {
                            // remove product from cart if its quantity is less than one
                            if (product_dynamic.getSelectedQuantity() < 1)
                            {
                                // This adapter issues no removal notification of its own; removal
                                // is reported only through onCartProductAddOrRemove.
                                OAV2CartProducts.remove(pos);
                                CartManager.setOAV2CartProducts(OAV2CartProducts);
                                cartProductClickListener.onCartProductAddOrRemove(true);
                            } else {
                                CartManager.setOAV2CartProducts(OAV2CartProducts);
                                notifyItemChanged(getAdapterPosition());
                            }
                            cartProductClickListener.updateCartCounter();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case R.id.btnPlus:
                        // No upper limit is applied. The row is refreshed, the list is saved to
                        // CartManager, and then the counter listener runs.
                        product_dynamic.setSelectedQuantity(product_dynamic.getSelectedQuantity() + 1);
                        notifyItemChanged(getAdapterPosition());
                        OAV2CartProducts.set(pos, product_dynamic);
                        CartManager.setOAV2CartProducts(OAV2CartProducts);
                        cartProductClickListener.updateCartCounter();
                        break;
                    case R.id.btnEditProduct:
                        // Double-click protection is applied before opening the editor, so one tap
                        // does not start it twice.
                        Utilities.avoidDoubleClicksForImageView(btnEditProduct);
                        editProduct_verticalCustomizer(product_dynamic, pos);
                        break;
                    case R.id.img_fav:
                        // Favouriting needs a non-null profile and a validated configuration.
                        // Removing a favourite updates the icon and flag here right away, while
                        // creating one is left entirely to the listener, and the icon is not
                        // touched in that case.
                        if (ProfileDetailsServiceManager.getUserProfileDetails() != null) {
                            if (product_dynamic.isValidatedConfiguration()) {
                                if (product_dynamic.getFavourited()) {
                                    cartProductClickListener.deleteFavouriteProduct(product_dynamic.getFavID());
                                    setFavouriteIcon(btnFav, false);
                                    product_dynamic.setFavourited(false);
                                } else {
                                    cartProductClickListener.createFavouriteProduct(product_dynamic);
                                }
                            } else {
                                Utilities.showToastMessage(context, context.getString(R.string.make_sure_selected_required_option));
                            }
                        } else
                            Utilities.askUserToLogIn((Activity) context);
                        break;
                }
            }
        }
    }


    // Dynamic Combo classes 
    public class DynamicComboViewHolder extends RecyclerView.ViewHolder {
        RecyclerView comboProductRecyclerView;
        ComboDetailAdapter comboDetailAdapter;

        private DynamicComboViewHolder(View v){
            super(v);
            comboProductRecyclerView = (RecyclerView) v.findViewById(R.id.comboProductRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            comboProductRecyclerView.setLayoutManager(linearLayoutManager);
            comboProductRecyclerView.setHasFixedSize(true);
            comboProductRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    
    /*
     * Method to edit product using verticalCustomizerActivity
     * */
    private void editProduct_verticalCustomizer(DynamicProduct productToEdit, int cartItemPosition){
        Intent intent = new Intent(context, verticalCustomizerActivity.class);
        if (productToEdit.getFavourited()){
            productToEdit.setNotifyuserForFavChange(true);
            verticalCustomizerActivity.editMode = "UPADTEFAV";
        }else{
            verticalCustomizerActivity.editMode = "UPADTE";
        }
        verticalCustomizerActivity.cartItemPostion = cartItemPosition;
        intent.putExtra("product", productToEdit);
        notifyItemChanged(cartItemPosition);
        context.startActivity(intent);
    }

    /**
     * Uses a Font Awesome glyph when configured, otherwise one of two drawables. The glyph differs
     * between the favourited and unfavourited states, and the colour is the same resource for
     * both.
     */
    private void setFavouriteIcon(ImageView btnFav, Boolean productFavourited){
        if (KeysConfig.isFavouriteIconFontAwesome){
            int iconName = productFavourited ? R.string.font_awesome_favourite_icon:R.string.font_awesome_unfavourite_icon;
            int color = productFavourited ? R.color.font_awesome_favourite_color:R.color.font_awesome_favourite_color;
            FontManager.setFontAwesomeOnImageView(btnFav, iconName, color, KeysConfig.fontAwesomeFontSize);
        }else{
            btnFav.setImageDrawable(productFavourited ? context.getDrawable(R.drawable.is_fav_product_true) : context.getDrawable(R.drawable.is_fav_product_false));
        }
    }


    /**
     * Returns null when the view is detached, which the constructor checks before swapping
     * layouts.
     */
    private static ViewGroup getParent(View view) {
        return (ViewGroup)view.getParent();
    }
}
