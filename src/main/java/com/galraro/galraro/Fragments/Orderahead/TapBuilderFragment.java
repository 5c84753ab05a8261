/*
 * Shows the products of one menu category, followed by each of its sub-categories as an expandable
 * header that holds its products. newInstance stores the category's id, sub-categories and
 * products on the instance and puts only the id in the arguments. onViewCreated turns these into
 * rows and binds them to an expandable adapter with sticky headers. Each row takes its product
 * object from the menu-wide product map read in the constructor, and products missing from that
 * map get no row.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.NYCategory;
import com.galraro.galraro.Adapters.OrderAhead.menu.Oav2MenuFlexibleAdaptor;
import com.galraro.galraro.FlexibleAdapterViewHolder.GridSpacesItemDecoration;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuAbstractViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuCategoryExpandableLevel0ViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuProductCellViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TapBuilderFragment extends Fragment implements FlexibleAdapter.OnItemClickListener, View.OnClickListener {

    RecyclerView recyclerView;
    RelativeLayout menuDetailsWarnings;
    Oav2MenuFlexibleAdaptor menuFlexibleAdaptor;
    private List<NYCategory> categoryList = new ArrayList<>();
    private List<NYProduct> productList = new ArrayList<>();
    /**
     * Zero means newInstance never set the fields, which onViewCreated treats as an instance
     * rebuilt by the system.
     */
    int parentCategoryId = 0;
    /**
     * Menu-wide map from id to product; it decides which products get rows and which object each
     * row shows.
     */
    private HashMap<Integer, NYProduct> productHashMap = new HashMap<>();
    private List<OAV2MenuAbstractViewHolder> oav2MenuList = new ArrayList<>();

    /**
     * Reads the menu product map at construction, so the menu must be loaded before newInstance.
     * The setters do not write to the arguments bundle: an instance rebuilt through this
     * constructor has only the category id that newInstance keeps there.
     */
    public TapBuilderFragment() {
        productHashMap = MenuServiceManager.getProductHashMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab_builder, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilt by the system: the category comes back from the loaded menu by its id
        if (getParentCategoryId() == 0) {
            // The menu must be loaded again by this point, and the found category's id,
            // sub-categories and products refill the fields. A category whose own id is 0 also
            // takes this path and is looked up again by that same id.
            NYCategory category = NYCategory.getCategoryById(getArguments().getInt("category_id"), MenuServiceManager.getMenu().getCategoryList());
            setParentCategoryId(category.getCategoryID());
            setSubCategoryList(category.getSubCategory());
            setProductList(category.getCategoryProducts());
        }

        menuDetailsWarnings = view.findViewById(R.id.menuDetailsWarnings);
        menuDetailsWarnings.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerview);

        // Rows are built from the fields once per view, and the adapter is created over them.
        oav2MenuList = createListForProductAndCategoryViewHolder();
        menuFlexibleAdaptor = new Oav2MenuFlexibleAdaptor(oav2MenuList, this);
        menuFlexibleAdaptor.expandItemsAtStartUp();
        // Items start expanded with their headers shown, headers stick to the top of recyclerView,
        // and expanding an item scrolls to it.
        menuFlexibleAdaptor.setMinCollapsibleLevel(0)
                .setAutoScrollOnExpand(true)
                .setStickyHeaders(true)
                .setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true, recyclerView)
                .setTopEndless(true);
        // Expanding one item collapses the others, and collapsing an item also collapses the
        // expanded items inside it.
        menuFlexibleAdaptor.setAutoCollapseOnExpand(true)
                .setRecursiveCollapse(true);

        //Enable Grid Layout
        if (KeysConfig.isGridMenuEnabled) {
            // Grid mode gives two cells per row with 15 spacing; the span lookup reads
            // menuFlexibleAdaptor, which is already set above.
            recyclerView.addItemDecoration(new GridSpacesItemDecoration(15));
            recyclerView.setLayoutManager(createNewGridLayoutManager());
        } else {
            //Enable Linear Layout
            recyclerView.setLayoutManager(createNewLinearLayoutManager());
        }

        // Set the adapter
        recyclerView.setAdapter(menuFlexibleAdaptor);

        recyclerView.setHasFixedSize(false);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The category's data is kept on the instance for this run; only its id goes into the
     * arguments, which the system keeps when it rebuilds the fragment.
     */
    public static TapBuilderFragment newInstance(NYCategory category) {
        TapBuilderFragment fragmentItem = new TapBuilderFragment();
        fragmentItem.setParentCategoryId(category.getCategoryID());
        fragmentItem.setSubCategoryList(category.getSubCategory());
        fragmentItem.setProductList(category.getCategoryProducts());
        Bundle arguments = new Bundle();
        arguments.putInt("category_id", category.getCategoryID());
        fragmentItem.setArguments(arguments);
        return fragmentItem;
    }

    @Override
    public boolean onItemClick(View view, int position) {
        return true;
    }

    protected LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    protected GridLayoutManager createNewGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The sub-category view type spans both columns and any other cell takes one, so
                // products pair up two per row.
                int viewType = menuFlexibleAdaptor.getItemViewType(position);
                return viewType != R.layout.oav2_menu_sub_category_view ? 1 : 2;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Direct products come first, then one header per sub-category in list order; both lists must
     * be non-null, because size() is called on them. For product 12 in category 5 and sub-category
     * 8, the ids are "product_id_12parent_cat_id5", "category_id_8parent_cat_id5" and
     * "subcat_product_id_12cat_id8".
     */
    public List<OAV2MenuAbstractViewHolder> createListForProductAndCategoryViewHolder() {

        List<OAV2MenuAbstractViewHolder> oav2MenuAbstractViewHolderList = new ArrayList<>();

        if (getProductList().size() > 0) {
            for (NYProduct nyProduct : getProductList()) {
                if (productHashMap.containsKey(nyProduct.getProductID())) {
                    // The row shows the map's product object for that id, not the one in the
                    // category's list.
                    nyProduct = productHashMap.get(nyProduct.getProductID());
                    OAV2MenuProductCellViewHolder oav2MenuProductCellViewHolder = new OAV2MenuProductCellViewHolder("product_id_" + nyProduct.getProductID() + "parent_cat_id" + String.valueOf(getParentCategoryId()), nyProduct);
                    oav2MenuAbstractViewHolderList.add(oav2MenuProductCellViewHolder);
                }
            }
        }

        if (getSubCategoryList().size() > 0) {
            for (NYCategory nyCategory : getSubCategoryList()) {
                OAV2MenuCategoryExpandableLevel0ViewHolder oav2MenuCategoryExpandableLevel0ViewHolder = new OAV2MenuCategoryExpandableLevel0ViewHolder("category_id_" + String.valueOf(nyCategory.getCategoryID() + "parent_cat_id" + String.valueOf(getParentCategoryId())), nyCategory);

                for (NYProduct product : nyCategory.getCategoryProducts()) {
                    if (productHashMap.containsKey(product.getProductID())) {
                        NYProduct nyProduct = productHashMap.get(product.getProductID());
                        OAV2MenuProductCellViewHolder oav2MenuProductCellViewHolder = new OAV2MenuProductCellViewHolder("subcat_product_id_" + nyProduct.getProductID() + "cat_id" + nyCategory.getCategoryID(), nyProduct);
                        oav2MenuCategoryExpandableLevel0ViewHolder.addSubItem(oav2MenuProductCellViewHolder);
                    }
                }

                // A sub-category left without any product from the map gets no header.
                if (oav2MenuCategoryExpandableLevel0ViewHolder.hasSubItems()) {
                    oav2MenuAbstractViewHolderList.add(oav2MenuCategoryExpandableLevel0ViewHolder);
                }
            }
        }

        return oav2MenuAbstractViewHolderList;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    /**
     * A non-zero id stops onViewCreated from reloading the category from the menu.
     */
    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public List<NYCategory> getSubCategoryList() {
        return categoryList;
    }

    /**
     * Keeps the reference it is given; a null list makes createListForProductAndCategoryViewHolder
     * fail on size().
     */
    public void setSubCategoryList(List<NYCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public List<NYProduct> getProductList() {
        return productList;
    }

    /**
     * Keeps the reference it is given; only products whose id is in productHashMap become rows.
     */
    public void setProductList(List<NYProduct> productList) {
        this.productList = productList;
    }

}
