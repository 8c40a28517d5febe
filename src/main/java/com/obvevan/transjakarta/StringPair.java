/*
 * A mutable pair of a key string and a value string.
 */
package com.obvevan.transjakarta;

public class StringPair {

    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }


}
