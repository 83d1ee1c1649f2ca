/*
 * Holds three string values, id, first and after, in a serializable object with plain accessors;
 * the fields are package-private, so code in the same package can read or set them without the
 * accessors.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

public class InsPageModel implements Serializable {

    private static final long serialVersionUID = 8211903598016978556L;

    String id;
    String first;
    String after;

    public String getAfter() {
        return after;
    }

    public String getFirst() {
        return first;
    }

    public String getId() {
        return id;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setId(String id) {
        this.id = id;
    }
}
