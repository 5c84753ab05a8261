package com.galraro.galraro.EventBus;

/**
 * Posted when an item was added in the option tabs customizer; carries no data.
 */
public class CV2_ItemAddSuccess {
}
