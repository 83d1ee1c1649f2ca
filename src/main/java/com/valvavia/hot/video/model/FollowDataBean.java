/*
 * Holds a count, a list of ItemListBean entries and a list of RecModel entries, all in one
 * serializable object. Each ItemListBean describes one item with its author, category, tag list,
 * counters, sizes, play URLs and a list of comment edges typed from DetailModel. The accessors
 * only store and return references, so a list passed to a setter is the same list its getter later
 * returns, and changes to it show through. Java serialization writes the whole tree, so every
 * nested object reached from it must be serializable too.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FollowDataBean implements Serializable {

    /**
     * Pinned so that a serialized instance still deserializes after recompiling, as long as the
     * fields stay compatible; changing the value makes older serialized data fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3260569857929400793L;

    /**
     * Stored as given; nothing here checks it against the size of itemList, so the two can differ.
     */
    private int count;
    /**
     * Null until setItemList is called, so callers must check for null before iterating.
     */
    private ArrayList<ItemListBean> itemList;

    /**
     * Public as well as exposed through accessors, so code can replace it directly without the
     * setter; it is serialized with the object, so its RecModel elements must be serializable or
     * writing fails with NotSerializableException.
     */
    public ArrayList<RecModel> recAuthorList;

    public int getCount() {
        return count;
    }

    public ArrayList<ItemListBean> getItemList() {
        return itemList;
    }

    public ArrayList<RecModel> getRecAuthorList() {
        return recAuthorList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItemList(ArrayList<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public void setRecAuthorList(ArrayList<RecModel> recAuthorList) {
        this.recAuthorList = recAuthorList;
    }


    /**
     * Static nested, so an item can be created and serialized on its own without an enclosing
     * FollowDataBean; its primitive counters read as zero and liked as false until set.
     */
    public static class ItemListBean implements Serializable {

        private static final long serialVersionUID = -1123397754003208210L;

        private Author author; //作者信息
        private CategoryBean category;
        private String channel;
        /**
         * Counter fields such as this are plain ints stored as given; none are incremented or
         * bounded in this class.
         */
        private int commentCount;
        private String cover;
        private String description;
        private int downloadCount;
        private int duration;
        private int height;
        private int id;
        private int likeCount;
        private boolean liked;
        private String link;
        private String placement;
        private int playCount;
        /**
         * Kept apart from originPlayUrl; nothing in this class fills one from the other.
         */
        private List<String> playUrlList;
        private String resourceType;
        private int shareCount;
        private ArrayList<TagBean> tagList;
        private String type;
        private int width;

        /**
         * Backs two accessor pairs: getOriginPlayUrl/setOriginPlayUrl and getPlayUrl/setPlayUrl
         * read and write this same field.
         */
        private String originPlayUrl;

        /**
         * Holds comment edges typed from DetailModel; like the other lists it is serialized with
         * the item, so its elements must be serializable.
         */
        private ArrayList<DetailModel.EdgeMediaToCommentBean.EdgesBean> edges;


        public Author getAuthor() {
            return author;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public String getChannel() {
            return channel;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Returns the stored list itself, not a copy, so callers that modify it change the item's
         * edges.
         */
        public ArrayList<DetailModel.EdgeMediaToCommentBean.EdgesBean> getEdges() {
            return edges;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String getLink() {
            return link;
        }

        public String getOriginPlayUrl() {
            return originPlayUrl;
        }

        public String getPlacement() {
            return placement;
        }

        public int getPlayCount() {
            return playCount;
        }

        /**
         * Alias of getOriginPlayUrl: after setOriginPlayUrl("a") this returns "a", since there is
         * no separate playUrl field.
         */
        public String getPlayUrl() {
            return originPlayUrl;
        }

        public List<String> getPlayUrlList() {
            return playUrlList;
        }

        public String getResourceType() {
            return resourceType;
        }

        public int getShareCount() {
            return shareCount;
        }

        public ArrayList<TagBean> getTagList() {
            return tagList;
        }

        public String getType() {
            return type;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Bean-style boolean getter: the is prefix pairs with setLiked, so bean tools see a single
         * property named liked.
         */
        public boolean isLiked() {
            return liked;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public void setCategory(CategoryBean category) {
            this.category = category;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEdges(ArrayList<DetailModel.EdgeMediaToCommentBean.EdgesBean> edges) {
            this.edges = edges;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setOriginPlayUrl(String originPlayUrl) {
            this.originPlayUrl = originPlayUrl;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        /**
         * Writes originPlayUrl, so whichever of setPlayUrl or setOriginPlayUrl runs last decides
         * what both getters return; for example setOriginPlayUrl("a") then setPlayUrl("b") leaves
         * both returning "b".
         */
        public void setPlayUrl(String playUrl) {
            this.originPlayUrl = playUrl;
        }

        public void setPlayUrlList(List<String> playUrlList) {
            this.playUrlList = playUrlList;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setTagList(ArrayList<TagBean> tagList) {
            this.tagList = tagList;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * An inner (non-static) class: each instance holds a hidden reference to its enclosing
         * ItemListBean and can only be constructed through one, and serializing a tag also writes
         * that enclosing item.
         */
        public class TagBean implements Serializable {

            private static final long serialVersionUID = 2134824266006336396L;

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Static nested, so an author can be built without an item; followed reads false and the
         * int fields read zero until set.
         */
        public static class Author implements Serializable {
            private static final long serialVersionUID = 7156633976951828312L;
            private String avatar;
            private String channel;
            private String description;
            private boolean followed;
            private int id;
            private String link;
            private String nickname;
            private String sourceType;
            private String username;
            private int worksCount;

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

        /**
         * Static nested pair of id and name; id reads zero and name null until set.
         */
        public static class CategoryBean implements Serializable {

            private static final long serialVersionUID = 8219666687715679131L;

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

    }
}
