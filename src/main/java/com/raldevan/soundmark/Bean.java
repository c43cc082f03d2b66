/*
 * Holds a name paired with an audio reference in two public mutable fields.
 */
package com.raldevan.soundmark;

public class Bean {
    public String name;
    public String audio;

    public Bean(String name, String audio) {
        this.name = name;
        this.audio = audio;
    }
}
