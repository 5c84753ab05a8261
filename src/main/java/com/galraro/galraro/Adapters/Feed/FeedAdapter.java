/*
 * Turns the home feed sections into home screen rows. getItemViewType maps each section's style
 * string, item count and feed type to an integer, and onCreateViewHolder turns that integer into a
 * holder whose layout partly depends on HomeFeedConfig. Card rows take their content from the
 * section itself. The loyalty, reorder, order status and loyalty history rows read their data from
 * service singletons or from their own holder when bound. Binding records where the offers,
 * loyalty, reorder and current order rows sit, so the notify methods can redraw just that one row
 * when the caller has new data.
 */
package com.galraro.galraro.Adapters.Feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galraro.galraro.APILayer.HomeFeed.HomeFeed;
import com.galraro.galraro.APILayer.HomeFeed.HomeFeedItem;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyData;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyModel;
import com.galraro.galraro.APILayer.Loyalty.LoyaltyServiceManager;
import com.galraro.galraro.APILayer.LoyaltyHistory.LoyaltyHistoryServiceManager;
import com.galraro.galraro.Adapters.ViewHolder.ActionBarViewHolder;
import com.galraro.galraro.Adapters.ViewHolder.EmbeddedViewHolder;
import com.galraro.galraro.Adapters.ViewHolder.MultipleFeedViewHolder;
import com.galraro.galraro.Adapters.ViewHolder.MultipleOrderStatusCardViewHolder;
import com.galraro.galraro.Adapters.ViewHolder.ReorderViewHolder;
import com.galraro.galraro.Adapters.ViewHolder.SingleFeedViewHolder;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.DeepLinks.DeepLinksCallbacksRequest;
import com.galraro.galraro.KeysConfig;
import com.galraro.galraro.ViewHolder.HomeFeed.HorizontalOffersViewHolder;
import com.galraro.galraro.ViewHolder.HomeFeed.LoyaltyViewHolder;
import com.galraro.galraro.ViewHolder.Offers.Loyalty.LoyaltyHistoryDetailsViewHolder;
import com.galraro.galraro.R;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Builds the home feed from homeFeedList, one row per HomeFeed. The view type for each row
 * comes from getItemViewType, and onBindViewHolder picks its bind path from the holder's class.
 */
public class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating layouts, reading dimensions and looking up the loyalty service instance.
     */
    private Context context;
    /**
     * Held as given and indexed directly by adapter position in every callback, so its order is
     * the row order.
     */
    private List<HomeFeed> homeFeedList;

    /**
     * Positions recorded by onBindViewHolder. -1 means no row of that kind has been bound yet,
     * which makes the matching notify method do nothing. If several rows share a kind, the field
     * holds whichever was bound last.
     */
    private int currentOrderViewHolderPosition = -1;
    private int offersViewHolderPosition = -1;
    private int loyaltyViewHolderPosition = -1;
    private int reorderViewHolderPosition = -1;
    /**
     * Passed to every SingleFeedViewHolder and MultipleFeedViewHolder created here. The other
     * holders are built without it.
     */
    private DeepLinksCallbacksRequest deepLinksCallbacksRequest;

    public FeedAdapter(Context context, List<HomeFeed> homeFeedList, DeepLinksCallbacksRequest callbacksRequest) {
        this.context = context;
        this.homeFeedList = homeFeedList;
        this.deepLinksCallbacksRequest = callbacksRequest;
    }

    // View types: 1 single card, 2 multiple cards, 3 loyalty, 4 compact card, 5 multiple compact cards,
    // 6 reorder list, 7 all offers list, 8 embedded, 9 action bar, 10 order status, 12 loyalty history
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType. Any value without a case, such as 11, falls to the
        // default regular single card.
        switch (viewType) {
            case 1:
                // The single card layout follows the configured style string. An unrecognised
                // style gets the same regular layout as CUSTOM_SINGLE_CARD_NORMAL.
                switch (HomeFeedConfig.CUSTOM_SINGLE_CARD_STYLE) {
                    case "CUSTOM_SINGLE_CARD_GRADIENT":
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_gradient, parent, false), "regular", deepLinksCallbacksRequest);
                        break;
                    case "CUSTOM_SINGLE_CARD_TRANSPARENT":
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_transparent, parent, false), "regular", deepLinksCallbacksRequest);
                        break;
                    case "CUSTOM_SINGLE_CARD_STACKED":
                        // Only the exact BOTTOM title position picks the bottom variant. Every
                        // other value uses regular_stacked.
                        if (HomeFeedConfig.HOME_FEED_TITLE_POSITION.equals("HOME_FEED_TITLE_POSITION_BOTTOM")) {
                            holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_stacked_bottom, parent, false), "regular", deepLinksCallbacksRequest);
                        } else {
                            holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular_stacked, parent, false), "regular", deepLinksCallbacksRequest);
                        }
                        break;
                    case "CUSTOM_SINGLE_CARD_NORMAL":
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false), "regular", deepLinksCallbacksRequest);
                        break;
                    default:
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false), "regular", deepLinksCallbacksRequest);
                        break;
                }
                break;
            case 2:
                holder = new MultipleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.multiple, parent, false), "Regular", "vertical", deepLinksCallbacksRequest);

                break;
            case 4:

                // An unrecognised compact style falls back to compact_full, not compact. Only
                // CUSTOM_COMPACT_CARD_NORMAL gives the plain compact layout.
                switch (HomeFeedConfig.CUSTOM_COMPACT_CARD_STYLE) {
                    case "CUSTOM_COMPACT_CARD_NORMAL":
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.compact, parent, false), "compact", deepLinksCallbacksRequest);
                        break;
                    case "CUSTOM_COMPACT_CARD_FULL":
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.compact_full, parent, false), "compact", deepLinksCallbacksRequest);
                        break;
                    default:
                        holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.compact_full, parent, false), "compact", deepLinksCallbacksRequest);
                        break;
                }
                break;

            case 5:
                // Same layout as type 2. Only the size string passed to the holder differs,
                // "compact_full" instead of "Regular".
                holder = new MultipleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.multiple, parent, false), "compact_full", "vertical", deepLinksCallbacksRequest);

                break;
            case 6:
                holder = new ReorderViewHolder(LayoutInflater.from(context).inflate(R.layout.reorder_horizontal_list, parent, false));

                break;
            case 7:
                holder = new HorizontalOffersViewHolder(LayoutInflater.from(context).inflate(R.layout.horizontal_item, parent, false));

                break;
            case 8:
                // Embedded and action bar rows both inflate the regular layout. onBindViewHolder
                // has no branch for these holder classes, so nothing is bound into them by this
                // adapter.
                holder = new EmbeddedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false));

                break;
            case 9:
                holder = new ActionBarViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false));

                break;
            case 10:
                // The order status and loyalty history holders receive the context as well as the
                // view.
                holder = new MultipleOrderStatusCardViewHolder(LayoutInflater.from(context).inflate(R.layout.multiple_order_status_card, parent, false), context);
                break;
            case 12:
                holder = new LoyaltyHistoryDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.loyalty_history_details_card, parent, false), context);
                break;
            case 3:
                holder = new LoyaltyViewHolder(LayoutInflater.from(context).inflate(R.layout.oav2_loyaltyviewholder, parent, false));
                break;
            default:
                holder = new SingleFeedViewHolder(LayoutInflater.from(context).inflate(R.layout.regular, parent, false), "regular", deepLinksCallbacksRequest);

                break;
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // getDimension returns pixels as a float, and the cast truncates it. Both values are read
        // again on every bind.
        int card_margin = (int) context.getResources().getDimension(R.dimen.home_feed_card_margin);
        int space_between_cards = (int) context.getResources().getDimension(R.dimen.home_feed_space_between_cards);

        if (holder instanceof SingleFeedViewHolder) {
            SingleFeedViewHolder singleFeedViewHolder = (SingleFeedViewHolder) holder;

            // Only the row at position 1 gets margins set in code: card margin on the left and
            // right, card spacing above and below. Rows at other positions are not touched here.
            if (position == 1) {
                ViewGroup.MarginLayoutParams param = (RecyclerView.LayoutParams) singleFeedViewHolder.feedCard.getLayoutParams();
                param.setMargins(card_margin, space_between_cards, card_margin, space_between_cards);
                singleFeedViewHolder.feedCard.setLayoutParams(param);
            }
            // A section with no items is bound as the HomeFeed itself. Otherwise only the first
            // item is bound. For example, a single_card section with one item binds that item, and
            // a section with an unknown style and three items shows just its first.
            if (homeFeedList.get(position).getItems().size() == 0) {
                singleFeedViewHolder.bindData(homeFeedList.get(position));
            } else {
                singleFeedViewHolder.bindData(homeFeedList.get(position).getItems().get(0));
            }

        } else if (holder instanceof MultipleFeedViewHolder) {
            MultipleFeedViewHolder multipleFeedViewHolder = (MultipleFeedViewHolder) holder;

            if (position == 1) {
                ViewGroup.MarginLayoutParams param = (RecyclerView.LayoutParams) multipleFeedViewHolder.mainly.getLayoutParams();
                param.setMargins(card_margin, space_between_cards, card_margin, space_between_cards);
                multipleFeedViewHolder.mainly.setLayoutParams(param);
            }
            // The multiple holder receives the whole section rather than one item.
            multipleFeedViewHolder.bindData(homeFeedList.get(position));

        } else if (holder instanceof HorizontalOffersViewHolder) {
            // The offers row gets zero side margins at position 1, unlike the card rows, which use
            // card_margin.
            offersViewHolderPosition = position;
            HorizontalOffersViewHolder horizontalOffersViewHolder = (HorizontalOffersViewHolder) holder;
            if (position == 1) {
                ViewGroup.MarginLayoutParams param = (RecyclerView.LayoutParams) horizontalOffersViewHolder.mailLy.getLayoutParams();
                param.setMargins(0, space_between_cards, 0, space_between_cards);
                horizontalOffersViewHolder.mailLy.setLayoutParams(param);
            }
            // Only the section's title and action label are passed in. The holder's
            // setupRecyclerView receives no item list from this adapter.
            horizontalOffersViewHolder.setupRecyclerView(homeFeedList.get(position).getTitle(), homeFeedList.get(position).getListActionLabel());
        } else if (holder instanceof LoyaltyViewHolder) {
            loyaltyViewHolderPosition = position;
            LoyaltyViewHolder loyaltyViewHolder = (LoyaltyViewHolder) holder;
            // Loyalty is read from the service at bind time, so calling notifyLoyaltyUpdate
            // repeats this lookup. When it returns null, the holder is not bound at all.
            LoyaltyModel loyalty = LoyaltyServiceManager.getLoyaltyServiceInstance(context).getLoyalty();
            if (loyalty != null) {
                // The KeysConfig flag chooses between the Givex binding and the default binding
                // for the same model.
                if (KeysConfig.isGivexLoyaltyAvailable) {
                    loyaltyViewHolder.bindGiveXLoyaltyData(context, loyalty);
                } else {
                    loyaltyViewHolder.bindData(context, loyalty);
                }
            }

        } else if (holder instanceof ReorderViewHolder) {
            reorderViewHolderPosition = position;
            ReorderViewHolder reorderViewHolder = (ReorderViewHolder) holder;
            // Takes no arguments. The reorder holder fills itself, and notifyReorderCellUpdate
            // re-runs this call.
            reorderViewHolder.bindData();
        } else if (holder instanceof MultipleOrderStatusCardViewHolder) {
            currentOrderViewHolderPosition = position;
            MultipleOrderStatusCardViewHolder multipleOrderStatusCardViewHolder = (MultipleOrderStatusCardViewHolder) holder;
            // Takes no arguments, like the reorder row, and notifyCurrentOrderUpdate re-runs it.
            multipleOrderStatusCardViewHolder.bindOrdersToCard();
        } else if (holder instanceof LoyaltyHistoryDetailsViewHolder) {
            // Needs both the loyalty model and the history list. When the model is null nothing is
            // bound, whatever the list holds.
            LoyaltyModel loyalty = LoyaltyServiceManager.getLoyaltyServiceInstance(context).getLoyalty();
            List<LoyaltyData> loyaltyDataList = LoyaltyHistoryServiceManager.INSTANCE.getLoyaltyDataList();
            LoyaltyHistoryDetailsViewHolder historyDetailsViewHolder = (LoyaltyHistoryDetailsViewHolder) holder;
            if(loyalty != null) {
                historyDetailsViewHolder.bindData(homeFeedList.get(position).getTitle(), homeFeedList.get(position).getListActionLabel(), loyalty, loyaltyDataList);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per section, so positions passed to the other callbacks index homeFeedList
        // directly.
        return homeFeedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeFeed homeFeed = homeFeedList.get(position);
        // For single_card, item count is checked before feed type. A current_order section with
        // two items therefore becomes type 2, not 10, and only a section with at most one item
        // reaches the feed type switch.
        switch (homeFeed.getFeedStyleType()) {
            case "single_card":
                if (homeFeed.getItems().size() > 1) {
                    return 2;
                } else {
                    switch (homeFeed.getFeedType()) {
                        case "current_order":
                            return 10;
                        case "high_milestone":
                            return 3;
                        case "loyalty_history":
                            return 12;
                        default:
                            return 1;

                    }
                }
            case "single_compact_card":
                // More than one item gives the multiple compact row (5); zero or one gives the
                // single compact card (4).
                if (homeFeed.getItems().size() > 1) {
                    return 5;
                } else {
                    return 4;
                }
            case "embedded_card":
                return 8;
            case "horizontal_cards":
                // all_offers gives the offers list (7), and high_milestone gives the same loyalty
                // row (3) as a single_card high_milestone. Any other feed type is shown as the
                // reorder list (6).
                if (homeFeed.getFeedType().equals("all_offers")) {
                    return 7;
                } else if (homeFeed.getFeedType().equals("high_milestone")) {
                    return 3;
                } else {

                    return 6;
                }
            case "action_bar_card":

                return 9;
            default:
                // An unknown style string is shown as a single regular card.
                return 1;
        }
    }

    /**
     * Each notify method calls notifyItemChanged on its recorded position, which makes
     * RecyclerView call onBindViewHolder again for that row. This rebinding is what rereads the
     * latest service data.
     */
    public void notifyOffersUpdate() {
        if (offersViewHolderPosition != -1) {
            this.notifyItemChanged(offersViewHolderPosition);
        }
    }

    public void notifyLoyaltyUpdate() {
        if (loyaltyViewHolderPosition != -1) {
            this.notifyItemChanged(loyaltyViewHolderPosition);
        }
    }

    public void notifyCurrentOrderUpdate() {
        if (currentOrderViewHolderPosition != -1) {
            this.notifyItemChanged(currentOrderViewHolderPosition);
        }
    }

    public void notifyReorderCellUpdate() {
        if (reorderViewHolderPosition != -1) {
            this.notifyItemChanged(reorderViewHolderPosition);
        }
    }

}
