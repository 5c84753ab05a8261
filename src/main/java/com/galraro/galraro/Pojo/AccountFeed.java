/*
 * Holds one row's title and feed type behind getters and setters, with no other logic; both read
 * as null until set.
 */
package com.galraro.galraro.Pojo;

/**
 * One row of the account screen, read from accountfeed.json.
 */
public class AccountFeed {

    private String title;
    private String feedType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }
}
