/*
 * Fetches the user's past orders over Retrofit and keeps static, app-wide state built from them:
 * the past order list, a has-past-orders flag, the order chosen for a details screen, and a
 * LiveData of current orders. getPastOrders only posts the raw result to EventBus. A subscriber is
 * expected to filter that result and pass it back through setOAV2PastOrderList, which classifies
 * each order, updates the flag and may set the current business place. Each order is judged
 * current or not either at once from its stored data or later from a Firebase snapshot. Every
 * change goes through addOrderInLiveList or removeOrderInLiveList, which re-sort and republish the
 * list.
 */
package com.galraro.galraro.APILayer.PastOrders;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.Order.FirebaseOrder;
import com.galraro.galraro.APILayer.Order.Order;
import com.galraro.galraro.APILayer.Order.OrderUtils;
import com.galraro.galraro.EventBus.APIFailureEvent;
import com.galraro.galraro.EventBus.ApiResultEvent;
import com.galraro.galraro.EventBus.NetworkFailureEvent;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.Utils.WaitDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PastOrdersServiceManager {

    /**
     * Shared default bus; every outcome of getPastOrders leaves through it rather than through a
     * return value.
     */
    static EventBus eventBus = EventBus.getDefault();
    private static boolean userHasPastOrders = false;

    public static ArrayList<Order> OAV2PastOrderList = new ArrayList<>();
    private static Order orderForDetailsScreen;

    /**
     * Holds the orders still considered current, kept sorted by order date. Add and remove change
     * the held list in place and then set it again so observers are notified.
     */
    private static MutableLiveData<List<Order>> currentOrdersLiveList = new MutableLiveData<>();

    /**
     * Shows a wait dialog and reports the outcome only as an event: a result, a call failure, or
     * offline. Each path dismisses the dialog before posting.
     */
    static void getPastOrders(Context context) {

        final WaitDialog dialog = new WaitDialog(context);
        dialog.show();

        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            if (checkNetwork.isNetworkAvailable()) {
                Call<OAV2_PastOrders_Response> call = NYServices.getNYServiceInstance(context).getPastOrders();
                call.enqueue(new Callback<OAV2_PastOrders_Response>() {
                    @Override
                    public void onResponse(Call<OAV2_PastOrders_Response> call, Response<OAV2_PastOrders_Response> response) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The whole Retrofit Response is wrapped, not just its body, so
                        // subscribers read the status code and body themselves.
                        // PastOrdersViewModel matches on this tag string.
                        ApiResultEvent result = new ApiResultEvent(response, "GET_PAST_ORDER_REQUEST");
                        eventBus.post(result);
                    }

                    @Override
                    public void onFailure(Call<OAV2_PastOrders_Response> call, Throwable t) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        call.cancel();
                        final APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_PAST_ORDER_REQUEST");
                        eventBus.post(apiFailureEvent);
                    }
                });
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Offline is reported with its own event type and tag, apart from call failures,
                // and no request is made.
                final NetworkFailureEvent failureEvent = new NetworkFailureEvent("ova_past_order_network_fail");
                eventBus.post(failureEvent);
            }
        } catch (Exception e) {
            // Catches synchronous errors, such as building the service or the call, and reports
            // them the same way as a failed call.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            e.printStackTrace();
            final APIFailureEvent apiFailureEvent = new APIFailureEvent("GET_PAST_ORDER_REQUEST");
            eventBus.post(apiFailureEvent);
        }
    }

    public static ArrayList<Order> getOAV2PastOrderList() {
        return OAV2PastOrderList;
    }

    /**
     * Stores the caller's list itself, without copying it, and classifies its orders into current
     * orders before setting the flag. An empty list skips all checks and sets the flag to false.
     */
    public static void setOAV2PastOrderList(ArrayList<Order> OAV2PastOrderList) {
        PastOrdersServiceManager.OAV2PastOrderList = OAV2PastOrderList;
        checkFirebaseAndGetCurrentOrderList();
        if (PastOrdersServiceManager.OAV2PastOrderList.size() > 0) {
            setUserHasPastOrders(true);
            setPastPickupLocationBusinessID();
        } else {
            setUserHasPastOrders(false);
        }
    }

    public static boolean isUserHasPastOrders() {
        return userHasPastOrders;
    }

    private static void setUserHasPastOrders(boolean userHasPastOrders) {
        PastOrdersServiceManager.userHasPastOrders = userHasPastOrders;
    }

    /**
     * Only the first order whose type is "pickup" is used, and the loop stops there. Its business
     * becomes the current place only when KeysConfig.hasParentChildBusiness is false. With orders
     * [delivery, pickup A, pickup B], only A is considered.
     */
    private static void setPastPickupLocationBusinessID() {
        for (Order order : OAV2PastOrderList) {
            if (order.getOrderType().equals("pickup")) {
                if (!KeysConfig.hasParentChildBusiness) {
                    BusinessServiceManager.setCurrentPlaceData(BusinessServiceManager.getPlaceByID(order.getBusinessID()));
                }
                break;
            }
        }
    }

    /**
     * Never returns null. It gives a new empty list when nothing has been published, and otherwise
     * the published list object itself, so changing it changes the live value.
     */
    public static List<Order> getCurrentOrdersList() {
        if (getCurrentOrdersLiveList().getValue() == null) {
            return new ArrayList<>();
        }
        return getCurrentOrdersLiveList().getValue();
    }

    public static MutableLiveData<List<Order>> getCurrentOrdersLiveList() {
        return currentOrdersLiveList;
    }

    /**
     * Sorts the given list in place, ascending by getOrderDate's natural order, then publishes it.
     * LiveData.setValue must run on the main thread. Example: orders dated later-then-earlier come
     * out earlier-then-later.
     */
    public static synchronized void setCurrentOrdersLiveList(List<Order> orders) {
        Collections.sort(orders, new Comparator<Order>() {
            @Override
            public int compare(Order o1, Order o2) {
                return o1.getOrderDate().compareTo(o2.getOrderDate());
            }
        });
        currentOrdersLiveList.setValue(orders);
    }

    /**
     * An order with a Firebase URI is read once, and the decision is made when the snapshot
     * arrives. Any other order is decided at once from its own data. A state of 5 removes the
     * order from current orders; any other state adds it or replaces it.
     */
    public static void checkFirebaseAndGetCurrentOrderList() {

        for (Order order : getOAV2PastOrderList()) {

            if (!TextUtils.isEmpty(order.getFirebaseUri())) {

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference orderDataReference = database.getReferenceFromUrl(order.getFirebaseUri());

                orderDataReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        FirebaseOrder firebaseOrder = snapshot.getValue(FirebaseOrder.class);
                        // A missing node gives a null value, and then the current list is left
                        // unchanged for that order.
                        if (firebaseOrder != null) {
                            int state = OrderUtils.INSTANCE.getStatusBasedOnTimeDiffForFireBase(firebaseOrder, order);
                            if (state != 5) {
                                // The live Firebase data is attached before publishing, so
                                // observers see it along with the order.
                                order.setFirebaseOrder(firebaseOrder);
                                addOrderInLiveList(order);
                            } else {
                                removeOrderInLiveList(order);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            } else {
                int state = OrderUtils.INSTANCE.getStatusBasedOnTimeDiffForStaticOrder(order, "firebase_state");
                if (state != 5) {
                    addOrderInLiveList(order);
                } else {
                    removeOrderInLiveList(order);
                }
            }
        }
    }

    /**
     * Matches on getOrderID rather than on object identity, so a fresh copy of an order finds the
     * old entry. Returns -1 when no ID matches.
     */
    private synchronized static int getIndexOfOrder(List<Order> orders, Order orderToBeFound) {

        for (Order order : orders) {
            if (orderToBeFound.getOrderID().equals(order.getOrderID())) {
                return orders.indexOf(order);
            }
        }

        return -1;
    }

    /**
     * Uses the published list, or a new one if none exists. It replaces the entry with the same
     * order ID or appends the order, then re-sorts and republishes. Adding the same order twice
     * therefore keeps one entry.
     */
    public static synchronized void addOrderInLiveList(Order order) {
        List<Order> orderList;
        if (getCurrentOrdersLiveList().getValue() == null)
            orderList = new ArrayList<>();
        else
            orderList = getCurrentOrdersLiveList().getValue();

        int index = getIndexOfOrder(orderList, order);

        if (index != -1) {
            orderList.set(index, order);
        } else {
            orderList.add(order);
        }

        setCurrentOrdersLiveList(orderList);
    }

    /**
     * Removes the entry with the same order ID if one exists. Removing an unknown order still
     * republishes the unchanged list, re-sorted.
     */
    public static synchronized void removeOrderInLiveList(Order order) {
        List<Order> orderList;
        if (getCurrentOrdersLiveList().getValue() == null)
            orderList = new ArrayList<>();
        else
            orderList = getCurrentOrdersLiveList().getValue();

        int index = getIndexOfOrder(orderList, order);

        if (index != -1) {
            orderList.remove(index);
        }

        setCurrentOrdersLiveList(orderList);
    }

    public static Order getOrderForDetailsScreen() {
        return orderForDetailsScreen;
    }

    /**
     * Stores the order that a details screen reads through getOrderForDetailsScreen.
     */
    public static void openDetailScreen(Order order) {
        orderForDetailsScreen = order;
    }

    /**
     * After this the getter returns null until another order is opened.
     */
    public static void closeDetailScreen() {
        orderForDetailsScreen = null;
    }
}
