/*
 * Holds a hot tag list: each tag's id selects its video list, while name and showName are two
 * texts kept side by side.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A list of hot tags; each tag opens the video list of its id.
 */
public class TagListBean implements Serializable {
    private ArrayList<TagBean> itemList;

    public ArrayList<TagBean> getItemList() {
        return itemList;
    }

    public static class TagBean implements Serializable {
        private int id;
        private String name;
        private String showName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getShowName() {
            return showName;
        }
    }
}
