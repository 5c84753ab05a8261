package com.galraro.galraro.Adapters.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.Activities.WebViews.ShowWebView;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.Extras.Router;
import com.galraro.galraro.FirebaseAnalyticsManager.FBAHomeFeedManager;

/**
 * Base holder for home feed rows. It sends a tapped feed or card either to the in-app web view or
 * to Router.
 */
public class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private DeepLinksCallbacksRequest deepLinksCallbacksRequest;

    /**
     * With this constructor deepLinksCallbacksRequest stays null, and Router receives null for it.
     */
    BaseFeedViewHolder(View itemView)
    {
        super(itemView);
        this.context = itemView.getContext();

    }


    BaseFeedViewHolder(View itemView, DeepLinksCallbacksRequest deepLinksCallbacksRequest)
    {
        super(itemView);
        this.context = itemView.getContext();
        this.deepLinksCallbacksRequest = deepLinksCallbacksRequest;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Feed list action handler, opens the feed's list action URL
     *
     * @param homeFeed is the current feed that was tapped by the user
     */
    void feedCardClickHandler(final HomeFeed homeFeed) {
        // A feed with no list action ignores the tap.
        if (homeFeed.getListAction() != null) {
            actionUrlHandler(homeFeed.getListAction());
        }
    }

    /**
     * Feed card onClick action handler, opens the card's action URL
     *
     * @param homeFeedItem is the current feed's item that was tapped by the user
     */
    void feedCardClickHandler(final HomeFeedItem homeFeedItem) {
        if (homeFeedItem.getCardAction() != null) {
            actionUrlHandler(homeFeedItem.getCardAction());
        }
    }

    /**
     * open web or native activity by action URL
     *
     * @param actionURL is the url to open
     */
    private void actionUrlHandler(String actionURL) {

        // Any URL containing "http" anywhere, including "https", opens in ShowWebView. Every other
        // URL goes to Router.
        if (actionURL.contains("http")) {

            FBAHomeFeedManager.homeFeedOpenWebViewEvent();


            Intent i = new Intent(context, ShowWebView.class);
            i.putExtra("url", actionURL);
            // NEW_TASK lets startActivity work even when the view's context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);



        } else {

            Router.performAction(context,actionURL,deepLinksCallbacksRequest);


        }
    }
}
