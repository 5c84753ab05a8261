/*
 * Shows the status of one order. The activity takes the order that PastOrdersServiceManager holds
 * for the details screen. If that order is partial, it asks GetSingleOrderViewModel to fetch the
 * full order and listens on that view model's static live data. A full Order reply is marked
 * complete, put back through the manager and shown; an APIError reply is shown as an alert. A
 * complete order is shown straight away through an adapter whose rows come from an asset file.
 */
package com.galraro.galraro.Activities.OrderAhead;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.APIError;
import com.galraro.galraro.APILayer.Order.GetSingleOrderViewModel;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.PastOrders.PastOrdersServiceManager;
import com.galraro.galraro.Activities.Base.BaseActivity;
import com.galraro.galraro.Adapters.OrderAhead.OAV2Cart.OrderStatusOrderItemSummaryAdapter;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Utils.FontManager;
import com.galraro.galraro.R;

import java.util.ArrayList;

public class OAV2_Order_StatusActivity extends BaseActivity {
  
  Toolbar
	   toolbar;
  TextView
	   activity_title;
  private RecyclerView
	   orderContent;
  OrderStatusOrderItemSummaryAdapter
	   orderStatusOrderItemSummaryAdapter;
  ArrayList<CustomFeedTypes>
	   OrderStatusAdaptorFeedArrayList = new ArrayList<>();
  private GetSingleOrderViewModel
	   getSingleOrderViewModel;
  Order
	   order;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.order_status_activity);
	 viewInflation();
	 // Must run after viewInflation, because fillUpdData may be called right away and needs
	 // orderContent already found.
	 setupVieModel();
  }
  
  private void setupVieModel(){
	 // An order must be set in the manager before this screen opens; a null order fails at the
	 // getPartial check.
	 order = PastOrdersServiceManager.getOrderForDetailsScreen();
	 getSingleOrderViewModel = ViewModelProviders.of(this).get(GetSingleOrderViewModel.class);
	 if (order.getPartial()){
		// The order ID is kept as a string and parsed here, so a non-numeric ID throws
		// NumberFormatException.
		getSingleOrderViewModel.getSingleOrderDetails(getActivityWeakReference(),Integer.parseInt(order.getOrderID()),Boolean.TRUE);
	 }
	 else
		fillUpdData(order);
	 // The observer follows this activity's lifecycle and is registered for complete orders too,
	 // so any later reply also redraws the list.
	 GetSingleOrderViewModel.getGetSingleOrderMediatorLiveData().observe(this,response -> {
		if (response instanceof Order){
		  Order temp = (Order)response;
		  // The flag is cleared before storing, so the saved copy no longer counts as partial.
		  temp.setPartial(false);//mark order as fully loaded
		  PastOrdersServiceManager.addOrderInLiveList(temp);
		  fillUpdData(temp);
		  
		}
		else if (response instanceof APIError){
		  APIError error = (APIError)response;
		  Utilities.showAlerter(getActivityWeakReference(),error.getError());
		}
	 });
	 
  }
  
  private void viewInflation(){
	 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	 toolbar = findViewById(R.id.toolbar);
	 activity_title= findViewById(R.id.activity_title);
	 activity_title.setText(getString(R.string.order_status));
	 final TextView
			 txtMsg = findViewById(R.id.txtMsg),
			 txtstatus = findViewById(R.id.txtstatus);
	 final LinearLayout
			 statusTextLayout = findViewById(R.id.statusTextLayout);
	 orderContent = findViewById(R.id.orderContent);
	 orderContent.setLayoutManager(new LinearLayoutManager(this));
	 orderContent.setNestedScrollingEnabled(false);
	 toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		  onBackPressed();
		}
	 });
	 // Without the flag, the toolbar keeps the navigation icon set in the layout.
	 if (KeysConfig.isBackIconFontAwesome)
		toolbar.setNavigationIcon(FontManager.setBackArrowOnToolbar(R.color.font_awesome_back_arrow_toolbar_color));
  }
  
  public void fillUpdData(Order order){
	 // The row list and adapter are rebuilt on every call rather than updated in place.
	 OrderStatusAdaptorFeedArrayList = Utilities.loadOrderAdaptorJSONFromAsset(this, "OrderStatusAdapter.json");
	 orderStatusOrderItemSummaryAdapter = new OrderStatusOrderItemSummaryAdapter(this, OrderStatusAdaptorFeedArrayList, order);
	 orderContent.setAdapter(orderStatusOrderItemSummaryAdapter);
  }
  
}
