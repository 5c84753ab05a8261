/*
 * Lists the cart items read-only on checkout, choosing each row by entry type as the cart adapter
 * does, but with no click handling or cart changes. A product row shows name, quantity, price,
 * calories and its option descriptions. A combo row nests a ComboDetailAdapter created without
 * position, list or listener. An empty list shows a single empty-state row, because getItemCount
 * and getItemViewType treat size 0 specially.
 */
package com.galraro.galraro.Adapters.OrderAhead.OAV2Cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.OrderAhead.combos.ComboDetailAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Pojo.OrderAhead.Combo.DynamicCombo;
import com.galraro.galraro.Pojo.OrderAhead.DynamicCartItem;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OAV2_OrderItemAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Holds the caller's list reference, which the adapter only reads.
     */
    private ArrayList<DynamicCartItem> OAV2CartProducts = new ArrayList<>();

    public OAV2_OrderItemAdapter(Context context, ArrayList<DynamicCartItem> products)
    {
        this.context = context;
        this.OAV2CartProducts = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.oav2_order_item_summary_layout, parent, false);
            viewHolder = new CartProductViewHolder(v);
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
        // The product branch writes only when the entry really is a DynamicProduct; otherwise the
        // holder keeps whatever it last showed.
        if (holder instanceof CartProductViewHolder) {
            CartProductViewHolder cartViewHolder = (CartProductViewHolder) holder;
            if (OAV2CartProducts.get(position) instanceof DynamicProduct) {
                // Dynamic menu product
                DynamicProduct p = (DynamicProduct)OAV2CartProducts.get(position);
                // Quantity is folded into the name only above one. Example: quantity 3 shows "3 x
                // " followed by the product name, while quantity 1 shows the name alone.
                if (p.getSelectedQuantity() > 1) {
                    cartViewHolder.name.setText(p.getSelectedQuantity() + " x  " + p.getProduct().getProductName());
                } else {
                    cartViewHolder.name.setText(p.getProduct().getProductName());
                }

                if (p.configurationPrice() != null) {
                    cartViewHolder.txtprice.setVisibility(View.VISIBLE);
                    cartViewHolder.txtprice.setText(Utilities.roundString(p.configurationPrice().toString(), 2, 2));
                } else {
                    cartViewHolder.txtprice.setVisibility(View.GONE);
                }
                // Calories are looked up for the product's selected variant ID.
                cartViewHolder.txtcalorie.setText(p.getCalorieForVariant(p.getVariantID()));
                // Favourite and image views exist in the shared layout but are always hidden on
                // checkout.
                cartViewHolder.btnFav.setVisibility(View.GONE);
                cartViewHolder.productImage.setVisibility(View.GONE);
                // The "checkout" mode distinguishes this description list from the cart screen's
                // "cart" mode.
                cartViewHolder.productDescriptionAdaptor = new OAV2_ProductDescriptionAdaptor(context, p, "checkout");
                cartViewHolder.productDescriptionRecyclerView.setAdapter(cartViewHolder.productDescriptionAdaptor);
                // The divider is dropped under the last row only. Example: with 4 items, position
                // 3 hides it and positions 0 to 2 show it.
                if(position == OAV2CartProducts.size()-1){
                    cartViewHolder.divider.setVisibility(View.GONE);
                } else {
                    cartViewHolder.divider.setVisibility(View.VISIBLE);
                }
            }
        }
        // Dynamic combo
        else if (holder instanceof  DynamicComboViewHolder) {
            DynamicComboViewHolder comboViewHolder = (DynamicComboViewHolder)holder;
            DynamicCombo c = (DynamicCombo)OAV2CartProducts.get(position);
            // This shorter constructor passes no position, list or listener, matching this
            // screen's read-only use.
            ComboDetailAdapter adapter= new ComboDetailAdapter(context, c, "OAV2_CheckOutActivity");
            comboViewHolder.comboDetailAdapter = adapter;
            comboViewHolder.comboProductRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // Reporting one row for an empty list makes RecyclerView bind a single empty-state row.
        if(OAV2CartProducts.size() == 0){
            return 1;
        }
        return OAV2CartProducts.size();
    }
    @Override
    public int getItemViewType(int position) {
        // The size check comes first, so get(position) is never called on an empty list, where
        // position 0 would be out of range.
        if(OAV2CartProducts.size() == 0){
            return 0;
        }else if(OAV2CartProducts.get(position) instanceof DynamicProduct)
        {// Dynamic menu product
            return 1;
        }else if(OAV2CartProducts.get(position) instanceof DynamicCombo)
        {
            return 2;
        }else{
            return 0;
        }
    }

    //Holds The views for recycler view product item
    public class CartProductViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView txtprice;
        private TextView txtcalorie;
        private CircleImageView productImage;
        private RecyclerView productDescriptionRecyclerView;
        private OAV2_ProductDescriptionAdaptor productDescriptionAdaptor;
        private View divider;
        private ImageView btnFav;

        public CartProductViewHolder(View v) {
            super(v);
            productImage = (CircleImageView)v.findViewById(R.id.product_image);
            name = (TextView) v.findViewById(R.id.name);
            txtcalorie = (TextView) v.findViewById(R.id.txtcalorie);
            txtprice = (TextView) v.findViewById(R.id.txtprice);
            btnFav = (ImageView) v.findViewById(R.id.img_fav);
            divider = (View) v.findViewById(R.id.divider);

            productDescriptionRecyclerView = (RecyclerView) v.findViewById(R.id.productDescriptionRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            productDescriptionRecyclerView.setLayoutManager(linearLayoutManager);
            productDescriptionRecyclerView.setHasFixedSize(true);
        }
    }

    // Dynamic Combo classes
    public class DynamicComboViewHolder extends RecyclerView.ViewHolder {
        RecyclerView comboProductRecyclerView;
        ComboDetailAdapter comboDetailAdapter;

        public DynamicComboViewHolder(View v){
            super(v);
            comboProductRecyclerView = (RecyclerView) v.findViewById(R.id.comboProductRecyclerView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            comboProductRecyclerView.setLayoutManager(linearLayoutManager);
            comboProductRecyclerView.setHasFixedSize(true);
            comboProductRecyclerView.setNestedScrollingEnabled(false);
        }
    }

}
