/*
 * Lets the user find menu products by typed text or by tags. The list starts from the full product
 * map held by MenuServiceManager. Every rebuild goes through setupProductRecyclerView, which turns
 * productList into rows, installs a new adapter and drops the text filter so that getFilter builds
 * a fresh one. Typed text goes to that filter. Tag choices arrive as TagsData events on the
 * default EventBus, are joined into an id string and sent to GenericAPICalls.getMenuWithTags. The
 * result comes back as an ApiResultEvent labelled "Search_Prod" and replaces productList.
 */
package com.galraro.galraro.Fragments.Orderahead;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuServiceManager;
import com.galraro.galraro.APILayer.OrderAheadV2.Menu.OAMenuData;
import com.galraro.galraro.APILayer.Tags.TagsData;
import com.galraro.galraro.Adapters.OrderAhead.menu.Oav2MenuFlexibleAdaptor;
import com.galraro.galraro.Adapters.OrderAhead.menu.SelectedTagsAdapter;
import com.galraro.galraro.Adapters.OrderAhead.menu.TagsViewAdapter;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.FlexibleAdapterViewHolder.GridSpacesItemDecoration;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuAbstractViewHolder;
import com.galraro.galraro.FlexibleAdapterViewHolder.Menu.OAV2MenuProductCellViewHolder;
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OrderAhead.OrderAhead_V2.NYProduct;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.Utils.GenericAPICalls;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Acts as the click listener for the Apply button and as the Filterable that the query listener
 * asks for a filter on each text change.
 */
public class SearchFragment extends Fragment implements View.OnClickListener, Filterable {

    /**
     * Static, so all instances share this one reference; each onCreateView overwrites it with the
     * list in the view it has just inflated.
     */
    private static RecyclerView productSearchList;
    /**
     * Maps product id to product and holds either the full menu map or the products of the last
     * tag-filtered response; it is the only input to setupProductRecyclerView.
     */
    private HashMap<Integer, NYProduct> productList = new HashMap<>();
    /**
     * Tags whose ids go into the request string; filled by loadSelectedTags and by TagsData
     * events, and shown as chips in selection_tags.
     */
    private ArrayList<TagsData> selectedTags = new ArrayList<>();
    /**
     * Built lazily by getFilter and set back to null on every rebuild, so it is always tied to the
     * adapter currently installed.
     */
    private ProductSearchFilter productFilter;
    private List<OAV2MenuAbstractViewHolder> oav2MenuList;
    private Oav2MenuFlexibleAdaptor menuFlexibleAdaptor;
    /**
     * Comma-joined ids of the selected tags from the last filterMenuWithTags call; empty when no
     * tag is selected.
     */
    private String tags;
    private RecyclerView selection_tags;
    private EventBus eventBus = EventBus.getDefault();
    private SearchView searchViewProduct;
    private EditText searchEditText;
    private LinearLayout tagsLayout;
    private View no_search_layout;
    /**
     * In multi-selection mode, a tag event starts a request only once this is false, that is after
     * Apply has been pressed; it goes back to true when the selection empties.
     */
    private Boolean isFirstSearch = true;
    private TagsViewAdapter tagsAdapter;

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_fragment, container, false);

        productSearchList = view.findViewById(R.id.searchProductList);

        // Grid mode gives two cells per row with 15 spacing between them; the span lookup reads
        // menuFlexibleAdaptor, which onViewCreated sets before the list is laid out.
        if (KeysConfig.isGridMenuEnabled) {
            productSearchList.addItemDecoration(new GridSpacesItemDecoration(15));
            productSearchList.setLayoutManager(createNewGridLayoutManager());
        } else {
            productSearchList.setLayoutManager(createNewLinearLayoutManager());
        }

        productSearchList.setHasFixedSize(false);

        // Each empty-view text is hidden when the layout leaves it empty, so no blank gap shows.
        TextView textView = (TextView) view.findViewById(R.id.tv_empty_view_title);
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);

        textView = (TextView) view.findViewById(R.id.tv_empty_view_description);
        textView.setVisibility(TextUtils.isEmpty(textView.getText()) ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = view.findViewById(R.id.tagsRecyclerView);
        searchViewProduct = view.findViewById(R.id.searchViewProduct);
        searchEditText = searchViewProduct.findViewById(R.id.search_src_text);
        TextView search_button_apply_tags = view.findViewById(R.id.btnApplyFilter);
        tagsLayout = view.findViewById(R.id.tagsLayout);
        no_search_layout = view.findViewById(R.id.no_search_result);
        selection_tags = view.findViewById(R.id.selection_tags);

        // Focus goes to the query field at once and the keyboard opens, so the user can type
        // without tapping the field first.
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        Utilities.showKeyboard(searchEditText);

        ImageView searchClose = searchViewProduct.findViewById(R.id.search_close_btn);
        ImageView mSearchGo = searchViewProduct.findViewById(R.id.search_mag_icon);
        ImageView searchActionButton = searchViewProduct.findViewById(R.id.search_button);

        // The magnifier, search and close icons are drawn from icon-font glyphs in the search menu
        // color.
        FontManager.setFontAwesomeOnImageView(mSearchGo, R.string.font_awesome_search, R.color.font_awesome_search_menu_page_color, KeysConfig.fontAwesomeFontSize);
        searchActionButton.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_search, R.color.font_awesome_search_menu_page_color, FontManager.Search_Copy_FontAwesome_Dimen));
        searchClose.setImageBitmap(FontManager.setBitmapFromFontAwesomeArray(R.string.font_awesome_close, R.color.font_awesome_search_menu_page_color, FontManager.Search_Copy_FontAwesome_Dimen));

        searchEditText.setTextColor(getResources().getColor(R.color.searchTextColor));
        searchEditText.setHintTextColor(getResources().getColor(R.color.searchHintColor));
        search_button_apply_tags.setOnClickListener(this);

        tagsLayout = view.findViewById(R.id.tagsLayout);
        no_search_layout = view.findViewById(R.id.no_search_result);
        // The no-result view starts hidden; only setVisibilityHideToProductSearchList shows it,
        // and only for a non-empty query.
        no_search_layout.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        // Expands the search view so its query field shows instead of the collapsed icon.
        searchViewProduct.setIconified(false);
        searchViewProduct.onActionViewExpanded();

        // The tag list comes straight from the loaded menu, so MenuServiceManager must hold a menu
        // before this view is created.
        tagsAdapter = new TagsViewAdapter(getActivity(), MenuServiceManager.getMenu().getTagsList());
        recyclerView.setLayoutManager(createNewLinearLayoutManager());
        recyclerView.setAdapter(tagsAdapter);
        recyclerView.setHasFixedSize(false);

        // A menu without tags hides the tag panel; the close listener makes the same test before
        // showing the panel again.
        if ((MenuServiceManager.getMenu().getTagsList().size()) == 0) {
            tagsLayout.setVisibility(View.GONE);

        } else {
            no_search_layout.setVisibility(View.GONE);
        }

        // Needs tagsAdapter, searchViewProduct and selection_tags to be assigned already. On a new
        // instance selectedTags is still empty here, because loadSelectedTags runs afterwards, so
        // the search view shows and the chip row stays hidden.
        setupSelectionTagsData();
        // Multi-selection starts from the tags the menu already marks as selected and shows the
        // Apply button that sends them; in single selection, each tag event sends a request at
        // once.
        if (KeysConfig.isMultiSelectionOfTagsEnabled) {
            loadSelectedTags();
            search_button_apply_tags.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Shows the results and hides the no-result view; it is called after a tag-filtered response
     * is bound, and does nothing before onCreateView has set the list.
     */
    void setVisibilityVisibleToProductSearchList() {
        if (productSearchList != null) {
            productSearchList.setVisibility(View.VISIBLE);
            if (no_search_layout != null)
                no_search_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the results; the no-result view appears only for a non-empty query, so clearing the
     * query shows neither.
     */
    void setVisibilityHideToProductSearchList() {
        if (productSearchList != null) {
            productSearchList.setVisibility(View.GONE);
            if (no_search_layout != null)
                if (!TextUtils.isEmpty(searchEditText.getText()))
                    no_search_layout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks the window to keep the soft keyboard hidden; the same mode is set again on every
        // rebuild and on each tag request.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The first list shows the whole menu.
        productList = MenuServiceManager.getProductHashMap();
        setupProductRecyclerView();

        // Tapping the search view drops any tag result: the rows go back to the full menu but stay
        // hidden, and the tag panel and chips are hidden too.
        searchViewProduct.setOnClickListener(v -> {
            searchViewProduct.setIconified(false);
            tagsLayout.setVisibility(View.GONE);
            selection_tags.setVisibility(View.GONE);
            productList = MenuServiceManager.getProductHashMap();
            setupProductRecyclerView();
            Utilities.hideKeyboard(v);
            productSearchList.setVisibility(View.GONE);
            no_search_layout.setVisibility(View.GONE);
            searchEditText.setEnabled(true);
        });
        // Runs the same reset as a tap when the collapsed search icon expands, but without hiding
        // the keyboard.
        searchViewProduct.setOnSearchClickListener(v -> {
            tagsLayout.setVisibility(View.GONE);
            selection_tags.setVisibility(View.GONE);
            productList = MenuServiceManager.getProductHashMap();
            setupProductRecyclerView();
            productSearchList.setVisibility(View.GONE);
            no_search_layout.setVisibility(View.GONE);
            searchEditText.setEnabled(true);
        });
        // Closing hides the results and brings the tag panel back when the menu has tags;
        // returning false keeps the SearchView's own close handling, which clears the query.
        searchViewProduct.setOnCloseListener(() -> {
            productSearchList.setVisibility(View.GONE);
            if ((MenuServiceManager.getMenu().getTagsList().size()) == 0) {
            } else {
                tagsLayout.setVisibility(View.VISIBLE);
            }
            selection_tags.setVisibility(View.GONE);
            searchEditText.setEnabled(true);
            no_search_layout.setVisibility(View.GONE);

            return false;
        });

        searchViewProduct.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change, including one to an empty query, runs the filter on the current
                // rows; returning false leaves the SearchView's default handling in place.
                getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, because results follow the text as it changes.
                return false;
            }
        });
    }

    /**
     * Called whenever productList changes; it needs getActivity() to be non-null, so it works only
     * while the fragment is attached.
     */
    private void setupProductRecyclerView() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        oav2MenuList = createListForProductViewHolder(productList);
        menuFlexibleAdaptor = new Oav2MenuFlexibleAdaptor(oav2MenuList, this);
        productSearchList.setAdapter(menuFlexibleAdaptor);
        productFilter = null;
    }


    private LinearLayoutManager createNewLinearLayoutManager() {
        return new SmoothScrollLinearLayoutManager(getActivity());
    }

    /**
     * Uses two spans: sub-category rows take both, and every other view type takes one. For
     * example, a product cell at position 3 gets span 1 and shares its row with one other cell.
     */
    private GridLayoutManager createNewGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = menuFlexibleAdaptor.getItemViewType(position);
                return viewType != R.layout.oav2_menu_sub_category_view ? 1 : 2;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Keeps only entries whose id is in the current full menu map, so products of a tag response
     * that the loaded menu lacks are dropped. Ids are "product_id_<key>_position<n>", with n
     * counting kept rows: keys 12 and 40, both kept, give "product_id_12_position0" and
     * "product_id_40_position1". Rows follow the HashMap's iteration order.
     */
    private List<OAV2MenuAbstractViewHolder> createListForProductViewHolder(HashMap<Integer, NYProduct> productList) {

        List<OAV2MenuAbstractViewHolder> oav2MenuAbstractViewHolderList = new ArrayList<>();

        int count = 0;
        for (Map.Entry<Integer, NYProduct> product : productList.entrySet()) {
            if (MenuServiceManager.getProductHashMap().containsKey(product.getKey())) {
                OAV2MenuProductCellViewHolder oav2MenuProductCellViewHolder = new OAV2MenuProductCellViewHolder("product_id_" + (product.getKey()) + "_position" + count, product.getValue());
                oav2MenuAbstractViewHolderList.add(oav2MenuProductCellViewHolder);
                count++;
            }
        }

        return oav2MenuAbstractViewHolderList;
    }

    /**
     * Tags with a null or false selected flag are skipped. Selected ids 3 and 7 build "3,7," and
     * the trailing comma is trimmed to give "3,7"; with no selected tag the result is "", which
     * callers take as no selection.
     */
    private String filterMenuWithTags() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TagsData tag : selectedTags) {
            if (tag.getSelected() != null && tag.getSelected()) {
                stringBuilder.append(tag.getTagId());
                stringBuilder.append(",");
            }
        }

        if (stringBuilder.toString().endsWith(",")) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
        }

        return stringBuilder.toString();
    }

    /**
     * Rebuilds selectedTags from the menu's tag list, in that list's order, keeping the tags whose
     * selected flag is true.
     */
    private void loadSelectedTags() {
        selectedTags.clear();
        for (int x = 0; x < (MenuServiceManager.getMenu().getTagsList()).size(); x++) {
            if ((MenuServiceManager.getMenu().getTagsList()).get(x).getSelected()) {
                selectedTags.add((MenuServiceManager.getMenu().getTagsList()).get(x));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Apply button is handled; any other id falls through.
        switch (v.getId()) {
            case R.id.btnApplyFilter:
                // With tags chosen, the tag panel gives way to the chip row.
                if (selectedTags.size() > 0) {
                    tagsLayout.setVisibility(View.GONE);
                    selection_tags.setVisibility(View.VISIBLE);
                }
                // From now on, tag events in multi-selection mode send requests themselves.
                isFirstSearch = false;
                tags = filterMenuWithTags();
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if (!tags.equals("")) {
                    // Sends the ids for the current place under the "Search_Prod" label, which
                    // onEvent(ApiResultEvent) checks before it takes the response.
                    GenericAPICalls.getMenuWithTags(getActivity(), BusinessServiceManager.getCurrentPlaceData().getId(), tags, "Search_Prod");
                    searchViewProduct.setIconified(false);
                    searchViewProduct.clearFocus();
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    // With no tag selected, the rows go back to the full menu and are hidden, and
                    // the user is asked to choose tags.
                    productList = MenuServiceManager.getProductHashMap();
                    productSearchList.setVisibility(View.GONE);
                    setupProductRecyclerView();
                    Utilities.showAlerter(getActivity(), getActivity().getString(R.string.choose_tags));
                }
        }
    }


    /**
     * Decides from selectedTags whether the search view or the chip row is shown. With tags, the
     * search view hides and the chips show, and only multi-selection binds a new chips adapter
     * here. Without tags, the search view shows, the chips hide and an adapter over the empty list
     * is bound.
     */
    private void setupSelectionTagsData() {
        tagsAdapter.notifyDataSetChanged();
        if (selectedTags.size() > 0) {
            if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                searchViewProduct.setVisibility(View.GONE);
                selection_tags.setVisibility(View.VISIBLE);
                SelectedTagsAdapter selectedTagsAdapter = new SelectedTagsAdapter(getActivity(), selectedTags);
                FlexboxLayoutManager flowLayoutManager = new FlexboxLayoutManager(getActivity());
                flowLayoutManager.setFlexDirection(FlexDirection.ROW);
                flowLayoutManager.setJustifyContent(JustifyContent.CENTER);
                selection_tags.setLayoutManager(flowLayoutManager);
                selection_tags.setAdapter(selectedTagsAdapter);

            } else {
                searchViewProduct.setVisibility(View.GONE);
                selection_tags.setVisibility(View.VISIBLE);

            }
        } else {
            if (KeysConfig.isMultiSelectionOfTagsEnabled) {
                searchViewProduct.setVisibility(View.VISIBLE);
                selection_tags.setVisibility(View.GONE);

            } else {
                searchViewProduct.setVisibility(View.VISIBLE);
                selection_tags.setVisibility(View.GONE);

            }

            SelectedTagsAdapter selectedTagsAdapter = new SelectedTagsAdapter(getActivity(), selectedTags);
            FlexboxLayoutManager flowLayoutManager = new FlexboxLayoutManager(getActivity());
            flowLayoutManager.setFlexDirection(FlexDirection.ROW);
            flowLayoutManager.setJustifyContent(JustifyContent.CENTER);
            selection_tags.setLayoutManager(flowLayoutManager);
            selection_tags.setAdapter(selectedTagsAdapter);
            selection_tags.smoothScrollToPosition(selectedTagsAdapter.getItemCount());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this fragment only between onStart and onStop, so tag changes and responses
        // posted while it is stopped are not received here.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Subscribe
    public void onEvent(TagsData tagsData) {
        // A selected tag is appended and an unselected one removed; when a removal empties the
        // list, the rows go back to the full menu and are hidden.
        if (tagsData.getSelected()) {
            selectedTags.add(tagsData);
        } else {
            selectedTags.remove(tagsData);
            if (selectedTags.isEmpty()) {
                productList = MenuServiceManager.getProductHashMap();
                setupProductRecyclerView();
                productSearchList.setVisibility(View.GONE);
            }
        }
        selection_tags.setVisibility(View.VISIBLE);
        tags = filterMenuWithTags();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Multi-selection sends only after Apply has been pressed; an emptied selection resets
        // isFirstSearch, so the next request again waits for Apply.
        if (KeysConfig.isMultiSelectionOfTagsEnabled) {
            if (!isFirstSearch) {
                if (tags.equals("")) {
                    isFirstSearch = true;
                    productList = MenuServiceManager.getProductHashMap();
                    productSearchList.setVisibility(View.GONE);
                    setupProductRecyclerView();
                } else {
                    GenericAPICalls.getMenuWithTags(getActivity(), BusinessServiceManager.getCurrentPlaceData().getId(), tags, "Search_Prod");
                    searchViewProduct.setIconified(false);
                    searchViewProduct.clearFocus();
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
            }
        } else {
            // Single selection hides the tag panel and either sends at once or, when nothing is
            // left selected, falls back to the full menu.
            tagsLayout.setVisibility(View.GONE);

            if (tags.equals("")) {
                productList = MenuServiceManager.getProductHashMap();
                productSearchList.setVisibility(View.GONE);
                setupProductRecyclerView();
            } else {
                GenericAPICalls.getMenuWithTags(getActivity(), BusinessServiceManager.getCurrentPlaceData().getId(), tags, "Search_Prod");
                searchViewProduct.setIconified(false);
                searchViewProduct.clearFocus();
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

        }
        // Refreshes the chips and the search view for the new selection.
        setupSelectionTagsData();
    }


    /**
     * The menu filtered by the selected tags, which GenericAPICalls.getMenuWithTags posts under
     * "Search_Prod": its products become the list.
     */
    @Subscribe
    public void onEvent(ApiResultEvent event) {
        // Events for other end points are ignored; when products share an id, only the last one
        // stays in the map.
        if (event.getEnd_point().equals("Search_Prod")) {
            productList = new HashMap<>();
            for (NYProduct product : ((Response<OAMenuData>) event.getResponse()).body().getMenuData().getProductsList()) {
                productList.put(product.getProductID(), product);
            }
            // The rows keep only the products that are also in the full menu map, and then the
            // list is shown.
            setupProductRecyclerView();
            setVisibilityVisibleToProductSearchList();
        }
    }

    @Override
    public Filter getFilter() {
        // Created from the list and adapter current at the call; setupProductRecyclerView drops
        // it, so the next call builds one for the new list and adapter.
        if (productFilter == null) {
            productFilter = new ProductSearchFilter(this, oav2MenuList, menuFlexibleAdaptor);
        }
        return productFilter;
    }


}
