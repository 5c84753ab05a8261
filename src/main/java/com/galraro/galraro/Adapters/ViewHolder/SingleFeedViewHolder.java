/*
 * Draws one home feed card, either for a single feed item or for a whole feed shown as one card.
 * The constructor styles the card once from feedType and HomeFeedConfig. A "regular" card gets
 * colors, line limits, a width-based height, title padding, a title background and a title
 * position at top or bottom. A "compact" card gets a fixed, shorter height and its own colors, and
 * its description is hidden. bindData(HomeFeedItem) fills the three texts and loads the background
 * image, and bindData(HomeFeed) shows only the title. A tap on the card goes to the base class
 * handler with the bound feed if there is one, otherwise with the bound item.
 */
package com.galraro.galraro.Adapters.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.ImageLoadingManager;
import com.galraro.galraro.Utils.ScreenWidth;
import com.galraro.galraro.R;

public class SingleFeedViewHolder extends BaseFeedViewHolder implements View.OnClickListener {

    /**
     * Set by bindData(HomeFeedItem); onClick uses it only while homeFeed is null.
     */
    private HomeFeedItem item;
    private HomeFeed homeFeed = null;
    private TextView tvTitle,tvSubTitle,tvDescription;
    private  LinearLayout lyTitles;
    private ImageView ivFeed;

    public CardView feedCard;
    private RelativeLayout wholely;
    /**
     * Private copy of the item view's context, used for resource lookups and by calcWidth.
     */
    private Context context;

    public SingleFeedViewHolder(View itemView,String feedType, DeepLinksCallbacksRequest deepLinksCallbacksRequest) {

        super(itemView,deepLinksCallbacksRequest);

        context = itemView.getContext();

        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
        tvDescription = (TextView) itemView.findViewById(R.id.tv_feedDescription);
        ivFeed = (ImageView) itemView.findViewById(R.id.feedImage);

        feedCard = (CardView) itemView.findViewById(R.id.FeedLayout);
        lyTitles = (LinearLayout) itemView.findViewById(R.id.feedCardTitlesLayout);
        // A feedType other than "regular" or "compact" skips all styling, and a null feedType
        // throws here.
        if (feedType.equals("regular")) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.regular_card_text_color));
            tvSubTitle.setTextColor(context.getResources().getColor(R.color.regular_card_sub_text_color));
            tvDescription.setTextColor(context.getResources().getColor(R.color.regular_card_description_text_color));
            tvTitle.setMaxLines(HomeFeedConfig.HomeCardTitleMaxLines);
            tvSubTitle.setMaxLines(HomeFeedConfig.HomeCardSubTitleMaxLines);
            tvDescription.setMaxLines(HomeFeedConfig.HomeCardDescriptionMaxLines);

            if (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED")) {
                // Height is (screen width − 2 × card margin) × HEIGHT_RATIO_FEED_CARDS, truncated
                // to int; for example, a width of 1080 px, a margin of 16 px and a ratio of 0.5
                // give (1080 − 32) × 0.5 = 524. In the stacked style only the image gets this
                // height; in every other style the whole card does.
                ivFeed.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - (calcWidth() * 2) ) * HomeFeedConfig.HEIGHT_RATIO_FEED_CARDS);
            } else {
                feedCard.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - (calcWidth() * 2) ) * HomeFeedConfig.HEIGHT_RATIO_FEED_CARDS);
            }

            // The array is read as left, top, right, bottom, the order setPadding takes, so it
            // must hold at least four entries.
            lyTitles.setPadding(HomeFeedConfig.FEED_CARD_TITLE_LAYOUT_MARGIN[0], HomeFeedConfig.FEED_CARD_TITLE_LAYOUT_MARGIN[1], HomeFeedConfig.FEED_CARD_TITLE_LAYOUT_MARGIN[2], HomeFeedConfig.FEED_CARD_TITLE_LAYOUT_MARGIN[3]);

            // The gradient style gets no color here; its drawable is set in the title position
            // branch below.
            if (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_NORMAL") || HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED")) {
                lyTitles.setBackgroundColor(context.getResources().getColor(R.color.regular_card_back_color));
            }

            if (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_TRANSPARENT")) {
                lyTitles.setBackgroundColor(context.getResources().getColor(R.color.regular_card_transparent_color));
            }

            if (HomeFeedConfig.HOME_FEED_TITLE_POSITION.equals("HOME_FEED_TITLE_POSITION_BOTTOM")) {

                // The stacked style keeps the layout params from the layout file; every other
                // style is replaced with full width, wrapped height, pinned to the bottom of the
                // parent.
                if(!(HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED"))){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                    lyTitles.setLayoutParams(params);
                }

                if (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_GRADIENT")) {
                    lyTitles.setBackground(context.getResources().getDrawable(R.drawable.gradiant_transparent));
                }
            } else {

                // Same as the bottom branch, but pinned to the top, with the gradient drawable for
                // the top.
                if(!(HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_STACKED"))){
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    lyTitles.setLayoutParams(params);
                }

                if (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE.equals("CUSTOM_SINGLE_CARD_GRADIENT")) {
                    lyTitles.setBackground(context.getResources().getDrawable(R.drawable.gradiant_transparent_top));
                }
            }


        } else if (feedType.equals("compact")) {
            // Compact cards use a fixed ratio of 0.28 instead of the config ratio; for example,
            // (1080 − 32) × 0.28 = 293.44, truncated to 293 px.
            feedCard.getLayoutParams().height = (int) ((ScreenWidth.getScreenWidth(context) - (calcWidth() * 2) ) * 0.28);

            // Looked up only for compact cards, so wholely stays null for any other type.
            wholely = (RelativeLayout) itemView.findViewById(R.id.whole_ly);
            tvTitle.setTextColor(context.getResources().getColor(R.color.compact_card_text_color));
            tvSubTitle.setTextColor(context.getResources().getColor(R.color.compact_card_sub_text_color));
            wholely.setBackgroundColor(context.getResources().getColor(R.color.compact_card_back_color));
            tvDescription.setVisibility(View.GONE);
        }

        feedCard.setOnClickListener(this::onClick);
    }

    private float calcWidth() {
        // Returns the margin in pixels; callers double it to take a margin off each side of the
        // screen width.
        return context.getResources().getDimension(R.dimen.home_feed_card_margin);
    }

    /**
     * Holder's binder, set card's views by passed item
     *
     * @param feed is a HomeFeedItem that contains all required card's data.
     */
    public void bindData(HomeFeedItem feed) {

        this.item = feed;

        // Counts how many of the three texts were hidden; when all three are hidden, the whole
        // titles layout is hidden as well.
        int nullTextViewCount = 0;

        if(!setFeedText(tvTitle,item.getTitle()))
            nullTextViewCount++;

        if(!setFeedText(tvSubTitle,item.getSubtitle()))
            nullTextViewCount++;

        if(!setFeedText(tvDescription,item.getDescription()))
            nullTextViewCount++;

        if(nullTextViewCount ==3)
            lyTitles.setVisibility(View.GONE);
        else
            lyTitles.setVisibility(View.VISIBLE);

        // A null or empty URL skips loading and leaves whatever the image view already shows.
        if (feed.getBackgroundImageUrl() != null && !feed.getBackgroundImageUrl().contentEquals("")) {

            ImageLoadingManager.loadImageView(context, ivFeed, feed.getBackgroundImageUrl());

        }
    }

    public void bindData(HomeFeed homeFeed) {
        this.homeFeed = homeFeed;

        // A whole-feed card shows only the title; the titles layout is hidden when that title is
        // null or empty.
        tvSubTitle.setVisibility(View.GONE);

        if(homeFeed.getTitle() != null && !homeFeed.getTitle().equals("")){
            tvTitle.setText(homeFeed.getTitle());
            lyTitles.setVisibility(View.VISIBLE);
        }else{
            lyTitles.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the text was shown; null or "" hides the view and returns false.
     */
    private boolean setFeedText(TextView textView,String text){

        if(text != null && !text.equals("")){
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            return true;
        }else{
            textView.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.FeedLayout:

                Utilities.avoidDoubleClicks(view);
                // A bound feed takes precedence, so its list action opens instead of the item's
                // card action.
                if (homeFeed != null) {
                    feedCardClickHandler(homeFeed);
                } else {
                    feedCardClickHandler(item);

                }
                break;

        }

    }
}
