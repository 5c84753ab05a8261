/*
 * Carries the outcome of a password check: an overall flag, one flag each for uppercase,
 * lowercase, digit, special symbol and eight-character rules, and a message. Every flag starts
 * false, so a fresh instance reports every rule as failed until a checker sets it. Nothing here
 * computes the flags; they are plain setters and getters filled by whatever code performs the
 * check.
 */
package com.galraro.galraro.Pojo;

public class PasswordValidation {

    /**
     * The overall flag is stored separately, so setting the individual rule flags does not change
     * it.
     */
    private boolean isValid = false;
    private boolean isCapitalLetterValid = false;
    private boolean isLowerCaseValid = false;
    private boolean isNumericLetterValid = false;
    private boolean isSpecialSymbolValid = false;
    private boolean isEightCharValid = false;
    /**
     * Starts null until setMessage is called.
     */
    private String message;

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public boolean isCapitalLetterValid() {
        return isCapitalLetterValid;
    }

    public void setCapitalLetterValid(boolean capitalLetterValid) {
        isCapitalLetterValid = capitalLetterValid;
    }

    public boolean isLowerCaseValid() {
        return isLowerCaseValid;
    }

    public void setLowerCaseValid(boolean lowerCaseValid) {
        isLowerCaseValid = lowerCaseValid;
    }

    public boolean isNumericLetterValid() {
        return isNumericLetterValid;
    }

    public void setNumericLetterValid(boolean numericLetterValid) {
        isNumericLetterValid = numericLetterValid;
    }

    public boolean isSpecialSymbolValid() {
        return isSpecialSymbolValid;
    }

    public void setSpecialSymbolValid(boolean specialSymbolValid) {
        isSpecialSymbolValid = specialSymbolValid;
    }

    public boolean isEightCharValid() {
        return isEightCharValid;
    }

    public void setEightCharValid(boolean eightCharValid) {
        isEightCharValid = eightCharValid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
