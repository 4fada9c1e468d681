/*
 * Pairs a name with a long position; the fields are package-private, so outside the package only
 * the getters expose them.
 */
package com.velvodor.fenster;

public class BookmarkEntry {
    String name;
    long position;
    public BookmarkEntry(String name, long position) {
        this.name = name;
        this.position = position;
    }

    public long getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
