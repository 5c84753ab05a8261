/*
 * Declares an empty cart item type with no fields or methods.
 */
package com.galraro.galraro.Pojo.OrderAhead;

@SuppressWarnings("ALL")
public class DynamicCartItem {
}
