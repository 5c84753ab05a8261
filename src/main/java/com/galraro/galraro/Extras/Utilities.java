/*
 * Gathers the app's shared static helpers: date and ordering-time arithmetic, number, currency and
 * address formatting, password and card checks, payment icons, on-screen alerts, keyboard and
 * clipboard access, barcode bitmaps, and parsing of bundled JSON assets and API error bodies. Most
 * helpers stand alone and read localized text through MyApplication's application context. The
 * only state kept in the class is the accepted-card list, which setWhatCardIsAccepted replaces and
 * getWhatCardIsAccepted returns. The ordering-time helpers read the order type and minimum lead
 * times from OrderSettingServiceManager and post results back to it, and the error-body parsers
 * may clear the CartManager cart. For time slots, getOrderingHours returns one weekday's ordering
 * hours, and getOrderingHoursSlot turns a start and end pair into fifteen-minute steps through
 * getTimeIntervalList.
 */
package com.galraro.galraro.Extras;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.galraro.galraro.APILayer.Addresses.AddressObject;
import com.galraro.galraro.APILayer.Business.BusinessAddress;
import com.galraro.galraro.APILayer.Business.BusinessServiceManager;
import com.galraro.galraro.APILayer.Business.Place;
import com.galraro.galraro.APILayer.Cards.PaymentCardObject;
import com.galraro.galraro.APILayer.Combo.ComboServiceManager;
import com.galraro.galraro.APILayer.ErrorHandler.Details;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.APILayer.LoginV2.LoginV2ServiceManager;
import com.galraro.galraro.APILayer.Menu.MenuSettingObject;
import com.galraro.galraro.APILayer.OrderAheadV2.Cart.CartManager;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingObject;
import com.galraro.galraro.APILayer.OrderSetting.OrderSettingServiceManager;
import com.galraro.galraro.APILayer.ProfileDetails.UserProfileDetails;
import com.galraro.galraro.Activities.Welcome.GetStartedActivity;
import com.galraro.galraro.Activities.Welcome.GetStartedNewActivity;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.MyApplication;
import com.galraro.galraro.Pojo.OurCustomPojo.CustomFeedTypes;
import com.galraro.galraro.Pojo.OurCustomPojo.Direction;
import com.galraro.galraro.Pojo.OurCustomPojo.Suffix;
import com.galraro.galraro.Pojo.OurCustomPojo.Tip;
import com.galraro.galraro.Pojo.PasswordValidation;
import com.galraro.galraro.R;
import com.tapadoo.alerter.Alerter;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use Utilities.method directly and no instance is ever
 * created.
 */
public class Utilities {

    /**
     * Returns the whole days from expirayDate up to now. The count is positive once the date has
     * passed and negative while it is still ahead, and the division truncates toward zero, so an
     * expiry 36 hours in the past gives 1.
     */
    public static int differenceDays(Date expirayDate) {
        int diffDays = 0;
        try {
            Date dateNow = new Date(System.currentTimeMillis());

            // Formatting both dates to minute precision and parsing them back drops seconds and
            // milliseconds. Both sides are then compared on whole minutes in the default time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date1String = sdf.format(dateNow);
            String date2String = sdf.format(expirayDate);

            Date date1 = sdf.parse(date1String);
            Date date2 = sdf.parse(date2String);

            // The order is now minus expiry, so an expiry still in the future gives a negative
            // millisecond count.
            long diff = date1.getTime() - date2.getTime(); //result in millis
            diffDays = (int) (diff / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
        }
        // If parsing fails, the result stays 0, the same value a date less than a day away
        // produces.
        return diffDays;
    }


    /**
     * True only when every character passes Character.isDigit, so "123" passes while "-1", "1.5"
     * and " 12" fail. An empty string returns false, and a null argument throws
     * NullPointerException at isEmpty.
     */
    public static boolean isNumeric(String str) {
        if (str.isEmpty())
            return false;
        int i = 0;
        while (i != str.length()) {
            if (Character.isDigit(str.charAt(i)) == false) { // A non-numeric character has been found
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Shows the password-reset success message with a login button whose handler leaves for the
     * welcome flow; the second listener is empty. ctx hosts the dialog and is the activity
     * finished afterwards.
     */
    public static void sendUserToLogin(final Activity ctx) {
        SmoothAlertDialog.showAlertDialog(ctx, MyApplication.getAppContext().getResources().getString(R.string.Success),
                MyApplication.getAppContext().getResources().getString(R.string.Entry_requestResetPassword_successCheckEmail),
                ctx.getString(R.string.Entry_alertView_login_title), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent gotoNextScreen;
                        // KeysConfig.NEW_LOGIN picks which welcome screen starts the login flow.
                        if (KeysConfig.NEW_LOGIN) {
                            gotoNextScreen = new Intent(ctx, GetStartedNewActivity.class);
                        } else {
                            gotoNextScreen = new Intent(ctx, GetStartedActivity.class);
                        }
                        ctx.startActivity(gotoNextScreen);
                        // finishAffinity closes this activity and those below it in the task that
                        // share its affinity, so Back cannot return to the screens left behind.
                        ctx.finishAffinity();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false);
    }

    /**
     * anyCard must carry RecyclerView.LayoutParams, or the cast throws ClassCastException. Hiding
     * sets width, height and margins to zero along with GONE so the list leaves no gap. Showing
     * restores WRAP_CONTENT height and MATCH_PARENT width but not the margins cleared by an
     * earlier hide.
     */
    public static void setVisibilityOfCard(boolean visible, View anyCard) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) anyCard.getLayoutParams();
        if (visible) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            anyCard.setVisibility(View.VISIBLE);
        } else {
            params.height = 0;
            params.width = 0;
            params.setMargins(0, 0, 0, 0);
            anyCard.setVisibility(View.GONE);
        }
        anyCard.setLayoutParams(params);
    }

    /**
     * Asks the user to sign in, with a login button and a cancel button; cancel does nothing
     * beyond closing the dialog.
     */
    public static void askUserToLogIn(final Activity ctx) {
        SmoothAlertDialog.showAlertDialog(ctx, ctx.getString(R.string.Entry_alertView_login_title),
                ctx.getString(R.string.Entry_alertView_login_message), ctx.getString(R.string.Entry_alertView_login_title),
                ctx.getString(R.string.Shared_alertView_cancelButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // doLogOut(false) runs before the welcome screen is started, so whatever
                        // it clears is gone by the time that screen opens.
                        LoginV2ServiceManager.doLogOut(false);
                        Intent gotoNextScreen;
                        if (KeysConfig.NEW_LOGIN) {
                            gotoNextScreen = new Intent(ctx, GetStartedNewActivity.class);
                        } else {
                            gotoNextScreen = new Intent(ctx, GetStartedActivity.class);
                        }
                        ctx.startActivity(gotoNextScreen);
                        ctx.finishAffinity();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, false);
    }


    /**
     * Turns an OkHttp error body into a detailErrorHandler for 400/404 responses and never returns
     * null. A null body or unparsable text gives a default-constructed handler, and a parsed body
     * without an errors object gets an empty Error so callers can call getErrors without a null
     * check.
     */
    public static detailErrorHandler getDetailErrorFromError400And404(ResponseBody errorBody) {
        String jsonStr;
        detailErrorHandler detailErrorHandler = new detailErrorHandler();
        if (errorBody != null) {
            try {
                JSONObject jsonRootObject;
                // ResponseBody.string() reads and consumes the stream, so the body can be read
                // only once and callers must not read it again afterwards.
                jsonStr = errorBody.string();
                // An empty details array is rewritten as an object carrying an empty
                // invalid_change. Later code then finds a map in details rather than a list.
                if (jsonStr.contains("\"details\":[]")) {
                    jsonStr = jsonStr.replace("[]", "{\"invalid_change\":\"\"}");
                }
                jsonRootObject = new JSONObject(jsonStr);
                // org.json parses the text first, so malformed text throws JSONException here and
                // the default handler created above is kept.
                detailErrorHandler = new Gson().fromJson(jsonRootObject.toString(), com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler.class);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A body without an errors object reads as an error with no message.
            if (detailErrorHandler.getErrors() == null) {
                detailErrorHandler.setErrors(new com.galraro.galraroK.api.Error());
            }

            if (detailErrorHandler != null && detailErrorHandler.getErrors() != null && detailErrorHandler.getErrors().getDetails() != null) {
                // Gson maps an untyped JSON object to LinkedTreeMap. Round-tripping it through
                // toJson and fromJson converts it into a typed Details.
                if (detailErrorHandler.getErrors().getDetails() instanceof LinkedTreeMap) {
                    Details details = new Gson().fromJson(new Gson().toJson((LinkedTreeMap) detailErrorHandler.getErrors().getDetails()), Details.class);
                    // Whenever the new cart carries a product list, empty or not, the local cart
                    // held by CartManager is cleared.
                    if (details.getNewCart() != null && details.getNewCart().getConfiguredProducts() != null) {
                        if (details.getNewCart().getConfiguredProducts().size() > 0) {
                            CartManager.getOAV2CartProducts().clear();
                        } else {
                            CartManager.getOAV2CartProducts().clear();
                        }
                    }
                    // A non-empty invalid_change replaces the top-level error message; the empty
                    // one inserted above leaves the message untouched.
                    if (!TextUtils.isEmpty(details.getInvalidChange())) {
                        detailErrorHandler.getErrors().setMessage(details.getInvalidChange());
                    }
                }
            }


            return detailErrorHandler;
        } else {
            // With a null body nothing is parsed, and the freshly constructed handler is returned
            // as is.
            return detailErrorHandler;
        }
    }

    /**
     * Variant for other API errors that starts from null rather than a default handler. It returns
     * null for a null body or when reading or parsing fails, and it does not fill in a missing
     * errors object, so callers must null-check both levels.
     */
    public static detailErrorHandler getDetailErrorFromAPIError(ResponseBody errorBody) {
        String jsonStr;
        detailErrorHandler detailErrorHandler = null;
        if (errorBody != null) {
            try {
                JSONObject jsonRootObject;
                jsonStr = errorBody.string();
                if (jsonStr.contains("\"details\":[]")) {
                    jsonStr = jsonStr.replace("[]", "{\"invalid_change\":\"\"}");
                }
                jsonRootObject = new JSONObject(jsonStr);
                detailErrorHandler = new Gson().fromJson(jsonRootObject.toString(), com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler.class);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (detailErrorHandler != null && detailErrorHandler.getErrors() != null && detailErrorHandler.getErrors().getDetails() != null) {
                if (detailErrorHandler.getErrors().getDetails() instanceof LinkedTreeMap) {
                    Details details = new Gson().fromJson(new Gson().toJson((LinkedTreeMap) detailErrorHandler.getErrors().getDetails()), Details.class);
                    if (details.getNewCart() != null && details.getNewCart().getConfiguredProducts() != null) {
                        // The message becomes each cart change followed by a newline, replacing
                        // the server's text; two changes "A" and "B" give "A\nB\n".
                        String message = "";
                        for (int i = 0; i < details.getCartChangesList().size(); i++) {
                            message = message + details.getCartChangesList().get(i);
                            message = message + "\n";
                        }
                        detailErrorHandler.getErrors().setMessage(message);
                        // Here the cart is cleared only when the new cart's product list is empty;
                        // a non-empty list leaves the local cart as it is.
                        if (details.getNewCart().getConfiguredProducts().size() > 0) {
                        } else {
                            CartManager.getOAV2CartProducts().clear();
                        }
                    }
                }
            }
        }
        return detailErrorHandler;
    }


    /**
     * When points exceeds pointsToGo, returns the difference followed by the points_to_go text,
     * otherwise the ACHIEVED text. pointsToGo is truncated before subtracting, so 500 and 200.7
     * give "300 " plus the label, and equal values count as achieved.
     */
    public static String getDifferenceString(int points, double pointsToGo) {
        String diffString;
        if (points > pointsToGo) {
            int diff = points - (int) pointsToGo;
            diffString = diff + " " + MyApplication.getAppContext().getResources().getString(R.string.points_to_go);
        } else {
            diffString = MyApplication.getAppContext().getResources().getString(R.string.ACHIEVED);
        }

        return diffString;
    }


    /**
     * Builds three lines: line1 with a trailing comma, the Unit label with line2, then city and
     * state. line2 is printed even when empty, leaving the Unit label with nothing after it.
     */
    public static String getFullDeliveryAddressStringWithUnit(AddressObject addresse) {
        return addresse.getLine1() + ",\n" + MyApplication.getAppContext().getResources().getString(R.string.Unit) + " " + addresse.getLine2() + "\n" + addresse.getCity() + ", " + addresse.getState();
    }

    public static String getFullDeliveryAddressString(AddressObject addresse) {
        return addresse.getLine1() + ",\n" + addresse.getCity() + ", " + addresse.getState();
    }

    /**
     * getLine2 must be non-null since isEmpty is called on it. With a unit such as "4B" the result
     * reads "4B-line1, city", and without one it reads "line1, city".
     */
    public static String getDeliveryAddressStringForDisplay(AddressObject addresse) {
        if (addresse.getLine2().isEmpty()) {
            return addresse.getLine1() + ", " + addresse.getCity();
        } else {
            return addresse.getLine2() + "-" + addresse.getLine1() + ", " + addresse.getCity();
        }
    }

    /**
     * A null place gives an empty string; otherwise the result is line1, then city and state, then
     * zip on its own line.
     */
    public static String getFullLocationString(Place place) {
        return place != null ? place.getLine1() + ",\n" + place.getCity() + ", " + place.getState() + "\n" + place.getZip() : "";
    }

    /**
     * A null address gives an empty string; otherwise the four parts are joined on one line with
     * ", " between them.
     */
    public static String getFullBusinessAddress(BusinessAddress businessAddress) {
        if (businessAddress != null) {
            return businessAddress.getLine1() + ", " + businessAddress.getCity() + ", " + businessAddress.getState() + ", " + businessAddress.getZip();
        }
        return "";
    }

    /**
     * Parses the bundled feeddata.json into HomeFeed objects, each with its list of HomeFeedItem
     * cards, in file order.
     */
    public static ArrayList<HomeFeed> loadJSONFromAsset(Context context) {
        String json = null;
        ArrayList<HomeFeed> arrayList = new ArrayList<>();
        try {

            InputStream is = context.getAssets().open("feeddata.json");

            // The buffer is sized by available() and filled by a single read call, which together
            // take the whole asset as one UTF-8 string.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // An unreadable asset yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            // Expects data.feed to be an array. Every key read below is required: a missing key
            // throws JSONException, which stops parsing and returns only the feeds completed
            // before it.
            JSONArray m_jArry = obj.getJSONObject("data").getJSONArray("feed");

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                HomeFeed homeFeed = new HomeFeed();

                // feed_id is stored as the feed's position.
                homeFeed.setPosition(jo_inside.getInt("feed_id"));
                homeFeed.setTitle(jo_inside.getString("title"));
                homeFeed.setFeedType(jo_inside.getString("feed_type"));
                homeFeed.setFeedStyleType(jo_inside.getString("feed_style_type"));
                homeFeed.setListAction(jo_inside.getString("list_action"));
                homeFeed.setListActionLabel(jo_inside.getString("list_action_label"));


                JSONArray itemsJsonArray = jo_inside.getJSONArray("items");

                List<HomeFeedItem> items = new ArrayList<>();
                for (int j = 0; j < itemsJsonArray.length(); j++) {

                    HomeFeedItem item = new HomeFeedItem();

                    JSONObject feedItemJSON = itemsJsonArray.getJSONObject(j);

                    item.setBackgroundImageUrl(feedItemJSON.getString("background_image_url"));
                    item.setCardAction(feedItemJSON.getString("card_action"));
                    item.setTitle(feedItemJSON.getString("title"));
                    item.setSubtitle(feedItemJSON.getString("subtitle"));
                    item.setDescription(feedItemJSON.getString("description"));

                    items.add(item);
                }
                homeFeed.setItems(items);

                arrayList.add(homeFeed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns the open_until text plus the closing part of the Place's opening hours for the
     * device's current weekday, using the same extraction shown in getTodaysOrderingHours. An
     * empty list for the day gives an empty string, and getHours and each day's list must be
     * non-null.
     */
    public static String getTodayHours(Place businessPlaces) {

        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.FRIDAY:
                if (businessPlaces.getHours().getFriday().size() > 0) {
                    String fridayHoursString = String.valueOf(businessPlaces.getHours().getFriday());
                    int index = fridayHoursString.indexOf("-");
                    String CorrectTiming = fridayHoursString.substring(index + 1, fridayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }
            case Calendar.MONDAY:
                if (businessPlaces.getHours().getMonday().size() > 0) {
                    String mondayHoursString = String.valueOf(businessPlaces.getHours().getMonday());
                    int index = mondayHoursString.indexOf("-");
                    String CorrectTiming = mondayHoursString.substring(index + 1, mondayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.TUESDAY:
                if (businessPlaces.getHours().getTuesday().size() > 0) {
                    String tuesdayHoursString = String.valueOf(businessPlaces.getHours().getTuesday());
                    int index = tuesdayHoursString.indexOf("-");
                    String CorrectTiming = tuesdayHoursString.substring(index + 1, tuesdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.WEDNESDAY:
                if (businessPlaces.getHours().getWednesday().size() > 0) {
                    String wednesdayHoursString = String.valueOf(businessPlaces.getHours().getWednesday());
                    int index = wednesdayHoursString.indexOf("-");
                    String CorrectTiming = wednesdayHoursString.substring(index + 1, wednesdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.THURSDAY:
                if (businessPlaces.getHours().getThursday().size() > 0) {
                    String thursdayHoursString = String.valueOf(businessPlaces.getHours().getThursday());
                    int index = thursdayHoursString.indexOf("-");
                    String CorrectTiming = thursdayHoursString.substring(index + 1, thursdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.SATURDAY:
                if (businessPlaces.getHours().getSaturday().size() > 0) {
                    String saturdayHoursString = String.valueOf(businessPlaces.getHours().getSaturday());
                    int index = saturdayHoursString.indexOf("-");
                    String CorrectTiming = saturdayHoursString.substring(index + 1, saturdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.SUNDAY:
                if (businessPlaces.getHours().getSunday().size() > 0) {
                    String sundayHoursString = String.valueOf(businessPlaces.getHours().getSunday());
                    int index = sundayHoursString.indexOf("-");
                    String CorrectTiming = sundayHoursString.substring(index + 1, sundayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.open_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

        }
        // Reached only if DAY_OF_WEEK matched none of the seven cases.
        return "";
    }

    //getting order Hours
    public static String getTodaysOrderingHours(Place businessPlaces) {
        // Same weekday lookup as getTodayHours, but it reads getOrderingHours and prefixes the
        // order_until text; getOrderingHours and the day's list must be non-null.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.FRIDAY:
                if (businessPlaces.getOrderingHours().getFriday().size() > 0) {
                    // String.valueOf prints the list in brackets; the substring runs from just
                    // after the first dash to just before the closing bracket. A single entry
                    // "9:00 AM - 9:00 PM" prints as "[9:00 AM - 9:00 PM]" and yields " 9:00 PM",
                    // so the label is followed by two spaces before the time.
                    String fridayHoursString = String.valueOf(businessPlaces.getOrderingHours().getFriday());
                    int index = fridayHoursString.indexOf("-");
                    String CorrectTiming = fridayHoursString.substring(index + 1, fridayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }
            case Calendar.MONDAY:
                if (businessPlaces.getOrderingHours().getMonday().size() > 0) {
                    String mondayHoursString = String.valueOf(businessPlaces.getOrderingHours().getMonday());
                    int index = mondayHoursString.indexOf("-");
                    String CorrectTiming = mondayHoursString.substring(index + 1, mondayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.TUESDAY:
                if (businessPlaces.getOrderingHours().getTuesday().size() > 0) {
                    String tuesdayHoursString = String.valueOf(businessPlaces.getOrderingHours().getTuesday());
                    int index = tuesdayHoursString.indexOf("-");
                    String CorrectTiming = tuesdayHoursString.substring(index + 1, tuesdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.WEDNESDAY:
                if (businessPlaces.getOrderingHours().getWednesday().size() > 0) {
                    String wednesdayHoursString = String.valueOf(businessPlaces.getOrderingHours().getWednesday());
                    int index = wednesdayHoursString.indexOf("-");
                    String CorrectTiming = wednesdayHoursString.substring(index + 1, wednesdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.THURSDAY:
                if (businessPlaces.getOrderingHours().getThursday().size() > 0) {
                    String thursdayHoursString = String.valueOf(businessPlaces.getOrderingHours().getThursday());
                    int index = thursdayHoursString.indexOf("-");
                    String CorrectTiming = thursdayHoursString.substring(index + 1, thursdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.SATURDAY:
                if (businessPlaces.getOrderingHours().getSaturday().size() > 0) {
                    String saturdayHoursString = String.valueOf(businessPlaces.getOrderingHours().getSaturday());
                    int index = saturdayHoursString.indexOf("-");
                    String CorrectTiming = saturdayHoursString.substring(index + 1, saturdayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

            case Calendar.SUNDAY:
                if (businessPlaces.getOrderingHours().getSunday().size() > 0) {
                    String sundayHoursString = String.valueOf(businessPlaces.getOrderingHours().getSunday());
                    int index = sundayHoursString.indexOf("-");
                    String CorrectTiming = sundayHoursString.substring(index + 1, sundayHoursString.length() - 1);
                    String closeTime = MyApplication.getAppContext().getResources().getString(R.string.order_until) + " " + CorrectTiming;
                    return closeTime;
                } else {
                    return "";
                }

        }
        return "";
    }


    /**
     * Converts a distance string to kilometres followed by the localized Km label. meters must be
     * non-null.
     */
    public static String metersToKiloMeters(String meters) {
        String kmString;
        if (!meters.contains("km")) {
            // Every "m" is stripped and the rest parsed, so "1500m" gives "1.5" plus the Km label.
            // Text that is not a number after stripping throws NumberFormatException.
            double distanceNumber = Double.valueOf(meters.replace("m", ""));
            distanceNumber = distanceNumber / 1000;
            kmString = distanceNumber + " " + MyApplication.getAppContext().getResources().getString(R.string.Km);

        } else {
            // Values already in km keep their number; "2.3km" becomes "2.3" followed by a space
            // and the Km label.
            kmString = meters.replace("km", " " + MyApplication.getAppContext().getResources().getString(R.string.Km));
        }
        return kmString;
    }


    /**
     * Returns a fraction of the display height in pixels, chosen by the activity's class name. The
     * Map check comes first and divides by 1.25; otherwise Location divides by 1.15, Delivery by
     * 1.25, and the rest by 1.75. A 1920 px display in the default case gives 1097.
     */
    public static int getScreenHeight(Activity mContext) {
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        float HeightAdjustment;
        if (!mContext.getLocalClassName().contains("Map")) {
            if (mContext.getLocalClassName().contains("Location")) {
                HeightAdjustment = height / 1.15f;
            } else if (mContext.getLocalClassName().contains("Delivery")) {
                HeightAdjustment = height / 1.25f;
            } else {
                HeightAdjustment = height / 1.75f;
            }
        } else {
            HeightAdjustment = height / 1.25f;
        }
        return (int) HeightAdjustment;
    }

    /**
     * Maps a payment source's type, and for credit cards its brand, to a drawable id; unknown
     * types use visa_card. getType must be non-null because a switch on a null String throws, and
     * credit cards need a non-null getDetails().getCardType() for contentEquals.
     */
    public static int getPaymentMethodImageBasedOnTypeOfCard(PaymentCardObject paySource) {
        switch (paySource.getType()) {
            case "credit_card": {
                // Card brands compare exactly and case-sensitively; "master" and "mastercard" both
                // select the Mastercard image.
                if (paySource.getDetails().getCardType().contentEquals("visa")) {
                    return R.drawable.cc_visa;
                } else if (paySource.getDetails().getCardType().contentEquals("master") ||
                        paySource.getDetails().getCardType().contentEquals("mastercard")) {
                    return R.drawable.cc_mastercard;
                } else if (paySource.getDetails().getCardType().contentEquals("amex")) {
                    return R.drawable.amex_card;
                }
            }
            case "gift_card": {
                return R.drawable.add_new_gift_card;
            }
            case "paypal": {
                return R.drawable.paypal;
            }
            default: {
                return R.drawable.visa_card;
            }
        }
    }

    /**
     * Uses the same credit-card brand mapping as getPaymentMethodImageBasedOnTypeOfCard; only the
     * gift card and PayPal drawables differ.
     */
    public static int getPaymentMethodImageBasedOnTypeOfCardByAppSource(PaymentCardObject paySource) {
        switch (paySource.getType()) {
            case "credit_card": {
                if (paySource.getDetails().getCardType().contentEquals("visa")) {
                    return R.drawable.cc_visa;
                } else if (paySource.getDetails().getCardType().contentEquals("master") ||
                        paySource.getDetails().getCardType().contentEquals("mastercard")) {
                    return R.drawable.cc_mastercard;
                } else if (paySource.getDetails().getCardType().contentEquals("amex")) {
                    return R.drawable.amex_card;
                }
            }
            case "gift_card": {
                return R.drawable.new_gift_card_icon;
            }
            case "paypal": {
                return R.drawable.cc_paypal_copy;
            }
            default: {
                return R.drawable.visa_card;
            }
        }
    }

    /**
     * Returns 0.0 for null, empty or non-numeric text instead of throwing, so a result of 0 cannot
     * tell "0" apart from bad input. Anything Double.parseDouble accepts works, including
     * surrounding spaces and "1e3".
     */
    public static double convertToDouble(String number) {
        double num = 0.0;
        try {
            num = Double.parseDouble(number);

        } catch (Exception e) {

        }
        return num;
    }

    /**
     * Formats a numeric string as a currency amount in the default locale's currency layout with
     * CAD as the currency and the given fraction-digit limits. Unparsable input formats as zero
     * through convertToDouble.
     */
    public static String roundString(String sNumber, int maximumFractionDigits, int minimumFractionDigits) {
        try {
            double dNumber = convertToDouble(sNumber);
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
            Currency cad = Currency.getInstance("CAD");
            numberFormat.setCurrency(cad);
            numberFormat.setMaximumFractionDigits(maximumFractionDigits);
            numberFormat.setMinimumFractionDigits(minimumFractionDigits);
            sNumber = numberFormat.format(dNumber);
            // Stripping ASCII letters removes currency letters such as the CA in CA$. In a locale
            // that prints CAD that way, "12.5" with 2 and 2 digits becomes "$12.50".
            sNumber = sNumber.replaceAll("[a-zA-Z]", "");
        } catch (Exception e) {

        }
        // On any exception the string reaches here either unchanged or with only the formatting
        // steps that completed.
        return sNumber;
    }

    /**
     * Same steps as roundString but with the default locale's plain number format. Where the
     * locale groups with commas, "1234.5" with 2 and 2 digits gives "1,234.50"; bad input formats
     * as 0.
     */
    public static String convertStringToNumber(String sNumber, int maximumFractionDigits, int minimumFractionDigits) {
        try {
            double dNumber = convertToDouble(sNumber);
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(maximumFractionDigits);
            numberFormat.setMinimumFractionDigits(minimumFractionDigits);
            sNumber = numberFormat.format(dNumber);
            sNumber = sNumber.replaceAll("[a-zA-Z]", "");
        } catch (Exception e) {

        }
        return sNumber;
    }


    /**
     * No Snackbar is shown here: the view's context goes to showAlerter, so that context must be
     * an Activity.
     */
    public static void showSnackBar(View view, String message) {
        showAlerter(view.getContext(), message);
    }

    /**
     * Shows the top alerter rather than a Toast, with the same three-second duration as every
     * other showAlerter caller.
     */
    public static void showToastMessage(Context context, String message) {
        showAlerter(context, message);
    }

    /**
     * Behaves exactly like showToastMessage; this variant does not lengthen the display.
     */
    public static void showLongToastMessage(Context context, String message) {
        showAlerter(context, message);
    }

    /**
     * context is cast to Activity, so an application or service context throws ClassCastException.
     * On Android 9 (P) and above the text is prefixed with blank lines and the icon is hidden;
     * below that the icon shows and the text is plain. The alert shows for three seconds.
     */
    public static void showSuccessAlerter(Context context, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.greenSnackSuccess)
                    .setText("   \n  \n" + message)
                    .hideIcon()
                    .setDuration(3000)
                    .show();
        } else {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.greenSnackSuccess)
                    .setText(message)
                    .setDuration(3000)
                    .show();
        }
    }

    /**
     * Follows the same version rules as showSuccessAlerter, adds a title, uses the snackAlert
     * background and stays for eight seconds.
     */
    public static void showLongAlerter(Context context, String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.snackAlert)
                    .setTitle(title)
                    .setText("   \n  \n" + message)
                    .hideIcon()
                    .setDuration(8000)
                    .show();
        } else {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.snackAlert)
                    .setTitle(title)
                    .setText(message)
                    .setDuration(8000)
                    .show();
        }
    }

    /**
     * Warning-colored variant with a title, shown for three seconds under the same version rules.
     */
    public static void showWarningAlerter(Context context, String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.warningAlert)
                    .setTitle(title)
                    .setText("   \n  \n" + message)
                    .hideIcon()
                    .setDuration(3000)
                    .show();
        } else {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.warningAlert)
                    .setTitle(title)
                    .setText(message)
                    .setDuration(3000)
                    .show();
        }
    }

    /**
     * Base alerter used by showSnackBar, showToastMessage and showLongToastMessage: snackAlert
     * background, no title, three seconds. context must be an Activity.
     */
    public static void showAlerter(Context context, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.snackAlert)
                    .setText("   \n  \n" + message)
                    .hideIcon()
                    .setDuration(3000)
                    .show();
        } else {
            Alerter.create((Activity) context)
                    .setBackgroundColorRes(R.color.snackAlert)
                    .setText(message)
                    .setDuration(3000)
                    .show();
        }
    }

    /**
     * Shows a long Toasty toast with the tick_mark drawable and the black color resource. Unlike
     * the alerter helpers, it does not cast context to Activity.
     */
    public static void showToast(Context context, String message) {


        Toasty.custom(context, message, R.drawable.tick_mark, R.color.black, Toast.LENGTH_LONG, false, false).show();

    }

    /**
     * Uses a Material Snackbar anchored to view, so view must sit in a hierarchy where Snackbar
     * can find a parent, or make throws. The background color is read through the application
     * context.
     */
    public static void showBottomAlerter(View view, String message) {
        Snackbar snackBar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackBar.getView().setBackgroundColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.bottom_alerter_background_color));
        snackBar.show();
    }


    /**
     * The whole string must match Android's EMAIL_ADDRESS pattern; a null email throws because
     * Pattern.matcher rejects null.
     */
    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Replays the bar's current progress from 0 up to its present value with deceleration. The
     * target progress must be set before the call, because it is read once at call time.
     */
    public static void setProgressAnimate(ProgressBar pb, int animationDuration) {
        Log.d("pbProgress", " Progress " + pb.getProgress());
        ObjectAnimator animation = ObjectAnimator.ofInt(pb, "progress", 0, pb.getProgress());
        animation.setDuration(animationDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * Counts the text from progress to balance in whole numbers, appending suffix on each frame,
     * so 0 to 250 with "pts" ends showing "250pts". The running animator holds tv until it
     * finishes.
     */
    public static void valueanimateTextView(TextView tv, int progress, int balance, int animationDuration, String suffix) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, balance);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(animation.getAnimatedValue().toString() + suffix);
            }
        });
        valueAnimator.start();
    }

    /**
     * Behaves the same as valueanimateTextView.
     */
    public static void valueanimateTextViewForProgress(TextView tv, int progress, int balance, int animationDuration, String suffix) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(progress, balance);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv.setText(animation.getAnimatedValue().toString() + suffix);
            }
        });
        valueAnimator.start();
    }

    /**
     * Below Honeycomb this uses the text ClipboardManager; otherwise it places a plain-text clip
     * labeled "Copied Text" as the primary clip, replacing what the clipboard held.
     */
    public static void copytoClipBoard(Context context, String inputText) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(inputText);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData
                    .newPlainText("Copied Text", inputText);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Hides the soft keyboard for the window view belongs to; the input manager is null-checked
     * before use.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Requests the keyboard for view with SHOW_IMPLICIT, which the system may ignore. The view
     * should be attached and focused for the request to take effect.
     */
    public static void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Turns form-encoded text into JSON source after URL decoding, with every value as a string:
     * "a=1&b=2" becomes {"a":"1","b":"2"} and an empty input gives {}. If decoding throws, the raw
     * text is used.
     */
    public static String paramJson(String params) {
        String newParams = params;
        if (!params.isEmpty()) {
            try {
                params = URLDecoder.decode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            newParams = params.replaceAll("=", "\":\"");
            newParams = newParams.replaceAll("&", "\",\"");
            newParams = "\"" + newParams + "\"";

        }
        return "{" + newParams + "}";
    }

    /**
     * Tries the body as JSON first and then as form-encoded text through paramJson; returns null
     * when neither parses.
     */
    public static JSONObject bodyStringToJSON(String messageBody) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(messageBody);
        } catch (JSONException e) {
            try {
                messageBody = paramJson(messageBody);
                obj = new JSONObject(messageBody);
            } catch (JSONException e1) {
            }
        }
        return obj;
    }


    /**
     * Opens an email chooser addressed to the SEND_EMAIL string. It pre-fills the user's first and
     * last name, email, formatted mobile number, a fixed app-version value and a support prompt.
     * user must be non-null.
     */
    public static void ContactUs(Activity activity, UserProfileDetails user) {
        final StringBuilder messageDetail = new StringBuilder();
        messageDetail
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_profile_firstName_title) + ": " + user.getFirstName())
                .append("\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_profile_lastName_title) + ": " + user.getLastName())
                .append("\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_contactUs_email_title) + ": " + user.getEmail())
                .append("\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_profile_phoneNumber_title) + ": "
                        + PhoneNumberUtils.formatNumber(user.getMobilePhone()))
                .append("\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_contactUs_appVersion) + ": examplebrand")
                .append("\n")
                .append(MyApplication.getAppContext().getResources().getString(R.string.Account_contactUs_supportMessage) + ":  \n\n\n ")
        ;
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        // The new-task flag is set on the inner mailto intent; the chooser itself is started from
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{(String) activity.getText(R.string.SEND_EMAIL)});
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.EMAIL_SUBJECT));
        intent.putExtra(Intent.EXTRA_TEXT, messageDetail.toString());
        try {
            activity.startActivity(Intent.createChooser(intent,
                    MyApplication.getAppContext().getResources().getString(R.string.send_mail)));
        } catch (ActivityNotFoundException ex) {
            // When no app can handle the chooser, the email-support message is shown through the
            // alerter instead.
            Utilities.showToastMessage(activity, MyApplication.getAppContext().getResources()
                    .getString(R.string.Account_emailSupport_alert));
        }
    }

    /**
     * Builds one Tip per label, in the same order, through getTipObject; labels "0", "15" and the
     * tip_other text give no-tip, a 15% entry and the other entry.
     */
    public static ArrayList<Tip> setTipData(List<String> tips) {
        ArrayList<Tip> tipDataList = new ArrayList<Tip>();
        for (String label : tips) {
            tipDataList.add(getTipObject(label));
        }
        return tipDataList;
    }

    /**
     * Label "0" becomes the preselected no-tip entry with an empty display. The localized
     * tip_other label becomes the entry with the fourth flag set. Any other label is treated as a
     * percentage, so "15" gives display "15%" and value "_15".
     */
    public static Tip getTipObject(String label) {

        if (label.equals("0")) {
            return new Tip("", MyApplication.getAppContext().getResources().getString(R.string.no_tip), true, false);
        } else if (label.equals(MyApplication.getAppContext().getResources().getString(R.string.tip_other))) {
            return new Tip(label, MyApplication.getAppContext().getResources().getString(R.string.tip_other), false, true);
        } else {
            return new Tip(label + "%", "_" + label, false, false);
        }
    }

    /**
     * Applies the same three cases as getTipObject to an existing Tip and returns it. Only display
     * text, value and selection change; the flag given as the constructor's fourth argument stays
     * as it was.
     */
    public static Tip setTipValues(String label, Tip tip) {
        if (label.equals("0")) {
            tip.setTipDisplayVaule("");
            tip.setTipValue(MyApplication.getAppContext().getResources().getString(R.string.no_tip));
            tip.setSelected(true);
        } else if (label.equals(MyApplication.getAppContext().getResources().getString(R.string.tip_other))) {
            tip.setTipDisplayVaule(label);
            tip.setTipValue(MyApplication.getAppContext().getResources().getString(R.string.tip_other));
            tip.setSelected(false);
        } else {
            tip.setTipDisplayVaule(label + "%");
            tip.setTipValue("_" + label);
            tip.setSelected(false);
        }
        return tip;
    }

    /**
     * Pairs pass_direction_list with direction_list by index into Direction(key, value). The pass
     * list must be at least as long as direction_list, or get throws IndexOutOfBoundsException;
     * any extra pass entries are ignored.
     */
    public static ArrayList<Direction> setDirectionData(Context context) {
        ArrayList<Direction> direction = new ArrayList<Direction>();
        final List<String> passDirection = Arrays.asList(context.getResources().getStringArray(R.array.pass_direction_list));
        List<String> listLine2 = Arrays.asList(context.getResources().getStringArray(R.array.direction_list));

        for (int i = 0; i < listLine2.size(); ++i) {
            direction.add(new Direction(passDirection.get(i), listLine2.get(i)));
        }
        return direction;
    }

    /**
     * Pairs pass_suffix_list with suffix_list by index into Suffix(key, value), with the same
     * length rule as setDirectionData.
     */
    public static ArrayList<Suffix> setSuffixData(Context context) {
        ArrayList<Suffix> suffix = new ArrayList<Suffix>();
        final List<String> passSuffixDirection = Arrays.asList(context.getResources().getStringArray(R.array.pass_suffix_list));
        List<String> listSuffixLine1 = Arrays.asList(context.getResources().getStringArray(R.array.suffix_list));

        for (int i = 0; i < listSuffixLine1.size(); ++i) {
            suffix.add(new Suffix(passSuffixDirection.get(i), listSuffixLine1.get(i)));
        }
        return suffix;
    }

    /**
     * Reverse lookup: the first suffix whose value matches ignoring case gives its key, and no
     * match gives an empty string.
     */
    public static String getKeyFromValueForSuffix(ArrayList<Suffix> listSuffix, String value) {
        for (Suffix suffix : listSuffix) {
            if (suffix.getValue().equalsIgnoreCase(value)) {
                return suffix.getKey();
            }
        }
        return "";
    }

    /**
     * Reverse lookup for directions: the first case-insensitive value match gives its key, and no
     * match gives an empty string.
     */
    public static String getKeyFromValueForDirection(ArrayList<Direction> lisDirection, String value) {
        for (Direction direction : lisDirection) {
            if (direction.getValue().equalsIgnoreCase(value)) {
                return direction.getKey();
            }
        }
        return "";
    }

    /**
     * Currency text with exactly two decimals through roundString; "5" becomes "$5.00" in a locale
     * that prints CAD as CA$.
     */
    public static String formatBalance(String balance) {
        return roundString(balance, 2, 2);
    }

    /*    This is to load feed data from local JSON    */
    public static ArrayList<CustomFeedTypes> loadOrderAdaptorJSONFromAsset(Context context, String jsonPath) {
        // Reads the asset at jsonPath and keeps only each data.feed entry's feed_type. It returns
        // null on a read failure, and a JSON error returns the entries parsed before it.
        String json = null;
        ArrayList<CustomFeedTypes> arrayList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(jsonPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONObject("data").getJSONArray("feed");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                CustomFeedTypes customFeedTypes = new CustomFeedTypes();
                customFeedTypes.setFeedType(jo_inside.getString("feed_type"));
                arrayList.add(customFeedTypes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /*    This is to load order setting data from local JSON    */
    public static ArrayList<OrderSettingObject> loadOrderSettingsJSONFromAsset(Context context, String jsonPath) {
        // Reads data.order_settings from the asset at jsonPath, and every field below is required.
        // The flags must be JSON booleans or the strings "true"/"false", which org.json's
        // getBoolean also accepts. It returns null on a read failure and the entries parsed so far
        // on a JSON error.
        String json = null;
        ArrayList<OrderSettingObject> arrayList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(jsonPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONObject("data").getJSONArray("order_settings");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                OrderSettingObject orderSettingObject = new OrderSettingObject();
                orderSettingObject.setOrderSettingMode(jo_inside.getString("order_setting_mode"));
                orderSettingObject.setOrderLater(jo_inside.getBoolean("order_later"));
                orderSettingObject.setDineIn(jo_inside.getBoolean("dine_in"));
                orderSettingObject.setSource(jo_inside.getBoolean("source"));
                orderSettingObject.setDestination(jo_inside.getBoolean("destination"));
                arrayList.add(orderSettingObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /*    This is to load menu setting data from local JSON    */
    public static ArrayList<MenuSettingObject> loadMenuSettingsJSONFromAsset(Context context, String jsonPath) {
        // Reads data.menu_settings titles from jsonPath with the same failure rules as the other
        // asset loaders.
        String json = null;
        ArrayList<MenuSettingObject> arrayList = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open(jsonPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        JSONObject obj;
        try {
            obj = new JSONObject(json);
            JSONArray m_jArry = obj.getJSONObject("data").getJSONArray("menu_settings");
            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i);
                MenuSettingObject menuSettingObject = new MenuSettingObject(jo_inside.getString("title"));

                // The entry titled "combo" is kept only while ComboServiceManager already holds at
                // least one combo. Combos must therefore be loaded before this runs, or that menu
                // entry is dropped.
                if (menuSettingObject.getTitle().equals("combo")) {
                    if (ComboServiceManager.getCombosList().size() > 0) {
                        arrayList.add(menuSettingObject);
                    }
                } else {
                    arrayList.add(menuSettingObject);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /*    This is to reset app preferences, keeping the current order    */
    public static void clearLocalPreferencesExceptLastOrderAndParentBusiness(Context context) {
        // Works on the private credentialsodexoProduction preferences file.
        SharedPreferences prefs =
                context.getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // currentOrder is read before the clear, since clear().apply() wipes every key in the
        // file. When no order was stored, the default "" is written back.
        String lastOrder = prefs.getString("currentOrder", "");
        prefsEditor.clear().apply();

        // The same editor is reused after the clear; only currentOrder is put back, so no other
        // key survives.
        prefsEditor.putString("currentOrder", lastOrder);
        prefsEditor.apply();
    }

    /**
     * Below Android 6.0 (M) only the two-argument form taking a Context exists; from M onward the
     * single-argument form is used.
     */
    public static void setTextAppearanceForTextView(TextView lable, int style) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            lable.setTextAppearance(lable.getContext(), style);
        } else {
            lable.setTextAppearance(style);
        }
    }

    /**
     * Builds today's date in the default locale plus the given time, with seconds fixed at 00, so
     * hour 9 and minute 5 give today's date followed by "9:05:00". The hour is not zero-padded,
     * while minutes 0 to 9 get a leading zero.
     */
    public static String giveDateAndTimeForOrder(int hourOfDay, int minute) {
        String todayDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        StringBuilder time = new StringBuilder();
        time.append(todayDate).append(" ").append(hourOfDay).append(":");
        if (minute >= 0 && minute <= 9) {
            time.append("0");
        }
        time.append(minute).append(":").append("00");
        return time.toString();
    }

    public static String numberWithTwoDecimalDeigits(Float ratings) {
        // "##.##" drops trailing zeros and keeps at most two decimals, so 4.567 gives "4.57" and
        // 4.0 gives "4". The decimal separator follows the default locale, and a null Float makes
        // format throw.
        DecimalFormat systemSpecificDecimalFormat = new DecimalFormat("##.##");  // for 2 decimals
        return systemSpecificDecimalFormat.format(ratings);
    }

    /**
     * Renders contents as a black-on-white bitmap in the requested barcode format. Null contents
     * or a format ZXing cannot write returns null, while WriterException from encoding propagates
     * to the caller.
     */
    public static Bitmap encodeAsBitmap(String contents,  BarcodeFormat format, int imageWidth,int imageHeight) throws WriterException {
        if (contents == null) {
            return null;
        }
        String encoding = guessAppropriateEncoding(contents);

        Map<EncodeHintType,Object> hints = null;

        // A character-set hint is added only when guessAppropriateEncoding finds a character above
        // 0xFF; otherwise hints stays null and ZXing uses its default.
        if (encoding != null) {

            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result ;

        try {
            result = writer.encode(contents,format, imageWidth, imageHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        // imageWidth and imageHeight are only requests, so the actual matrix size is read back and
        // used for the bitmap.
        final int width = result.getWidth();
        final int height = result.getHeight();
        final int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Each set module becomes opaque black and each unset one opaque white, row by
                // row, to match setPixels with a stride of width.
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any char lies above 0xFF, outside Latin-1, and null otherwise;
     * "café" gives null because é is 0xE9.
     */
    public static String guessAppropriateEncoding(CharSequence contents) {
        // Very crude at the moment
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Makes the view unclickable for 900 ms after a tap. A call while it is already unclickable
     * returns without scheduling another restore, so the first timer alone brings it back.
     */
    public static void avoidDoubleClicks(final View view) {
        if (!view.isClickable()) {
            return;
        } else {
            view.setClickable(false);
        }


        // The restore is posted to the view's queue and runs after the 900 ms delay; any exception
        // there is swallowed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.setClickable(true);
                } catch (Exception e) {
                }
            }
        }, 900);
    }

    /**
     * Same guard using the enabled state instead of clickability, which also switches the view to
     * its disabled appearance for 900 ms.
     */
    public static void avoidDoubleClicksForImageView(final View view) {
        if (!view.isEnabled()) {
            return;
        } else {
            view.setEnabled(false);
        }

        view.postDelayed(() -> view.setEnabled(true), 900);
    }

    /**
     * Days from today until a yyyy-MM-dd expiry, both taken at local midnight: an expiry ten days
     * ahead gives 10 and yesterday gives -1. An empty or unparsable date returns 999.
     */
    public static long verifyHowManyDaysToExpiry(String expiryDate) {
        long differenceDates = 999L;

        if (!TextUtils.isEmpty(expiryDate)) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            // Today is formatted and parsed again so the time of day is dropped and both dates sit
            // at midnight.
            String now = format.format(Calendar.getInstance().getTime());

            Date dateNow = null;
            Date dateExpiry = null;
            try {
                dateExpiry = format.parse(expiryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                dateNow = format.parse(now);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (dateExpiry != null && dateNow != null) {
                // Integer division truncates toward zero, giving whole days.
                differenceDates = (dateExpiry.getTime() - dateNow.getTime()) / (24 * 60 * 60 * 1000);
            }

        }

        return differenceDates;
    }

    /**
     * For text of the form YYYY-MM-DD returns MM/YY, the month and the last two digits of the
     * year. Empty or null input gives null, and text without a dash throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String formatDateToMonthAndYear(String expiryDate) {
        if (!TextUtils.isEmpty(expiryDate) && expiryDate != null) {
            String monthAndYear;

            String[] array = expiryDate.split("-");

            monthAndYear = array[1] + "/" + array[0].substring(2);

            return monthAndYear;
        }

        return null;
    }

    /**
     * Upper-cases only the first character and lower-cases the rest in the default locale, so
     * "hELLO wORLD" becomes "Hello world"; empty or null gives null.
     */
    public static String capitalizeJustFirstLetter(String sentence) {
        if (!TextUtils.isEmpty(sentence)) {
            String first = sentence.substring(0, 1).toUpperCase();
            String rest = sentence.substring(1).toLowerCase();

            return first + rest;
        }
        return null;
    }

    /**
     * Guesses the card brand from the leading digits, returning "Card" when none matches. 37 means
     * American Express, any number starting with 4 means Visa, and 51 to 55 mean Master Card, so
     * "34..." or "56..." stay "Card". A number starting with 3, 4 or 5 needs a second character
     * that is a digit, or the parse throws.
     */
    public static String verifyWhatCardIsThis(String cardNumber) {
        String nameCard = "Card";

        if (!TextUtils.isEmpty(cardNumber)) {
            if (cardNumber.substring(0, 1).equals("3")) {
                Integer cardNumbertInteger = Integer.valueOf(cardNumber.substring(0, 2));

                if (cardNumbertInteger == 37) {
                    nameCard = "American Express";
                }

            } else if (cardNumber.substring(0, 1).equals("4")) {
                Integer cardNumbertInteger = Integer.valueOf(cardNumber.substring(0, 2));

                if (cardNumbertInteger >= 40 && cardNumbertInteger <= 49) {
                    nameCard = "Visa";
                }

            } else if (cardNumber.substring(0, 1).equals("5")) {
                Integer cardNumbertInteger = Integer.valueOf(cardNumber.substring(0, 2));

                if (cardNumbertInteger >= 51 && cardNumbertInteger <= 55) {
                    nameCard = "Master Card";
                }


            }
        }

        return nameCard;
    }


    /**
     * Looks for payments whose last four digits equal paymentId. Each match turns textViewForRed
     * red, and for the payment_methods, account and scan_to_pay adapters it also shows the expired
     * badge and makes the result true. An empty paymentId returns false without scanning; each
     * payment needs non-null details and last four.
     */
    public static boolean showRedExpiryBadgeAndMessageIfIsExpired(Context context, String paymentId, TextView textViewForRed, ImageView mImageBadgeExpired, List<PaymentCardObject> payments, String whichAdapter) {
        boolean needToDisable = false;

        if (!TextUtils.isEmpty(paymentId)) {

            for (int i = 0; i < payments.size(); i++) {
                if (payments.get(i).getDetails().getLastFour().equals(paymentId)) {
                    if (textViewForRed != null) {
                        textViewForRed.setTextColor(context.getResources().getColor(R.color.red));
                    }

                    if (whichAdapter.equals("payment_methods") || whichAdapter.equals("account") || whichAdapter.equals("scan_to_pay")) {
                        if (mImageBadgeExpired != null) {
                            mImageBadgeExpired.setVisibility(View.VISIBLE);
                        }
                        needToDisable = true;
                    }

                }
            }


        }

        return needToDisable;
    }

    /**
     * Expects an expiry string beginning YYYY-MM and returns the expiry label, two spaces, then
     * MM/YY. A missing or empty date gives null, and a string shorter than seven characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String formatExpiryDate(Context context, PaymentCardObject paymentCardObject) {
        String expiryDate = null;

        if (paymentCardObject.getDetails() != null && !TextUtils.isEmpty(paymentCardObject.getDetails().getExpiryDate())) {
            String year = paymentCardObject.getDetails().getExpiryDate().substring(2, 4);

            String months = paymentCardObject.getDetails().getExpiryDate().substring(5, 7);

            expiryDate = context.getString(R.string.expiry) + space() + months + "/" + year;
        }

        return expiryDate;
    }

    /**
     * Returns only the card's last four digits; context is not used, and getDetails must be
     * non-null.
     */
    public static String formatMethodToShowInCreditcard(Context context, PaymentCardObject paymentCardObject) {
        String lastFour = paymentCardObject.getDetails().getLastFour();

        return lastFour;
    }

    /**
     * Gives the gift-card label with the balance formatted by formatBalance, or the no-value label
     * when the details or the balance is missing.
     */
    public static String formatMethodToShowInGiftcard(Context context, PaymentCardObject paymentCardObject) {
        String nameToShow = "";

        if (paymentCardObject.getDetails() != null && paymentCardObject.getDetails().getBalance() != null) {
            nameToShow = context.getString(R.string.gift_card_balance) + space() + Utilities.formatBalance(paymentCardObject.getDetails().getBalance());
        } else {
            nameToShow = context.getString(R.string.gift_card_balance_no_value_added);
        }

        return nameToShow;
    }

    /**
     * Two spaces that separate labels from values in the card strings above.
     */
    public static String space() {
        return "  ";
    }

    /**
     * Process-wide card-brand list, replaced by setWhatCardIsAccepted and read by
     * getWhatCardIsAccepted; it starts empty.
     */
    private static List<String> whatCardIsAccepted = new ArrayList<>();

    /**
     * Replaces the list with a new one holding every entry except "giftcard" and "paypal", keeping
     * order and duplicates; a null argument keeps the previous list. References taken earlier from
     * the getter keep the old contents.
     */
    public static void setWhatCardIsAccepted(ArrayList<String> cardsAccepted) {

        if (cardsAccepted != null) {
            whatCardIsAccepted = new ArrayList<>();
            for (String cards : cardsAccepted) {
                if (!cards.equals("giftcard") && !cards.equals("paypal")) {
                    whatCardIsAccepted.add(cards);
                }
            }

        }
    }

    /**
     * Returns the shared list itself rather than a copy, so a caller's changes alter what every
     * other caller sees.
     */
    public static List<String> getWhatCardIsAccepted() {
        if (whatCardIsAccepted == null) {
            whatCardIsAccepted = new ArrayList<>();
        }
        return whatCardIsAccepted;
    }

    /**
     * Checks password for a capital, a lowercase letter, a digit, a listed symbol and at least
     * eight characters. It returns a PasswordValidation with one flag per rule, an overall valid
     * flag and a single message. password must be non-null.
     */
    public static PasswordValidation verifyIfPasswordIsStrength(Context context, String password) {
        PasswordValidation passwordValidation = new PasswordValidation();
        passwordValidation.setValid(true);
        passwordValidation.setCapitalLetterValid(true);
        passwordValidation.setLowerCaseValid(true);
        passwordValidation.setNumericLetterValid(true);
        passwordValidation.setSpecialSymbolValid(true);
        passwordValidation.setEightCharValid(true);
        passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_isValid));

        // An empty password clears the five rule flags here but leaves valid true; the capital
        // check below then sets valid false, since an empty string has no capital.
        if (password.isEmpty()) {
            passwordValidation.setCapitalLetterValid(false);
            passwordValidation.setLowerCaseValid(false);
            passwordValidation.setNumericLetterValid(false);
            passwordValidation.setSpecialSymbolValid(false);
            passwordValidation.setEightCharValid(false);
        }


        // Each pattern is an anchored lookahead, so find succeeds when the condition holds
        // anywhere in the text. The checks run capital, lower, digit, special, length, and each
        // failure overwrites the message, so only the last failure is named: "abc" fails capital,
        // digit, special and length and ends with the length message.
        String regexCapDet = "^(?=.*[A-Z])";

        Pattern patCapDet = Pattern.compile(regexCapDet);

        Matcher matCapDet = patCapDet.matcher(password);

        // check capital letter
        if (!matCapDet.find()) {
            passwordValidation.setValid(false);
            passwordValidation.setCapitalLetterValid(false);
            passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_oneCapitalLetter));
        }

        // check lower case
        String regexSmallDet = "^((?=.*[a-z]))";

        Pattern patSmallDet = Pattern.compile(regexSmallDet);

        Matcher matSmallDet = patSmallDet.matcher(password);

        if (!matSmallDet.find()) {
            passwordValidation.setValid(false);
            passwordValidation.setLowerCaseValid(false);
            passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_oneLowerLetter));
        }


        // check number
        String regexNumDet = "^(?=.*[0-9])";

        Pattern patNumDet = Pattern.compile(regexNumDet);

        Matcher matNumDet = patNumDet.matcher(password);
        if (!matNumDet.find()) {
            passwordValidation.setValid(false);
            passwordValidation.setNumericLetterValid(false);
            passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_oneNumber));
        }

        // check special symbol

        String regexSpecialDet = "^(?=.*[#?!@$%^&*-])";

        // Only the characters # ? ! @ $ % ^ & * - satisfy this rule; others such as "." or "_" do
        // not.
        Pattern patSpecialDet = Pattern.compile(regexSpecialDet);

        Matcher matSpecialDet = patSpecialDet.matcher(password);
        if (!matSpecialDet.find()) {
            passwordValidation.setValid(false);
            passwordValidation.setSpecialSymbolValid(false);
            passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_oneSpecialSymbol));

        }

        // check length

        String regexLenDet = "^(?=.{8,})";         // Minimum 8 characters

        // Dot does not match line terminators, so the eight characters must come before any line
        // break.
        Pattern patLenDet = Pattern.compile(regexLenDet);

        Matcher matLenDet = patLenDet.matcher(password);
        if (!matLenDet.find()) {
            passwordValidation.setValid(false);
            passwordValidation.setEightCharValid(false);
            passwordValidation.setMessage(context.getString(R.string.Shared_textValidation_password_leastLength));

        }

        return passwordValidation;
    }

    /**
     * Parses date with inputFormatString and prints it with outputFormatString, both in the
     * default locale and time zone, returning "" on a parse failure. AddMinimumOrderingTime uses
     * it to turn "yyyy-MM-dd HH:mm:ss" into "EEE MMM dd - hh:mm a".
     */
    public static String changeDateTimeFormat(String inputFormatString, String outputFormatString, String date) {


        String finalDateString = "";

        SimpleDateFormat inputFormat = new SimpleDateFormat(inputFormatString);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputFormatString);

        try {
            Date timeToConvert = inputFormat.parse(date);
            finalDateString = outputFormat.format(timeToConvert);

            return finalDateString;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Removes leading zeros but keeps the last character, so "0042" gives "42", "000" gives "0"
     * and "" stays "".
     */
    public static String removeLeadingZeroes(String str) {
        return str.replaceFirst("^0+(?!$)", "");
    }

    /**
     * With parent-child businesses, a missing child place counts as orderable; otherwise the
     * parent must accept orders and the child must have order-ahead enabled. Without that mode, a
     * missing place also counts as orderable, and otherwise the parent needs both flags.
     */
    public static boolean isCurrentPlaceOrderable() {
        Place parentPlace = BusinessServiceManager.getCurrentPlaceData();
        Place childPlace = BusinessServiceManager.getCurrentChildPlaceData();


        if (KeysConfig.hasParentChildBusiness) {
            if (childPlace == null) {
                return true;
            } else {
                // In parent-child mode parentPlace must be non-null here whenever a child place
                // exists.
                if (parentPlace.getAcceptingOrders() && childPlace.getOrderAheadEnabled()) {
                    return true;
                }
            }
        } else {
            if (parentPlace == null) {
                return true;
            } else {
                if (parentPlace.getAcceptingOrders() && parentPlace.getOrderAheadEnabled()) {
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * Colors only the not_accepting_orders prefix with the warning color; the space and the
     * address keep the default color.
     */
    public static Spannable createSpannableForNoAvailableStore(Context context, String address) {
        String orderThere = MyApplication.getAppContext().getResources().getString(R.string.not_accepting_orders);
        Spannable word = new SpannableString(orderThere + " " + address);
        word.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pickup_card_not_order_accepting_warning_text_color)), 0, orderThere.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return word;
    }

    /**
     * Returns the Place's ordering-hours list for date's weekday as the stored object itself, not
     * a copy. place and getOrderingHours must be non-null.
     */
    public static ArrayList<String> getOrderingHours(Place place, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        //Monday = 2, Tuesday= 3, Wednesday = 4, Thursday = 5, Friday= 6, Saturday= 7, Sunday= 1
        ArrayList<String> stringArrayList = new ArrayList<>();
        switch (day) {
            case Calendar.SUNDAY:
                return place.getOrderingHours().getSunday();
            case Calendar.MONDAY:
                return place.getOrderingHours().getMonday();
            case Calendar.TUESDAY:
                return place.getOrderingHours().getTuesday();
            case Calendar.WEDNESDAY:
                return place.getOrderingHours().getWednesday();
            case Calendar.THURSDAY:
                return place.getOrderingHours().getThursday();
            case Calendar.FRIDAY:
                return place.getOrderingHours().getFriday();
            case Calendar.SATURDAY:
                return place.getOrderingHours().getSaturday();
        }
        return null;
    }

    /**
     * Builds the fifteen-minute order slots for dateForSlot from a start and end pair, honoring
     * minimumTime in minutes of lead time. Returns null when a time fails to parse.
     */
    public static ArrayList<Date> getOrderingHoursSlot(String[] orderingHoursArray, Date dateForSlot, int minimumTime) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        String dateString = sdf1.format(dateForSlot);

        // orderingHoursArray needs at least two entries, start and end, in the "hh:mm a" form
        // parsed below, such as "9:00 AM"; surrounding spaces are trimmed.
        String startTimeString = orderingHoursArray[0].trim();
        String endTimeString = orderingHoursArray[1].trim();
        // On today's date the opening time is ignored and the current time becomes the start, so
        // slots never begin in the past; other dates start at the opening time.
        if (sdf1.format(new Date()).equals(dateString)) {
            startTimeString = sdf1.format(dateForSlot) + " " + new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date()).toUpperCase();
        } else {
            startTimeString = sdf1.format(dateForSlot) + " " + startTimeString;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        try {
            Date startTime = sdf.parse(startTimeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);
            calendar.add(Calendar.MINUTE, minimumTime); //add minimum time to start time

            // Rounds up to the next quarter hour and always moves at least one minute: with
            // minimumTime 20, a start of 10:07 becomes 10:27 and then 10:30. A time already on the
            // quarter, such as 10:30, moves a full 15 minutes to 10:45.
            int additionalTime = 15 - calendar.get(Calendar.MINUTE) % 15; //get additional time interval to add
            calendar.add(Calendar.MINUTE, additionalTime); //add additional time interval to start time
            startTime = calendar.getTime();

            Date endTime;
            // A closing time in AM is taken to fall on the next day, so hours from 5:00 PM to 1:00
            // AM end after midnight. startTime was already copied out before calendar is reused
            // here.
            if (endTimeString.toUpperCase().contains("AM")) {
                calendar.setTime(dateForSlot);
                calendar.add(Calendar.DATE, 1);
                dateForSlot = calendar.getTime();
            }
            endTime = sdf.parse(sdf1.format(dateForSlot) + " " + endTimeString);
            return getTimeIntervalList(startTime, endTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Lists the start and every 15 minutes after it while strictly before the end: 10:30 to 11:30
     * gives 10:30, 10:45, 11:00 and 11:15. An end at or before the start gives an empty list.
     */
    private static ArrayList<Date> getTimeIntervalList(Date startTime, Date endTime) {
        ArrayList<Date> timeList = new ArrayList<>();
        long current = startTime.getTime();
        while (current < endTime.getTime()) {
            Date d = new Date(current);
            timeList.add(d);
            // add 15 min increment
            current += DateUtils.MINUTE_IN_MILLIS * 15;
        }
        return timeList;
    }

    /**
     * Joins the labels of every failed rule with ", ", then deleteCharAt(length - 2) removes only
     * the final comma, leaving a trailing space. At least one flag must be false: with none, the
     * builder is empty and deleteCharAt(-2) throws StringIndexOutOfBoundsException.
     */
    public static String getPasswordInvalideErrorString(PasswordValidation passwordValidation) {
        StringBuilder errorString = new StringBuilder();
        if (!passwordValidation.isCapitalLetterValid()) {
            errorString.append(MyApplication.getAppContext().getResources().getString(R.string.Entry_password_oneCapitalLetter));
            errorString.append(", ");
        }
        if (!passwordValidation.isLowerCaseValid()) {
            errorString.append(MyApplication.getAppContext().getResources().getString(R.string.Entry_password_oneLowerLetter));
            errorString.append(", ");
        }
        if (!passwordValidation.isNumericLetterValid()) {
            errorString.append(MyApplication.getAppContext().getResources().getString(R.string.Entry_password_oneNumber));
            errorString.append(", ");
        }
        if (!passwordValidation.isSpecialSymbolValid()) {
            errorString.append(MyApplication.getAppContext().getResources().getString(R.string.Entry_password_oneSpecialSymbol));
            errorString.append(", ");
        }
        if (!passwordValidation.isEightCharValid()) {
            errorString.append(MyApplication.getAppContext().getResources().getString(R.string.Entry_password_leastLength));
            errorString.append(", ");
        }
        errorString.deleteCharAt(errorString.length() - 2);
        return errorString.toString();
    }

    /**
     * When balance exceeds minimumGoal, returns the goal as a percentage of the balance, so a
     * balance of 400 with a goal of 100 gives 25. A balance at or below the goal gives 100.
     */
    public static float getProgress(int balance, double minimumGoal) {
        if (balance > minimumGoal) {
            return (float) minimumGoal / balance * 100;
        } else {
            return 100;
        }
    }

    /**
     * Returns true when orderDateTime, in yyyy-MM-dd HH:mm:ss form, is fewer minutes from now than
     * the current order type's minimum lead time, which includes times already past. It returns
     * false when the time is far enough ahead or fails to parse.
     */
    public static boolean checkTimeDifference(String orderDateTime) {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        int minimumTime;

        // Only the exact string DELIVERY_MODE selects the delivery minimum; every other order type
        // uses the pickup minimum. The order type value must be non-null since equals is called on
        // it.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
            minimumTime = (int) OrderSettingServiceManager.getMinimumDeliveryTime().getValue();
        } else {
            minimumTime = (int) OrderSettingServiceManager.getMinimumPickupTime().getValue();
        }

        try {
            long timeDiff = Utilities.calculateTimeDifference(dtf.parse(orderDateTime), Calendar.getInstance().getTime());
            if (timeDiff < minimumTime) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Minutes from currentDateTime to orderDateTime, truncated toward zero: 90 seconds ahead gives
     * 1 and 90 seconds behind gives -1.
     */
    public static long calculateTimeDifference(Date orderDateTime, Date currentDateTime) {
        long minutes = (orderDateTime.getTime() - currentDateTime.getTime()) / (60 * 1000);
        return minutes;
    }

    /**
     * Sets the order-later time to now plus the current type's minimum lead time. The raw
     * yyyy-MM-dd HH:mm:ss string goes to getOrderLaterDateTimeString, and a display form such as
     * "EEE MMM dd - hh:mm a" goes to the delivery or pickup time holder.
     */
    public static void AddMinimumOrderingTime() {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date currentDate = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        //check ordering type
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
            calendar.add(Calendar.MINUTE, (int) OrderSettingServiceManager.getMinimumDeliveryTime().getValue());
        } else {
            calendar.add(Calendar.MINUTE, (int) OrderSettingServiceManager.getMinimumPickupTime().getValue());
        }

        String orderDate = dtf.format(calendar.getTime());
        OrderSettingServiceManager.getOrderLaterDateTimeString().postValue(orderDate);

        // The display text is derived from the same string just posted, so both holders describe
        // the same moment.
        String text = changeDateTimeFormat("yyyy-MM-dd HH:mm:ss", "EEE MMM dd - hh:mm a", orderDate);

        // The order type is read a second time here, and the display text goes to whichever holder
        // matches the type at this moment.
        if (OrderSettingServiceManager.getOrderTypeObservable().getValue().equals("DELIVERY_MODE")) {
            OrderSettingServiceManager.getDeliveryOrderTime().postValue(text);
        } else {
            OrderSettingServiceManager.getPickUpOrderTime().postValue(text);
        }
    }
}
