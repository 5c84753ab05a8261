/*
 * Supplies the cards inside one multi-card section, binding each HomeFeedItem through a
 * SingleFeedViewHolder. The layout is fixed for the adapter's lifetime by its size type and
 * orientation, checked in that order, and HomeFeedConfig decides the vertical style. Because
 * getItemViewType is not overridden, every child shares one view type and therefore one layout.
 */
package com.galraro.galraro.Adapters.Feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.Adapters.ViewHolder.SingleFeedViewHolder;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FeedMultipleAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null, in which case getItemCount reports 0 and no holders are bound.
     */
    private List<HomeFeedItem> feedList;
    private String sizeType;
    private String orientation;
    private DeepLinksCallbacksRequest deepLinksCallbacksRequest;

    public FeedMultipleAdapter(Context context, List<HomeFeedItem> feedList, String sizeType, String orientation, DeepLinksCallbacksRequest callbacksRequest) {
        this.context = context;
        this.feedList = feedList;
        this.sizeType = sizeType;
        this.orientation = orientation;
        this.deepLinksCallbacksRequest = callbacksRequest;
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The "compact_full" size takes precedence over orientation. Any other size falls through
        // to the orientation check, so "Regular" with "vertical" reaches the style switch.
        if (sizeType.equals("compact_full")) {
            return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.compact_full, parent, false), "compact_full", deepLinksCallbacksRequest);
        } else if (orientation.equals("vertical")) {
            // Follows the same style choices as FeedAdapter's type 1 row, and an unrecognised
            // style again uses the regular layout.
            switch (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE) {
                case "CUSTOM_SINGLE_CARD_GRADIENT":
                    return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_gradient, parent, false), "regular", deepLinksCallbacksRequest);

                case "CUSTOM_SINGLE_CARD_TRANSPARENT":
                    return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_transparent, parent, false), "regular", deepLinksCallbacksRequest);

                case "CUSTOM_SINGLE_CARD_STACKED":
                    if (HomeFeedConfig.HOME_FEED_TITLE_POSITION.equals("HOME_FEED_TITLE_POSITION_BOTTOM")) {
                        return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_stacked_bottom, parent, false), "regular", deepLinksCallbacksRequest);
                    } else {
                        return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_stacked, parent, false), "regular", deepLinksCallbacksRequest);
                    }

                case "CUSTOM_SINGLE_CARD_NORMAL":
                    return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false), "regular", deepLinksCallbacksRequest);

                default:
                    return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false), "regular", deepLinksCallbacksRequest);

            }
        } else {

            // Any orientation other than the exact string "vertical" uses the horizontal item
            // layout.
            return new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_horizontal_item, parent, false), "regular_horizontal", deepLinksCallbacksRequest);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SingleFeedViewHolder) {
            SingleFeedViewHolder singleFeedViewHolder = (SingleFeedViewHolder) holder;
            // Each position binds its own item; there is no first-item rule as in FeedAdapter.
            singleFeedViewHolder.bindData(feedList.get(position));
        }


    }

    @Override
    public int getItemCount() {
        if (feedList != null) {
            return feedList.size();
        } else {
            return 0;
        }
    }


}
