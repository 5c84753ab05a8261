/*
 * Shows one feed as a titled section holding a nested list of its items, plus an action label. The
 * constructor sets the nested list's scroll direction once from the orientation string. Each
 * bindData call stores the feed, builds a new FeedMultipleAdapter for the feed's items and fills
 * the title and action label texts. Tapping the action label passes the stored feed to the base
 * class handler, which opens its list action URL in a web view when the URL contains "http" and
 * otherwise hands it to Router.
 */
package com.galraro.galraro.Adapters.ViewHolder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.Adapters.Feed.FeedMultipleAdapter;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.R;

import java.util.List;

public class MultipleFeedViewHolder extends BaseFeedViewHolder implements View.OnClickListener {

    private HomeFeed homeFeed = null;
    private TextView tv_title;
    private TextView tvAction;
    private RecyclerView customRecycler;
    private String sizeType, orientation;
    public RelativeLayout mainly;
    /**
     * Kept here as well as passed to super because the base class field is private;
     * setUpRecyclerView passes it on to each nested adapter it builds.
     */
    private DeepLinksCallbacksRequest deepLinksCallbacksRequest;

    public MultipleFeedViewHolder(View itemView, String sizeType, String orientation, DeepLinksCallbacksRequest deepLinksCallbacksRequest) {

        super(itemView,deepLinksCallbacksRequest);

        this.deepLinksCallbacksRequest = deepLinksCallbacksRequest;
        this.sizeType = sizeType;
        this.orientation = orientation;
        tv_title = (TextView) itemView.findViewById(R.id.tvTitle);
        tvAction = (TextView) itemView.findViewById(R.id.tvAction);
        mainly = (RelativeLayout) itemView.findViewById(R.id.mainly);
        customRecycler = (RecyclerView) itemView.findViewById(R.id.customRecycler);


        tvAction.setOnClickListener(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Any value other than exactly "vertical" gives a horizontal list, and a null orientation
        // throws here.
        if (orientation.equals("vertical")) {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        customRecycler.setLayoutManager(layoutManager);

    }

    /**
     * Holder's binder, set views by passed feed
     *
     * @param feed is a HomeFeed item
     */
    public void bindData(HomeFeed feed) {

        // Stored so onClick can pass the most recently bound feed to the list action handler; it
        // stays null until the first bind.
        this.homeFeed = feed;


        setUpRecyclerView(feed.getItems());


        tv_title.setText(feed.getTitle());
        tvAction.setText(feed.getListActionLabel());


    }


    private void setUpRecyclerView(List<HomeFeedItem> items) {

        // A new adapter on every bind means a recycled holder never keeps the previous feed's
        // items.
        FeedMultipleAdapter feedMultipleAdapter = new FeedMultipleAdapter(getContext(), items, sizeType, orientation, deepLinksCallbacksRequest);
        customRecycler.setAdapter(feedMultipleAdapter);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tvAction:


                Utilities.avoidDoubleClicks(tvAction);
                // Guards taps that arrive before bindData has run.
                if (homeFeed != null) {
                    feedCardClickHandler(homeFeed);
                }
                break;


        }

    }
}
