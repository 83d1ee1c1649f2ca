/*
 * Holds the category list behind the For You tabs. Each Category's url goes to Api.getTabData with
 * a page and num to load that category's videos, and its name is the tab's label.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The video categories of the For You page. The list is also cached with Java serialization, so
 * Category stays Serializable.
 */
public class TabListIndexModel implements Serializable {
    private ArrayList<Category> itemList;

    public ArrayList<Category> getItemList() {
        return itemList;
    }

    /**
     * name is shown, value is the category's key, and url (relative to the server) loads its
     * videos page by page.
     */
    public static class Category implements Serializable {
        /**
         * The fixed serialVersionUID keeps cached categories readable after Category changes
         * shape; the outer class declares none, so its computed id changes whenever its fields do.
         */
        private static final long serialVersionUID = 1L;
        private String name;
        private String value;
        private String url;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getUrl() {
            return url;
        }
    }
}
