/*
 * Declares a single no-argument callback that an implementer provides to open combo details.
 */
package com.galraro.galraro.Interface;

public interface ComboFragmentCallBacks {

    void openComboDetails();

}
