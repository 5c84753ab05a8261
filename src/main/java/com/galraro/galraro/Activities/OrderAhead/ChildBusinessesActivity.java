/*
 * Lets the user pick a child business of the current parent place from a two-column grid, then
 * moves on to that child's menu or returns to the caller. The FROM intent extra is read first, and
 * it steers the toolbar, the location link and where a choice leads. Choices arrive as
 * ChildBusinessMenuEvent over the default EventBus, which is registered only between onStart and
 * onStop. The chosen place is kept in childBusiness and, if the cart has items, confirmed by the
 * user first. It is then stored right away, or, when FROM is "base", stored after the menu request
 * reports back through menuViewModel.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.BusinessViewModel;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Combo.ComboViewModel;
import com.galraro.galraro.APILayer.Menu.MenuViewModel;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Activities.Location.LocationActivity;
import com.galraro.galraro.Adapters.Location.ChildBusinessAdapter;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.EventBus.ChildBusinessMenuEvent;
import com.galraro.galraro.Extras.SmoothAlertDialog;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraroK.enums.BottomMenuItem;
import com.galraro.galraroK.enums.TypeOfMenu;
import com.galraro.galraro.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChildBusinessesActivity extends BaseActivity implements View.OnClickListener {

    BusinessViewModel businessViewModel;
    MenuViewModel menuViewModel;
    ComboViewModel comboViewModel;

    Toolbar toolbar;
    TextView activity_title;
    RecyclerView childBusinessView;
    ImageView gpsIcon;
    ChildBusinessAdapter childBusinessAdapter;
    /**
     * Replaced by each list the child-business observable emits, null included.
     */
    ArrayList<Place> childPlaceDataArrayList = new ArrayList<>();
    /**
     * childBusiness holds the latest chosen child, so the menu-event observer, which fires later,
     * can store it as the current child place.
     */
    Place parentBusiness, childBusiness;
    TextView parentLocationName;
    LinearLayout parentBusinessTopBarLayout;
    /**
     * Holds the FROM extra, which is null when the intent has none; most branches treat null like
     * an unlisted value, but onClick then forwards no FROM extra at all.
     */
    String from = "";
    EventBus eventBus = EventBus.getDefault();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_businesses);
        viewInflation();
        setUpViewModel();
    }

    private void viewInflation() {
        // Read before the toolbar setup below, because the overridden
        // setupToolbarBasedOnBottomMenu checks from.
        from = getIntent().getStringExtra("FROM");
        toolbar = findViewById(R.id.toolbar);
        menuSelectedItem = BottomMenuItem.MENU;
        setupToolbarBasedOnBottomMenu(toolbar);
        activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getString(R.string.menu));
        childBusinessView = findViewById(R.id.childBusinessView);
        gpsIcon = findViewById(R.id.gpsIcon);
        parentLocationName = findViewById(R.id.parentLocationName);
        parentBusinessTopBarLayout = findViewById(R.id.parentBusinessTopBarLayout);
        parentBusinessTopBarLayout.setOnClickListener(this);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        FontManager.setFontAwesomeOnImageView(gpsIcon, R.string.font_awesome_location_arrow, R.color.pickup_card_spinner_icon_color, KeysConfig.fontAwesomeFontSize);
    }

    @Override
    public void setupToolbarBasedOnBottomMenu(Toolbar toolbar) {
        // Under the full-width bottom menu the toolbar gets no back arrow, and the bottom menu is
        // hidden when the screen was opened from order settings and shown and wired up otherwise.
        // Other menu types get the font-icon back arrow only when KeysConfig asks for it.
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
            toolbar.setNavigationIcon(null);
            ConstraintLayout bottomMenuLayout = findViewById(R.id.bottomMenuLayout);
            if (from != null && from.equals("orderSettingForChildBusiness")) {
                bottomMenuLayout.setVisibility(View.GONE);
            } else {
                bottomMenuLayout.setVisibility(View.VISIBLE);
                super.setupBottomNavigationMenu();
            }
        } else {
            if (KeysConfig.isBackIconFontAwesome) {
                toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
            }
        }
    }

    private void setUpViewModel() {
        businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel.class);
        menuViewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        comboViewModel = ViewModelProviders.of(this).get(ComboViewModel.class);
        // Requests the children of the current parent place by its id, and the results arrive
        // through the observable below; getId is called directly, so a current place must already
        // be set.
        businessViewModel.getChildBusinessData(getActivityWeakReference(), BusinessServiceManager.getCurrentPlaceData().getId());
        businessViewModel.getChildBusinessObservable().observe(this, new Observer<ArrayList<Place>>() {
            @Override
            public void onChanged(ArrayList<Place> placeData) {
                childPlaceDataArrayList = placeData;
                // A null or empty result leaves the grid as it was.
                if (placeData != null && placeData.size() > 0) {
                    loadChildBusinessView(childPlaceDataArrayList);
                }
            }
        });

        // Fires once the menu request made in loadChildBusinessMenu answers; the response itself
        // is not read, only the stored childBusiness is used.
        menuViewModel.getMyMenuEvent().observe(this, new Observer() {
            @Override
            public void onChanged(Object response) {
                BusinessServiceManager.setCurrentChildPlaceData(childBusiness);
                navigateToMenuOrOrderSetting();
            }
        });

        businessViewModel.getUserMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Utilities.showAlerter(ChildBusinessesActivity.this, s);
            }
        });

    }

    /**
     * From order settings, the choice is handed back with result code 200 and the screen closes.
     * In every other case, null included, the menu screen is started with CLEAR_TOP and
     * SINGLE_TOP, so an existing instance on the back stack is reused, and this screen closes.
     */
    private void navigateToMenuOrOrderSetting() {
        if (from != null) {
            if (from.equals("orderSettingForChildBusiness")) {
                setResult(200);
                finish();
            } else {
                Intent menuIntent = new Intent(this, OA_Main.class);
                menuIntent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(menuIntent);
                finish();
            }
        } else {
            Intent menuIntent = new Intent(this, OA_Main.class);
            menuIntent.putExtra("cart_item_included_on_bottom_menu", checkIfThereIsCartItemOnBottomMenu());
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(menuIntent);
            finish();
        }
    }

    private void loadChildBusinessView(List<Place> childPlaceDataArrayList) {
        // Two columns; a new adapter is built for every non-empty list that is emitted.
        childBusinessView.setLayoutManager(new GridLayoutManager(this, 2));
        childBusinessAdapter = new ChildBusinessAdapter(childPlaceDataArrayList, this);
        childBusinessView.setAdapter(childBusinessAdapter);
    }

    private void checkCartAndLoadMenu(Place childBusiness) {
        this.childBusiness = childBusiness;
        if (childBusiness != null) {
            // A cart holding items asks the user to confirm before switching, while an empty cart
            // goes straight on; a null place does nothing.
            if (CartManager.getOAV2CartProducts().size() > 0) {
                showChangeAlert(this.childBusiness);
            } else {
                loadChildBusinessMenu(this.childBusiness);
            }
        }
    }

    private void loadChildBusinessMenu(Place childBusiness) {
        if (from != null) {
            // Only with FROM "base" are combos and the menu fetched for the child first, and
            // storing the place and navigating then wait for the menu event. In every other case
            // the place is stored and navigation happens at once.
            if (from.equals("base")) {
                comboViewModel.getCombos(getActivityWeakReference(), childBusiness.getId());
                menuViewModel.getMenuApi(getActivityWeakReference(), childBusiness.getId(), true);
            } else {
                BusinessServiceManager.setCurrentChildPlaceData(childBusiness);
                navigateToMenuOrOrderSetting();
            }
        } else {
            BusinessServiceManager.setCurrentChildPlaceData(childBusiness);
            navigateToMenuOrOrderSetting();
        }
    }

    private void showChangeAlert(Place childBusiness) {
        // Confirming runs loadChildBusinessMenu for the place; cancelling does nothing, so the
        // earlier current child place stays as it was.
        SmoothAlertDialog.showAlertDialog(
                this,
                getString(R.string.are_you_sure_change_child_location),
                getString(R.string.current_cart_may_change_for_new_child_location),
                getString(R.string.Change),
                getString(R.string.Shared_alertView_cancelButton),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loadChildBusinessMenu(childBusiness);
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }, false);
    }

    private void loadParentBusinessTitle() {
        parentBusiness = BusinessServiceManager.getCurrentPlaceData();
        if (parentBusiness != null) {
            parentLocationName.setText(parentBusiness.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // The FROM value passed on keeps the order-settings origin and otherwise marks this screen
        // as the source; when this screen has no FROM, none is forwarded.
        if (v.getId() == R.id.parentBusinessTopBarLayout) {
            Utilities.avoidDoubleClicks(parentBusinessTopBarLayout);
            Intent locationIntent = new Intent(this, LocationActivity.class);
            if (from != null) {
                if (from.equals("orderSettingForChildBusiness")) {
                    locationIntent.putExtra("FROM", "orderSettingForChildBusiness");
                } else {
                    locationIntent.putExtra("FROM", "childBusinessScreen");
                }
            }
            startActivity(locationIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means choice events reach this screen
        // only while it is visible.
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        eventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored under the full-width bottom menu, where the toolbar has no arrow either.
        if (HomeFeedConfig.typeOfMenu.equals(TypeOfMenu.BOTTOM_FULL_WIDTH_MENU)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a change of the current place made while this screen was
        // covered shows on return.
        loadParentBusinessTitle();
    }

    @Subscribe
    public void onEvent(ChildBusinessMenuEvent event) {
        checkCartAndLoadMenu(event.getPlace());
    }
}
