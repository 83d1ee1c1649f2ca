/*
 * Holds a count and a list of ItemListBean entries, each with a cover, link, play URL, type
 * string, URL list, a load flag and an AuthorBean. Data moves only through getters and setters.
 * Lists and nested beans are kept by reference, so changes made through a getter show up in the
 * owning object. All three classes have fixed serialVersionUID values, so their serialized form
 * stays stable while fields remain compatible.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchAuthorList implements Serializable {

    private static final long serialVersionUID = 8356256277899173387L;

    /**
     * Stored apart from itemList, so it can differ from itemList.size(); nothing here updates one
     * from the other.
     */
    private int count;
    private ArrayList<ItemListBean> itemList;

    public int getCount() {
        return count;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public static class ItemListBean implements Serializable {
        private static final long serialVersionUID = -7760345755345743745L;

        private AuthorBean author;
        private String cover;
        private String link;
        private String playUrl;
        /**
         * Free text; no constant set or check applies here, so any string or null is accepted.
         */
        private String type;

        /**
         * Null until setUrls is called, not an empty list, so loops over getUrls() need a null
         * check.
         */
        private ArrayList<String>urls;
        /**
         * Starts false for each new entry and changes only through setHasLoad. It is serialized
         * with the other fields, so a stored entry keeps its last value.
         */
        private boolean hasLoad;

        public AuthorBean getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getLink() {
            return link;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getType() {
            return type;
        }

        public ArrayList<String> getUrls() {
            return urls;
        }

        public boolean isHasLoad() {
            return hasLoad;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setHasLoad(boolean hasLoad) {
            this.hasLoad = hasLoad;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrls(ArrayList<String> urls) {
            this.urls = urls;
        }

        /**
         * Static nested, so an author can be built and serialized without an ItemListBean. Its
         * fields match RecModel's except createTime, updateTime, lastCrawlTime, ifPrivate,
         * library, sourceUdid and status. The two are unrelated types, so one cannot be cast to
         * the other.
         */
        public static class AuthorBean implements Serializable {

            private static final long serialVersionUID = 8582642645865470469L;

            private String username;
            private String avatar;
            private String channel;
            private String description;
            /**
             * id and worksCount read 0 and followed reads false until set, so an id of 0 cannot
             * tell an unset author from one whose id really is 0.
             */
            private int id;
            private String link;
            private String nickname;
            private String sourceType;
            private int worksCount;
            private boolean followed;

            public String getAvatar() {
                return avatar;
            }

            public String getChannel() {
                return channel;
            }

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }

            public String getLink() {
                return link;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSourceType() {
                return sourceType;
            }

            public String getUsername() {
                return username;
            }

            public int getWorksCount() {
                return worksCount;
            }

            public boolean isFollowed() {
                return followed;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFollowed(boolean followed) {
                this.followed = followed;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setWorksCount(int worksCount) {
                this.worksCount = worksCount;
            }
        }
    }
}
