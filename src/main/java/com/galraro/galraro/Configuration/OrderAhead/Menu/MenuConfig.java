package com.galraro.galraro.Configuration.OrderAhead.Menu;

/**
 * Both flags are implicit final interface constants. Changing them needs a rebuild, not a runtime
 * assignment.
 */
public interface MenuConfig {

    /**
     * Here,the search bar is selected to be visible on the topbar screen
     */
    Boolean showSearchOnTopBar = true;

    /**
     * This is the menu section whether to show the category bar expanded or collapsed.
     *
     * If it is set to "true" then the categories are always open, otherwise they are collapsed.
     */
    Boolean isCategoryExpanded = false;


}
