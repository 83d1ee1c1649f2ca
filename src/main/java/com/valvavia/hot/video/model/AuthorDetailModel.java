/*
 * Serializable holder for an author's page: account details, a count, and the author's items. The
 * items reuse ListDataBean.ItemListBean. Both classes only store and return their fields.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

public class AuthorDetailModel implements Serializable {
    /**
     * A fixed serialVersionUID lets a serialized instance be read back after compatible changes to
     * the class. Changing the value makes existing serialized forms fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1702859178137863588L;

    private AccountInfoBean accountInfo;
    private int count;
    /**
     * The list elements must themselves be serializable for this object to serialize; otherwise
     * Java serialization throws NotSerializableException.
     */
    private List<ListDataBean.ItemListBean> itemList;

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public int getCount() {
        return count;
    }

    public List<ListDataBean.ItemListBean> getItemList() {
        return itemList;
    }

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(List<ListDataBean.ItemListBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested, so it serializes without an enclosing AuthorDetailModel. It has its own fixed
     * serialVersionUID for the same reason as the outer class.
     */
    public static class AccountInfoBean  implements Serializable {
        private static final long serialVersionUID = -8824625375055649283L;

        private String avatar;
        private String channel;
        private long createTime;
        private String description;
        private boolean followed;
        private int id;
        private boolean ifPrivate;
        /**
         * Typed as Object, so any value assigned is kept as it is, including null. A
         * non-serializable value would make serializing the account info fail.
         */
        private Object lastCrawlTime;
        private String link;
        private String nickname;
        private String sourceType;
        private long updateTime;
        private String username;
        private int worksCount;

        public String getAvatar() {
            return avatar;
        }

        public String getChannel() {
            return channel;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public Object getLastCrawlTime() {
            return lastCrawlTime;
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

        public long getUpdateTime() {
            return updateTime;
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

        public boolean isIfPrivate() {
            return ifPrivate;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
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

        public void setIfPrivate(boolean ifPrivate) {
            this.ifPrivate = ifPrivate;
        }

        public void setLastCrawlTime(Object lastCrawlTime) {
            this.lastCrawlTime = lastCrawlTime;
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

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWorksCount(int worksCount) {
            this.worksCount = worksCount;
        }


    }
}
