/*
 * Holds only the feed type string, with a getter and a setter; an unset value reads as null.
 */
package com.galraro.galraro.Pojo.OurCustomPojo;

/**
 * One feed entry of an adapter JSON asset; its feed_type picks the row kind.
 */
public class CustomFeedTypes {

    private String feedType;

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
}
