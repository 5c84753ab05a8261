/*
 * Shows the signed-in user's favourite products in a list and turns a tap on a row into a cart
 * addition, a customizer launch or a delete. Row taps arrive through the
 * FavouriteFragmentCallBacks methods, which record the favourite's saved configuration and
 * favourite id and then ask the activity-scoped ProductViewModel to fetch the full product. The
 * matching LiveData observer rebuilds a DynamicProduct, reapplies the saved configuration, and
 * either adds it to the cart or opens the vertical customizer. For non-guest users the list is
 * fetched again in onResume and after each delete event, and every new list gets a new adapter.
 * The cart listener is taken from the host context in onAttach.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Favourite.FavouriteViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAProductData;
import com.galraro.galraro.APILayer.OrderAheadV2.ProductViewModel;
import com.galraro.galraro.Activities.Base.BaseFragment;
import com.galraro.galraro.Activities.OrderAhead.OnCartListener;
import com.galraro.galraro.Activities.OrderAhead.verticalcustomizer.verticalCustomizerActivity;
import com.galraro.galraro.Adapters.OrderAhead.menu.FavouriteProductsAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Interface.FavouriteFragmentCallBacks;
import com.galraro.galraro.Pojo.OrderAhead.ConfiguredProduct;
import com.galraro.galraro.Pojo.OrderAhead.DynamicProduct;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends BaseFragment implements FavouriteFragmentCallBacks {

    RecyclerView favProductRecyclerView;
    FavouriteViewModel favouriteViewModel;
    ProductViewModel productViewModel;
    /**
     * Starts empty so the list can be bound before the first server response; each favourites
     * LiveData value replaces it rather than adding to it.
     */
    ArrayList<DynamicProduct> favProductList = new ArrayList<>();
    FavouriteProductsAdapter favouriteProductsAdapter;
    private OnCartListener cartListener;
    /**
     * Saved configuration of the last favourite tapped. It is set before a product fetch and
     * cleared once a product response uses it, so it is applied at most once.
     */
    private ConfiguredProduct configuredProduct;
    /**
     * Favourite id of the last tapped row, where 0 means none. It is not reset after use.
     */
    private int favId = 0;


    public static Fragment newInstance(){
        return new FavouritesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourites,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        favProductRecyclerView = view.findViewById(R.id.favProductRecyclerView);
        // Binds an adapter over the still-empty list first, so the RecyclerView has an adapter
        // before any observer fires.
        loadFavouriteProductList(favProductList);

        // Must run after the RecyclerView lookup, because the observers call
        // loadFavouriteProductList, which uses favProductRecyclerView.
        setupViewModel();
    }

    private void setupViewModel()
    {
        // Both view models are scoped to the host activity, so they outlive this fragment's view
        // and are shared with anything else using the same activity scope.
        favouriteViewModel = ViewModelProviders.of(getActivity()).get(FavouriteViewModel.class);
        productViewModel = ViewModelProviders.of(getActivity()).get(ProductViewModel.class);

        // A null list is ignored and the last shown list stays. The cast needs the posted List to
        // be an ArrayList.
        favouriteViewModel.getGetFavProductsResponseMutableLiveData().observe(this, new Observer<List<DynamicProduct>>() {
            @Override
            public void onChanged(List<DynamicProduct> favouriteProducts) {
                if(favouriteProducts != null) {
                    favProductList = (ArrayList<DynamicProduct>) favouriteProducts;
                    loadFavouriteProductList(favProductList);
                }
            }
        });

        // A finished delete does not remove the row locally; non-guest users get a fresh fetch of
        // the whole list instead.
        favouriteViewModel.getDeleteFavProductEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if(!isGuestUser())
                    favouriteViewModel.getFavouriteProducts(getActivityWeakReference());
            }
        });

        // The observable is reset to null after handling. LiveData redelivers its last value to a
        // new observer, so without the reset the same product would be added again when the view
        // is recreated.
        productViewModel.getAddFavProductDataObservable().observe(this, new Observer<OAProductData>() {
            @Override
            public void onChanged(OAProductData oaProductData) {
                if(oaProductData != null) {
                    addProductToCart(oaProductData);
                    productViewModel.setAddFavProductDataObservable(null);
                }
            }
        });

        // Reset to null for the same reason as the add observable, so a recreated view does not
        // reopen the customizer.
        productViewModel.getCustomizeFavProductDataDataObservable().observe(this, new Observer<OAProductData>() {
            @Override
            public void onChanged(OAProductData oaProductData) {
                if (oaProductData != null) {
                    CustomizeProduct(oaProductData);
                    productViewModel.setCustomizeFavProductDataDataObservable(null);
                }
            }
        });

        // Errors from both view models are shown the same way, as an alerter on the host activity.
        productViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utilities.showAlerter(getActivity(),s);
            }
        });

        favouriteViewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utilities.showAlerter(getActivity(),s);
            }
        });

    }

    /**
     * Creates a new layout manager and adapter on every call rather than updating the old adapter.
     * The adapter receives this fragment as its callbacks, which is how row taps reach the methods
     * below.
     */
    private void loadFavouriteProductList(ArrayList<DynamicProduct> list)
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        favProductRecyclerView.setLayoutManager(layoutManager);
        favouriteProductsAdapter = new FavouriteProductsAdapter(getActivity(),list, this);
        favProductRecyclerView.setAdapter(favouriteProductsAdapter);
        favProductRecyclerView.setHasFixedSize(true);
    }

    /**
     * Sends the DELETE_FAVORITE mode with the row's favourite id. The list is refreshed later, in
     * the delete-event observer.
     */
    @Override
    public void DeleteFavClicked(int favID) {

        favouriteViewModel.deleteFavProduct(getActivityWeakReference(),"DELETE_FAVORITE", favID);
    }

    /**
     * Records the row's configuration before the fetch, because the response is handled
     * asynchronously by an observer that reads those fields.
     */
    @Override
    public void AddFavProductClicked(DynamicProduct product) {
        storeDynamicProductToConfigProduct( product);
        productViewModel.getProduct(getActivityWeakReference(),"FAVORITEADD",product.getProductID(),product.getVariantID(), false);

    }

    /**
     * Same steps as AddFavProductClicked; only the mode string passed to getProduct differs.
     */
    @Override
    public void CustomizeFavProductClicked(DynamicProduct product) {
        storeDynamicProductToConfigProduct( product);
        productViewModel.getProduct(getActivityWeakReference(),"FAVORITE",product.getProductID(),product.getVariantID(), false);

    }

    /**
     * A row whose favourite id is 0 leaves the earlier favId in place. Example: tapping a row with
     * favID 12 sets favId to 12, and a later row with favID 0 still leaves it at 12.
     */
    private void storeDynamicProductToConfigProduct(DynamicProduct product)
    {
        configuredProduct = product.getConfiguredProduct();
        if(product.getFavID() != 0)
            favId = product.getFavID();
    }

    /**
     * Builds a fresh DynamicProduct from the fetched product and its options. The saved
     * configuration is applied only when its product id matches the fetched one, so a
     * configuration from a different product is dropped. It is cleared in either case.
     */
    private void addProductToCart(OAProductData productData)
    {
        DynamicProduct dynamicProduct = new DynamicProduct(productData.getProduct(),productData.getProduct().getProductOptions());

        if(configuredProduct != null){
            if (configuredProduct.getProductID().equals(dynamicProduct.getProduct().getProductID())) {
                dynamicProduct.setUpWithConfiguration(configuredProduct);
            }
            configuredProduct = null;

        }
        // Marks the new cart item as a favourite carrying the stored id, and flags it so the user
        // is notified of favourite changes.
        if(favId != 0){
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(favId);
            dynamicProduct.setNotifyuserForFavChange(true);
        }
        addToCart(dynamicProduct);
    }

    /**
     * Rebuilds the product the same way as addProductToCart, but opens the customizer in NEWFAV
     * mode instead of adding to the cart.
     */
    private void CustomizeProduct(OAProductData productData)
    {
        DynamicProduct dynamicProduct = new DynamicProduct(productData.getProduct(), productData.getProduct().getProductOptions());
        if (configuredProduct != null) {
            if (configuredProduct.getProductID().equals(dynamicProduct.getProduct().getProductID())) {
                dynamicProduct.setUpWithConfiguration(configuredProduct);
            }
            configuredProduct = null;
        }

        if(favId != 0){
            dynamicProduct.setFavourited(true);
            dynamicProduct.setFavID(favId);
            dynamicProduct.setNotifyuserForFavChange(true);
        }
        openVerticalCustomizer(dynamicProduct, "NEWFAV");

    }

    /**
     * Adds the product only when isValidatedConfiguration passes; otherwise a toast asks for the
     * required options and nothing is added. Needs cartListener to have been set by onAttach,
     * because it is dereferenced directly.
     */
    private void addToCart(DynamicProduct dynamicProduct)
    {
        if(dynamicProduct.isValidatedConfiguration()) {
            CartManager.addProductToCart(dynamicProduct);
            cartListener.updateCart();
        }else {
            Utilities.showToastMessage(getActivity(),getActivity().getString(R.string.make_sure_selected_required_option));
        }
    }

    /**
     * The edit mode is passed through a static field on the activity, not the intent, so it must
     * be set before startActivity. The product travels as an intent extra, so DynamicProduct must
     * be Parcelable or Serializable.
     */
    private void openVerticalCustomizer(DynamicProduct dynamicProduct, String editMode) {
        Intent intent = new Intent(getActivity(), verticalCustomizerActivity.class);
        verticalCustomizerActivity.editMode = editMode;
        intent.putExtra("product", dynamicProduct);
        getActivity().startActivity(intent);
    }

    /**
     * Fetches again on every resume. Guests send no request and keep whatever list is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!isGuestUser())
            favouriteViewModel.getFavouriteProducts(getActivityWeakReference());
    }

    /**
     * If the host does not implement OnCartListener, the failed cast is only logged and
     * cartListener stays null.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            cartListener = (OnCartListener) context;
        } catch (ClassCastException e) {
            Log.d("PastOrdersFragment", "Something went wrong while trying to cast a OnCartListener context");
        }
    }

    /**
     * Cleared so the fragment keeps no reference to the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        cartListener = null;
    }
}
