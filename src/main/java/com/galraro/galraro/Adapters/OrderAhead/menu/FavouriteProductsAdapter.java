/*
 * Shows the user's saved favourite products as rows in a RecyclerView, or a single empty-state row
 * when the list is empty. Each row has the product name, an optional favourite name, a price, a
 * nested list of option descriptions, and buttons for adding, customising and removing. The
 * adapter does no cart or storage work itself: each click goes to the FavouriteFragmentCallBacks
 * given to the constructor, which decides what happens. KeysConfig flags, read both when a holder
 * is created and on every bind, decide whether the remove heart and the edit icon appear.
 */
package com.galraro.galraro.Adapters.OrderAhead.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OAV2_ProductDescriptionAdaptor;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.FavouriteFragmentCallBacks;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.ViewHolder.EmptyView.EmptyStateViewHolder;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class FavouriteProductsAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, build the nested description adapters and show the remove confirmation
     * dialog.
     */
    private Context  context;
    /**
     * Receives every row action (add, customise, delete), so the fragment that owns the list stays
     * in control of the data.
     */
    FavouriteFragmentCallBacks favouriteFragmentCallBacks;
    /**
     * The constructor replaces this initial empty list with the caller's list by reference, so the
     * caller's later changes show up once the adapter is notified.
     */
    private ArrayList<DynamicProduct> favProductList = new ArrayList<DynamicProduct>();

    public FavouriteProductsAdapter(Context context, ArrayList<DynamicProduct> list, FavouriteFragmentCallBacks favouriteFragmentCallBacks) {
        this.context = context;
        this.favProductList = list;
        this.favouriteFragmentCallBacks = favouriteFragmentCallBacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 is only returned by getItemViewType when the list is empty, so this branch
        // builds the one placeholder row that getItemCount reports in that case.
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.empty_favourites_view, parent, false);
            return new EmptyStateViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.oav2_fav_product_summary_layout, parent, false);
            return new FavouriteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The empty-state holder has nothing to bind, so only real favourite rows go past this
        // check, and favProductList.get(position) is reached only when the list is non-empty.
        if (holder instanceof FavouriteViewHolder) {

            final FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) holder;
            final DynamicProduct dynamicProduct = favProductList.get(position);

            favouriteViewHolder.productName.setText(dynamicProduct.getProduct().getProductName());

            // The favourite name row is shown only for a non-null, non-blank name; otherwise it is
            // set to GONE so a recycled row can't keep an earlier product's label.
            if (dynamicProduct.getFavName() != null && !dynamicProduct.getFavName().contentEquals("")) {
                favouriteViewHolder.productFavouriteName.setText(dynamicProduct.getFavName());
                favouriteViewHolder.productFavouriteName.setVisibility(View.VISIBLE);
            } else {
                favouriteViewHolder.productFavouriteName.setVisibility(View.GONE);
            }

            // Without a configured product there is no configuration to price, so a "--"
            // placeholder is shown instead of calling configurationPrice.
            if (dynamicProduct.getConfiguredProduct() != null) {
                favouriteViewHolder.productPrice.setText(Utilities.roundString(String.valueOf(dynamicProduct.configurationPrice()), 2, 2));
            } else {
                favouriteViewHolder.productPrice.setText("--");
            }

            if (dynamicProduct.getFavourited()) {
                favouriteViewHolder.imgFav.setVisibility(View.GONE);
            } else {
                favouriteViewHolder.imgFav.setVisibility(View.GONE);
            }

            favouriteViewHolder.productImage.setVisibility(View.GONE);

            // The remove heart appears only when the KeysConfig flag allows removal and this
            // product is favourited. Every branch sets visibility explicitly because rows are
            // recycled and would otherwise keep the last state.
            if(KeysConfig.isFavProductRemovableFromList){
                if(dynamicProduct.getFavourited()){
                    favouriteViewHolder.removeFavProduct.setVisibility(View.VISIBLE);
                }else{
                    favouriteViewHolder.removeFavProduct.setVisibility(View.GONE);
                }
            }else{
                favouriteViewHolder.removeFavProduct.setVisibility(View.GONE);
            }

            // A new description adapter is built on each bind, in "FAV" mode, so the nested list
            // always reflects this row's product and not a recycled one.
            favouriteViewHolder.productDescriptionAdaptor = new OAV2_ProductDescriptionAdaptor(context, dynamicProduct, "FAV");
            favouriteViewHolder.productDescView.setAdapter(favouriteViewHolder.productDescriptionAdaptor);

            favouriteViewHolder.add_favProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    favouriteFragmentCallBacks.AddFavProductClicked(dynamicProduct);
                }
            });

            // The edit button and the edit icon below both send the same product to
            // CustomizeFavProductClicked; the holder shows only one of them, depending on
            // isFavProfuctEditIcon.
            favouriteViewHolder.edit_favProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.avoidDoubleClicks(favouriteViewHolder.edit_favProduct);
                    favouriteFragmentCallBacks.CustomizeFavProductClicked(dynamicProduct);
                }
            });

            favouriteViewHolder.imgEditProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utilities.avoidDoubleClicks(favouriteViewHolder.edit_favProduct);
                    favouriteFragmentCallBacks.CustomizeFavProductClicked(dynamicProduct);
                }
            });

            // Removal needs confirmation: "yes" passes only the favourite's ID to
            // DeleteFavClicked, and "no" just dismisses the dialog. The adapter does not change
            // favProductList itself.
            favouriteViewHolder.removeFavProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SmoothAlertDialog.showAlertDialog(context, context.getResources().getString(R.string.delete_favourite_product), context.getResources().getString(R.string.confirm_remove_favourite_product), context.getString(R.string.yes), context.getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    favouriteFragmentCallBacks.DeleteFavClicked(dynamicProduct.getFavID());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, true);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the empty-state row can be shown; for example, 0
        // favourites gives a count of 1, while 3 favourites gives 3.
        if (favProductList.size() == 0){
            return 1;
        }else {
            return favProductList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so every row is one
        // kind or the other.
        if (favProductList.size() == 0){
            return 0;
        }else {
            return 1;
        }
    }

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {

        private OAV2_ProductDescriptionAdaptor productDescriptionAdaptor;

        private TextView productName;
        private ImageView productImage;
        private TextView productFavouriteName;

        private ImageView imgFav;
        private ImageView imgEditProduct;
        private ImageView removeFavProduct;
        private Button add_favProduct;
        private Button edit_favProduct;

        private TextView productPrice;

        private RecyclerView productDescView;

        /**
         * Views are looked up once per holder, and the nested description list gets its layout
         * manager here so each bind only has to swap its adapter.
         */
        public FavouriteViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            productFavouriteName = (TextView) itemView.findViewById(R.id.product_Fav_name);

            imgFav = (ImageView) itemView.findViewById(R.id.img_fav);
            imgEditProduct = (ImageView) itemView.findViewById(R.id.editFavProductIcon);

            removeFavProduct =  itemView.findViewById(R.id.removeFavProduct);
            add_favProduct = (Button) itemView.findViewById(R.id.add_favProduct);
            edit_favProduct = (Button) itemView.findViewById(R.id.edit_favProduct);

            productPrice = (TextView) itemView.findViewById(R.id.product_price);
            TextView productCalorie = (TextView) itemView.findViewById(R.id.product_calorie);

            productDescView = (RecyclerView) itemView.findViewById(R.id.product_desc_view);
            productDescView.setLayoutManager(new LinearLayoutManager(context));
            productDescView.setHasFixedSize(true);

            // The heart glyph is drawn only when removal is enabled; its visibility is still
            // decided per row in onBindViewHolder.
            if(KeysConfig.isFavProductRemovableFromList){
                FontManager.setFontAwesomeOnImageView(removeFavProduct,R.string.font_awesome_heart, R.color.font_awesome_heart_color, KeysConfig.fontAwesomeFontSize);
            }

            // When this flag is set, the text edit button is hidden and replaced by an icon that
            // drives the same customise action.
            if(KeysConfig.isFavProfuctEditIcon){
                edit_favProduct.setVisibility(View.GONE);
                imgEditProduct.setVisibility(View.VISIBLE);
                FontManager.setFontAwesomeOnImageView(imgEditProduct,R.string.font_awesome_edit, R.color.font_awesome_edit_color, KeysConfig.fontAwesomeFontSize);
            }

        }
    }
}
