/*
 * Keeps one pager row's state between binds. getData returns the list given at construction, so
 * items a caller adds to it show here too. tab stays null until setTab, and shouldNext starts
 * false.
 */
package com.valvavia.hot.video.model;

import java.util.ArrayList;

/**
 * One row of the For You pager: a category, the videos loaded for it so far and the position of
 * the video shown in it.
 */
public class VerticalAdapterModel {
    private TabListIndexModel.Category tab;
    private ArrayList<ListDataBean.ItemListBean> data;
    private int current;
    private boolean shouldNext;

    public VerticalAdapterModel(ArrayList<ListDataBean.ItemListBean> data, int current) {
        this.data = data;
        // current is an index into data: with 10 videos it runs from 0 to 9, and nothing here
        // checks the range.
        this.current = current;
    }

    public TabListIndexModel.Category getTab() {
        return tab;
    }

    public void setTab(TabListIndexModel.Category tab) {
        this.tab = tab;
    }

    public ArrayList<ListDataBean.ItemListBean> getData() {
        return data;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    /** Whether the next items of this page may be preloaded: set once the page has been reached. */
    public boolean getShouldNext() {
        return shouldNext;
    }

    public void setShouldNext(boolean shouldNext) {
        this.shouldNext = shouldNext;
    }
}
