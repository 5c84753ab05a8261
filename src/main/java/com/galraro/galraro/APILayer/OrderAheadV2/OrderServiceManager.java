/*
 * Keeps one shared manager holding the application context, with the last placed order kept in a
 * static field. Because that field and its accessors are static, they work without an instance;
 * OrderViewModel fills it from saved preferences.
 */
package com.galraro.galraro.APILayer.OrderAheadV2;

import android.content.Context;

public class OrderServiceManager {

    static Context ctx;
    private static OrderServiceManager OrderServiceInstance;
    private static OAV2_Last_Order  OAV2LastOrder;


    public static OrderServiceManager getOrderServiceManager(Context ctx) {

        if (OrderServiceInstance == null) {
            OrderServiceInstance = new OrderServiceManager(ctx);
            return OrderServiceInstance;
        }
        return OrderServiceInstance;
    }

    public OrderServiceManager(Context ctx) {
        this.ctx = ctx.getApplicationContext();

    }

    public static OAV2_Last_Order getOAV2LastOrder() {
        return OAV2LastOrder;
    }

    public static void setOAV2LastOrder(OAV2_Last_Order OAV2LastOrder) {
        OrderServiceManager.OAV2LastOrder = OAV2LastOrder;
    }
}
