/*
 * The HTTP classes are positive, while the three non-HTTP failures use negative values, so they
 * never collide with a real status.
 */
package com.galraro.galraro;

/**
 * Error codes of APIError: the HTTP status class of a 4xx or 5xx reply, or a failure that never
 * got one.
 */
public class Endpoints {
    public static final int API_ERROR_400 = 400;
    public static final int API_ERROR_500 = 500;
    public static final int API_EXCEPTION_ERROR = -1;
    public static final int API_FAILURE_ERROR = -2;
    public static final int API_NO_NETWORK_ERROR = -3;
}
