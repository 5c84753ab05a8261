package com.galraro.galraro.EventBus;

/**
 * Posted after a sub-option item or sub-item changed its selection; carries no data.
 */
public class subOptionItemorSubItemClick {
}
