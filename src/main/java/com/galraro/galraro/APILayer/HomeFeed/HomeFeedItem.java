/*
 * Mutable Gson model of a feed card: five text fields read from the server, each with a setter so
 * code can fill or change an item after parsing. A key missing from the JSON leaves its field
 * null.
 */
package com.galraro.galraro.APILayer.HomeFeed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One card of a feed section.
 */
public class HomeFeedItem {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("background_image_url")
    @Expose
    private String backgroundImageUrl;
    @SerializedName("card_action")
    @Expose
    private String cardAction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    /**
     * The action is kept as the server's text; what it triggers is left to the code that reads it.
     */
    public String getCardAction() {
        return cardAction;
    }

    public void setCardAction(String cardAction) {
        this.cardAction = cardAction;
    }
}
