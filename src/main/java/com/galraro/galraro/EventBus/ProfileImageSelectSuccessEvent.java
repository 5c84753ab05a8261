package com.galraro.galraro.EventBus;

/**
 * Posted once a new profile image is stored; carries no data.
 */
public class ProfileImageSelectSuccessEvent {
}
