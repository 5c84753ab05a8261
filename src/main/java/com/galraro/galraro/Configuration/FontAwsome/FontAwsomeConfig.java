package com.galraro.galraro.Configuration.FontAwsome;

/**
 * Interface fields are implicitly public static final, so this size cannot be reassigned at
 * runtime.
 */
public interface FontAwsomeConfig {

    /**
     * Here you can control the size of FA validation tick mark inside  the filled form page
     * checkbox.You can increase it or decrease it depending on your need.fontAwesomeValidationTickMarkSize has int value.
     */
    Integer fontAwesomeValidationTickMarkSize = 85;

}
