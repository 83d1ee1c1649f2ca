/*
 * Holds the remote config tree; getData().getConfigBean() leads to the switches and the two
 * per-page placement lists. Each list entry names its page by type, so one page can have an entry
 * in each list. Lists and nested objects are null when the reply leaves them out, numbers 0 and
 * switches false.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The app's remote config: which ad placements each page uses, and the search and ad switches.
 */
public class SettingsBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ConfigBean configBean;

        public ConfigBean getConfigBean() {
            return configBean;
        }

        public static class ConfigBean implements Serializable {
            private boolean pornHubSearch;
            private boolean youtubeSearch;
            private int adMaxShowCount;
            private int adWhenPlayDupCount;
            private boolean adIconClick;
            /**
             * A value of 30 means 30 seconds, that is 30000 milliseconds.
             */
            private int adFillInterval;
            /**
             * Placement entries for one ad network; the other network's entries are in the list
             * below.
             */
            private ArrayList<AdSwitchBean> adSwitchBeanList;
            private ArrayList<AdMobSwitchBean> adMobSwitchBeanList;

            public boolean isPornHubSearch() {
                return pornHubSearch;
            }

            public boolean isYoutubeSearch() {
                return youtubeSearch;
            }

            public int getAdMaxShowCount() {
                return adMaxShowCount;
            }

            public int getAdWhenPlayDupCount() {
                return adWhenPlayDupCount;
            }

            /**
             * Read with get rather than is, unlike the other switches.
             */
            public boolean getAdIconClick() {
                return adIconClick;
            }

            /**
             * Seconds.
             */
            public int getAdFillInterval() {
                return adFillInterval;
            }

            public ArrayList<AdSwitchBean> getAdSwitchBeanList() {
                return adSwitchBeanList;
            }

            public ArrayList<AdMobSwitchBean> getAdMobSwitchBeanList() {
                return adMobSwitchBeanList;
            }

            /**
             * One page's Facebook placement: type names the page, times is the item count between
             * two ads, adNum the ads fetched at once.
             */
            public static class AdSwitchBean implements Serializable {
                private String type;
                /**
                 * Placement ids for this page; null when the reply has none.
                 */
                private ArrayList<String> placements;
                /**
                 * With adNum 3, three ads are asked for in one request.
                 */
                private int adNum;
                /**
                 * With times 5, five items sit between two ads.
                 */
                private int times;
                private boolean ifShow;

                public String getType() {
                    return type;
                }

                public ArrayList<String> getPlacements() {
                    return placements;
                }

                public int getAdNum() {
                    return adNum;
                }

                public int getTimes() {
                    return times;
                }

                public boolean isIfShow() {
                    return ifShow;
                }
            }

            /**
             * One page's AdMob placement, in the same fields as AdSwitchBean.
             */
            public static class AdMobSwitchBean extends AdSwitchBean {
            }
        }
    }
}
