/*
 * Holds one tip choice for display: the label shown, the tip value as text, whether it is
 * selected, and whether it is the other choice.
 */
package com.galraro.galraro.Pojo.OurCustomPojo;

public class Tip {

    private String tipDisplayValue;
    private String tipValue;
    private Boolean isSelected;

    public String getTipDisplayVaule() {
        return tipDisplayValue;
    }

    public void setTipDisplayVaule(String displayVaule) {
        this.tipDisplayValue = displayVaule;
    }

    private boolean isOther;

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }


    /**
     * Leaves the display label null and isOther false; only the four-argument constructor sets
     * them, and getSelected returns null if null was passed in.
     */
    public Tip(String tipValue) {
        this.tipValue = tipValue;
        this.isSelected = false;
    }

    public Tip(String displayValue, String tipValue, Boolean selected,  Boolean isOther) {
        this.tipDisplayValue = displayValue;
        this.tipValue = tipValue;
        isSelected = selected;
        this.isOther=isOther;
    }

    public String getTipValue() {
        return tipValue;
    }

    public void setTipValue(String tipValue) {
        this.tipValue = tipValue;
    }


    public boolean isOther() {
        return isOther;
    }
}
