/*
 * Polls the server every five seconds for the status of the current scan-to-pay payment code while
 * the service is alive. onCreate starts a background HandlerThread, onStartCommand starts the
 * self-rescheduling transactionStatus runnable, and onDestroy removes it and quits the thread.
 * Each poll builds a request from the code held by PaymentCodeServiceManager. When the response
 * carries an order id, the poll stores the returned QR code and broadcasts SCAN_TO_PAY_SUCCESS
 * with that id; error responses and failures are shown as toasts.
 */
package com.galraro.galraro.Services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeRequest;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeResponse;
import com.galraro.galraro.APILayer.PaymentCode.PaymentCodeServiceManager;
import com.galraro.galraro.APILayer.PaymentCode.QRCode;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InAppPaymentV2 extends Service {

    private Handler handler;
    private HandlerThread thread;

    /**
     * Reposts itself in finally, so an exception in one poll is swallowed and never ends the loop;
     * only removeCallbacks in stopGetTransactionLoop stops it.
     */
    Runnable transactionStatus = new Runnable() {
        @Override
        public void run() {
            try {
                getTransactionStatus();
            } catch (Exception e) {

            } finally {
                handler.postDelayed(transactionStatus, 5000);
            }
        }
    };

    public InAppPaymentV2() {
    }

    @Override
    public void onCreate() {
        // create and start the handler thread used for polling
        thread = new HandlerThread("InAppPaymentV2");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new Handler(looper);
    }

    /**
     * Calls run() directly, so the first poll runs on the caller's thread, the main thread when
     * reached from onStartCommand. Only later polls run on the HandlerThread through handler. Each
     * call starts another self-rescheduling chain.
     */
    void startGetTransactionLoop() {
        transactionStatus.run();
    }

    void stopGetTransactionLoop() {
        // removeCallbacks drops every pending post of the runnable before the looper is quit;
        // handler exists only after onCreate has run.
        handler.removeCallbacks(transactionStatus);
        thread.quit();

    }
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startGetTransactionLoop();
        // 0 is the value of START_STICKY_COMPATIBILITY; it is returned as a bare number, hence the
        // WrongConstant suppression.
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // In this method we stop the loop so it will
        // stop executing when the service is not needed anymore
        stopGetTransactionLoop();
    }

    // Polls the payment code status; rescheduled every 5 seconds

    public void getTransactionStatus() {

        PaymentCodeServiceManager.getPaymentCodeServiceManager();
        QRCode qrCode = PaymentCodeServiceManager.getQrCode();
        String payment_code = "";
        // Without a held QR code, payment_code stays empty and the request is built with the
        // no-argument constructor below.
        if (qrCode != null) {
            String total = qrCode.getPaymentCode();
            payment_code = total;
            String pattern = qrCode.getPattern();
            if (pattern.length() != 0) {
                // Replacing the whole pattern text with the code yields the code itself; for
                // example, pattern AB and code 123 give 123.
                payment_code = pattern.replace(pattern, total);
            }
        }
        PaymentCodeRequest request = new PaymentCodeRequest();
        if (!"".equals(payment_code)) {
            request = new PaymentCodeRequest(payment_code);
        }
        try {
            CheckNetwork checkNetwork = new CheckNetwork();
            // When the network check fails, no request is sent; that poll is skipped and the loop
            // tries again five seconds later.
            if (checkNetwork.isNetworkAvailable()) {
                NYServices.getNYServiceInstance(this).getPaymentCode(request).enqueue(new Callback<PaymentCodeResponse>() {
                    @Override
                    public void onResponse(Call<PaymentCodeResponse> call, Response<PaymentCodeResponse> response) {
                        // Only a 2xx response with a non-empty order id counts as a finished
                        // payment, and polling still continues afterwards until the service is
                        // destroyed. Codes outside the 2xx, 4xx and 5xx ranges are ignored.
                        if ((response.code() >= 200) && (response.code() <= 299)) {
                            if ((response.body() != null)
                                    && !"".equals(response.body().getOrderId())) {
                                PaymentCodeServiceManager.getPaymentCodeServiceManager();
                                PaymentCodeServiceManager.setQrCode(response.body().getQrCode());
                                Intent intent = new Intent("SCAN_TO_PAY_SUCCESS");
                                intent.putExtra("orderID",Integer.parseInt(response.body().getOrderId()));
                                sendBroadcast(intent);
                            }
                        } else if ((response.code() >= 400) && (response.code() <= 499)) {
                            detailErrorHandler error = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (error != null) {
                                Utilities.showToast(MyApplication.getAppContext(), error.getDetailErrorMessage());
                            }
                        } else if ((response.code() >= 500) && (response.code() <= 599)) {
                            detailErrorHandler error = Utilities.getDetailErrorFromAPIError(response.errorBody());
                            if (error != null) {
                                Utilities.showToast(MyApplication.getAppContext(), error.getDetailErrorMessage());
                            } else {
                                Utilities.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.Error_500));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<PaymentCodeResponse> call, Throwable t) {
                        // On a transport failure, the call is cancelled and the throwable's
                        // message is toasted; the next scheduled poll still runs.
                        call.cancel();
                        Utilities.showToast(MyApplication.getAppContext(), t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            Utilities.showToast(MyApplication.getAppContext(), e.getMessage());

        }

    }
}
