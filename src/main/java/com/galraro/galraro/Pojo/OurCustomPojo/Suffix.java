/*
 * Key and display text, both fixed by the constructor and only read afterwards; the same shape as
 * Direction.
 */
package com.galraro.galraro.Pojo.OurCustomPojo;

/**
 * Pairs the key sent to the server with the text shown for it.
 */
public class Suffix {

    private String key;
    private String value;

    public Suffix(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
