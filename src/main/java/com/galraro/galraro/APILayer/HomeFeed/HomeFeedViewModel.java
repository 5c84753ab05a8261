/*
 * Turns a feed fetch into the ordered list of sections the home screen shows, and publishes that
 * list or an error string through the static liveDataMerger. A fetch attaches the service's
 * LiveData as a source, and its observer runs getHomeFeedResponse. That method rebuilds the
 * section order, stores it in homeFeedObservable, and attaches that LiveData as a second source
 * whose observer copies the list into the merger. The merger therefore emits both List<HomeFeed>
 * and String values, and only while it has an active observer, since MediatorLiveData observes its
 * sources only then.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.galraro.galraro.APILayer.ProfileDetails.ProfileDetailsServiceManager;
import com.galraro.galraro.Configuration.Home.HomeFeedConfig;
import com.galraro.galraro.Extras.Utilities;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedViewModel extends AndroidViewModel {

    private MutableLiveData<List<HomeFeed>> homeFeedObservable;
    /**
     * The service LiveData attached by the latest fetch, kept so that the next fetch or onCleared
     * can detach it.
     */
    private LiveData<?> homeFeedSource;
    /**
     * Static, so every instance and screen shares this one stream; it is a raw type because it
     * carries both lists and error strings.
     */
    public static MediatorLiveData liveDataMerger = new MediatorLiveData<>();

    public HomeFeedViewModel(Application application) {
        super(application);
        homeFeedObservable = new MutableLiveData<>();
    }

    public void getHomeFeed(Context ctx) {
        // Each call adds a new LiveData as a source; the source from the previous call is detached.
        if (homeFeedSource != null) liveDataMerger.removeSource(homeFeedSource);
        homeFeedSource = HomeFeedServiceManager.getHomeFeed(ctx);
        liveDataMerger.addSource(homeFeedSource, (Observer<HomeFeedData>) data -> {
            getHomeFeedResponse(data);
        });
    }

    public void getHomeFeedBasedOnBusinessId(Context ctx, Integer businessId) {
        if (homeFeedSource != null) liveDataMerger.removeSource(homeFeedSource);
        homeFeedSource = HomeFeedServiceManager.getHomeFeedBasedOnBusinessId(ctx, businessId);
        liveDataMerger.addSource(homeFeedSource, (Observer<HomeFeedData>) data -> {
            getHomeFeedResponse(data);
        });
    }

    /**
     * Example with a profile loaded, reorder enabled and position ABOVE_OFFER: a server list
     * [all_offers, other] first gets a current-order cell at index 0, and the loop then yields
     * [current_order, recent orders, all_offers, other], with the loyalty cell appended last if
     * its flag is on.
     */
    private void getHomeFeedResponse(HomeFeedData data) {
        if (data.getData() != null) {
            ArrayList<HomeFeed> homeFeedData = data.getData();
            ArrayList<HomeFeed> updatedFeeds = new ArrayList<>();
            Boolean moveToBottom =  false;
            Boolean hasOffer = false;

            //recent order cell creation
            HomeFeed recentOrderCell = new HomeFeed();
            recentOrderCell.setTitle("THE USUAL?");
            recentOrderCell.setFeedStyleType("horizontal_cards");
            recentOrderCell.setFeedType("past_orders");
            recentOrderCell.setListActionLabel("SEE ALL");

            //loyalty history cell creation
            HomeFeed loyaltyCell = new HomeFeed();
            loyaltyCell.setTitle("Your History");
            loyaltyCell.setFeedStyleType("single_card");
            loyaltyCell.setFeedType("loyalty_history");
            loyaltyCell.setListActionLabel("SEE ALL");
            loyaltyCell.setItems(new ArrayList<HomeFeedItem>());

            // An empty server list goes to the else branch, which shows the default feeds loaded
            // from assets.
            if(homeFeedData.size() > 0 ) {
                HomeFeed current_order = new HomeFeed();
                current_order.setFeedType("current_order");
                current_order.setTitle("Current Order");
                current_order.setFeedStyleType("single_card");
                current_order.setItems(new ArrayList<HomeFeedItem>());
                if(!homeFeedData.get(0).getFeedType().equals("currentOrder"))
                    homeFeedData.add(0,current_order);
                for (HomeFeed homeFeedObj : homeFeedData) {
                    if (homeFeedObj.getFeedType().contentEquals("all_offers") || homeFeedObj.getFeedType().contentEquals("high_milestone")){
                        hasOffer = true;
                        // Offer sections are kept only while profile details are loaded. They are
                        // also dropped when reorder is enabled with a position other than the
                        // three checked below.
                        if(ProfileDetailsServiceManager.getUserProfileDetails() != null) {
                            if(HomeFeedConfig.isReorderFromHomeEnabled && HomeFeedConfig.REORDER_CELL_POSITION.equals("ABOVE_OFFER")) {
                                // The same cell object goes next to each offer section, so two
                                // offer sections give two recent-order entries.
                                updatedFeeds.add(recentOrderCell);
                                updatedFeeds.add(homeFeedObj);
                            }
                            else if(HomeFeedConfig.isReorderFromHomeEnabled && HomeFeedConfig.REORDER_CELL_POSITION.equals("BELOW_OFFER")) {
                                updatedFeeds.add(homeFeedObj);
                                updatedFeeds.add(recentOrderCell);
                            }
                            else if(HomeFeedConfig.isReorderFromHomeEnabled && HomeFeedConfig.REORDER_CELL_POSITION.equals("AT_BOTTOM")) {
                                moveToBottom = true;
                                updatedFeeds.add(homeFeedObj);
                            } else if(!HomeFeedConfig.isReorderFromHomeEnabled) {
                                updatedFeeds.add(homeFeedObj);
                            }
                        }
                    }
                    else {
                        updatedFeeds.add(homeFeedObj);
                    }
                }
                // With ABOVE_OFFER but no offer section, the recent-order cell goes right after
                // the first section. updatedFeeds always holds that section, because index 0 is
                // never an offer, so add(1, ...) stays in range.
                if(HomeFeedConfig.isReorderFromHomeEnabled && HomeFeedConfig.REORDER_CELL_POSITION.equals("ABOVE_OFFER") && !hasOffer) {
                    updatedFeeds.add(1,recentOrderCell);
                }
                if(moveToBottom) updatedFeeds.add(recentOrderCell);
                if(HomeFeedConfig.isLoyaltyHistoryFromHomeEnabled && ProfileDetailsServiceManager.getUserProfileDetails() != null) {
                    updatedFeeds.add(loyaltyCell);
                }
                homeFeedObservable.setValue(updatedFeeds);
                // Removing first matters, because MediatorLiveData throws when the same source is
                // added again with a different observer, and each response creates a new lambda.
                liveDataMerger.removeSource(homeFeedObservable);
                liveDataMerger.addSource(homeFeedObservable, v -> {
                    liveDataMerger.setValue(v);
                });
            } else{
                //fetch default feeds
                homeFeedObservable.setValue(Utilities.loadJSONFromAsset(getApplication()));
                liveDataMerger.removeSource(homeFeedObservable);
                liveDataMerger.addSource(homeFeedObservable, v -> {
                    liveDataMerger.setValue(v);
                });
            }

        } else if (data.getError() != null) {
            // An error goes straight into the merger as a String.
            liveDataMerger.setValue(data.getError());
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // liveDataMerger outlives this ViewModel, so both sources are detached here; otherwise
        // their observers would keep calling into a cleared instance.
        if (homeFeedSource != null) liveDataMerger.removeSource(homeFeedSource);
        liveDataMerger.removeSource(homeFeedObservable);
    }


}
