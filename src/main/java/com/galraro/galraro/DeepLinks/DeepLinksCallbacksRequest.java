/*
 * Its single method receives the product id as a plain int.
 */
package com.galraro.galraro.DeepLinks;

/**
 * Implemented by the screen that handles a product deep link (checks the product before opening it).
 */
public interface DeepLinksCallbacksRequest {
    void productDeepLinkCheck(int productId);
}
