package com.galraro.galraro.EventBus;

/**
 * Posted after a selected sub-option item was removed; carries no data.
 */
public class subOptionItemorSubItemRemove {
}
