/*
 * Holds a menu title and an optional category position, with both fields marked with Gson's Expose
 * annotation.
 */
package com.galraro.galraro.APILayer.Menu;

import com.google.gson.annotations.Expose;

public class MenuSettingObject {

    @Expose
    String title;
    @Expose
    Integer categoryPosition;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null position, as left by the title-only constructor, reads as 0, so callers never get
     * null.
     */
    public Integer getCategoryPosition() {
        if(categoryPosition==null)
            return 0;
        else
            return categoryPosition;
    }

    public void setCategoryPosition(Integer categoryPosition) {
        this.categoryPosition = categoryPosition;
    }

    public MenuSettingObject(String title, Integer categoryPosition) {
        this.title = title;
        this.categoryPosition = categoryPosition;
    }

    public MenuSettingObject(String title) {
        this.title = title;
    }
}
