/*
 * Holds one section of the home feed, decoded from the feed endpoint's JSON with each field bound
 * to a snake_case key through Gson's @SerializedName. HomeFeedViewModel also builds sections by
 * hand (current order, recent orders, loyalty history), setting only the title, types, label and
 * items. Every field is a nullable reference, so a missing key leaves it null rather than a
 * default.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeFeed {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("position")
    @Expose
    private Integer position;
    /**
     * HomeFeedViewModel compares this against literals such as "all_offers" and "high_milestone"
     * by calling methods on it directly, so every section that reaches that code needs a feed
     * type.
     */
    @SerializedName("feed_type")
    @Expose
    private String feedType;
    @SerializedName("feed_style_type")
    @Expose
    private String feedStyleType;

    @SerializedName("card_style_type")
    @Expose
    private String cardStyleType;

    @SerializedName("list_action")
    @Expose
    private String listAction;
    @SerializedName("list_action_label")
    @Expose
    private String listActionLabel;
    /**
     * Stays null when the JSON has no items key; the sections built by hand get an empty list
     * instead.
     */
    @SerializedName("items")
    @Expose
    private List<HomeFeedItem> items = null;
    @SerializedName("tags")
    @Expose
    private List<Integer> tags = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getFeedStyleType() {
        return feedStyleType;
    }

    public void setFeedStyleType(String feedStyleType) {
        this.feedStyleType = feedStyleType;
    }

    public String getCardStyleType() {
        return cardStyleType;
    }

    public void setCardStyleType(String cardStyleType) {
        this.cardStyleType = cardStyleType;
    }

    public String getListAction() {
        return listAction;
    }

    public void setListAction(String listAction) {
        this.listAction = listAction;
    }

    public String getListActionLabel() {
        return listActionLabel;
    }

    public void setListActionLabel(String listActionLabel) {
        this.listActionLabel = listActionLabel;
    }

    public List<HomeFeedItem> getItems() {
        return items;
    }

    public void setItems(List<HomeFeedItem> items) {
        this.items = items;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
