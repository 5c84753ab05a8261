package com.galraro.galraro.APILayer.SmsVerification;

/**
 * The type ValidationEnum for validation results
 */

public enum ValidationEnum {
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    EMPTY_VAL,
    INVALID,
    VALID
}
