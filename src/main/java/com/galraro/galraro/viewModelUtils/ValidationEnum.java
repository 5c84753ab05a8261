package com.galraro.galraro.viewModelUtils;

/**
 * The type ValidationEnum for validation results
 */

public enum ValidationEnum {
    /**
     * Declaration order fixes ordinal() and compareTo(); reordering changes both.
     */
    EMPTY_VAL,
    INVALID,
    VALID,
    CARD_NOT_ACCEPTABLE
}
