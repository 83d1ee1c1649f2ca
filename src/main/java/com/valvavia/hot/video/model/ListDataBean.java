/*
 * Holds one serializable page of items: a count, the item list and a list of RecModel entries.
 * ItemListBean is the per-item record, with nested Author, CategoryBean and TagBean holders, and
 * it reuses DetailModel's comment edge type for its edges. Values are stored and returned by
 * reference with no checks. The only non-trivial behaviour is that the playUrl and originPlayUrl
 * accessor pairs share one field and that shouldAutoPlay starts false. LikedListModel uses the
 * same ItemListBean as its element type.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListDataBean implements Serializable {

    private static final long serialVersionUID = -3260569857929400793L;
    /**
     * Independent of itemList; nothing here keeps it equal to itemList.size().
     */
    private int count;
    private ArrayList<ItemListBean> itemList;
    /**
     * Public and also exposed through accessors, so it can be read or replaced directly without
     * going through setRecAuthorList.
     */
    public ArrayList<RecModel> recAuthorList;

    public int getCount() {
        return this.count;
    }

    public ArrayList<ItemListBean> getItemList() {
        return this.itemList;
    }

    public ArrayList<RecModel> getRecAuthorList() {
        return this.recAuthorList;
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
     * Per-item record with two constructors: the no-argument one leaves every field at its
     * default, and the (type, placement) one sets just those two fields.
     */
    public static class ItemListBean implements Serializable {
        private static final long serialVersionUID = -1123397754003208210L;
        private Author author;
        private CategoryBean category;
        private String channel;
        private int commentCount;
        private String cover;
        private String description;
        private int downloadCount;
        /**
         * An int, unlike the String durations in PVideoModel and UserBean in this package, so
         * values cannot be moved between these models without conversion.
         */
        private int duration;

        /**
         * The element type comes from DetailModel.EdgeMediaToCommentBean, so an item with edges
         * serializes only if that nested class is Serializable.
         */
        private ArrayList<DetailModel.EdgeMediaToCommentBean.EdgesBean> edges;
        private int height;
        private int id;
        private String library;
        private int likeCount;
        private boolean liked;
        private String link;
        /**
         * Backs two accessor pairs: getOriginPlayUrl/setOriginPlayUrl and getPlayUrl/setPlayUrl
         * both read and write this field.
         */
        private String originPlayUrl;
        private String placement;
        /**
         * playCount and playNum are separate fields with separate accessors; setting one does not
         * change the other.
         */
        private int playCount;
        private int playNum;
        private List<String> playUrlList;
        private String resourceType;
        private int shareCount;
        private ArrayList<TagBean> tagList;
        private String type;
        private int width;
        /**
         * Field initialisers run in both constructors, so every new item starts with auto-play off
         * until setShouldAutoPlay(true) is called.
         */
        private boolean shouldAutoPlay = false;

        /**
         * Author details for an item. Its id is an int while UserBean in InsUserModel keeps ids as
         * Strings, so the two cannot be swapped without conversion.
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
                return this.avatar;
            }

            public String getChannel() {
                return this.channel;
            }

            public String getDescription() {
                return this.description;
            }

            public int getId() {
                return this.id;
            }

            public String getLink() {
                return this.link;
            }

            public String getNickname() {
                return this.nickname;
            }

            public String getSourceType() {
                return this.sourceType;
            }

            public String getUsername() {
                return this.username;
            }

            public int getWorksCount() {
                return this.worksCount;
            }

            public boolean isFollowed() {
                return this.followed;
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
         * Declared without static, unlike Author and CategoryBean, so each TagBean is bound to an
         * enclosing ItemListBean. It must be created as item.new TagBean(), and Java serialization
         * of a tag also writes that enclosing item.
         */
        public class TagBean implements Serializable {
            private static final long serialVersionUID = 2134824266006336396L;
            private int id;
            private String name;

            public int getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class CategoryBean implements Serializable {
            private static final long serialVersionUID = 8219666687715679131L;
            private int id;
            private String name;

            public int getId() {
                return this.id;
            }

            public String getName() {
                return this.name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public Author getAuthor() {
            return this.author;
        }

        public CategoryBean getCategory() {
            return this.category;
        }

        public String getChannel() {
            return this.channel;
        }

        public int getCommentCount() {
            return this.commentCount;
        }

        public String getCover() {
            return this.cover;
        }

        public String getDescription() {
            return this.description;
        }

        public int getDownloadCount() {
            return this.downloadCount;
        }

        public int getDuration() {
            return this.duration;
        }

        public ArrayList<DetailModel.EdgeMediaToCommentBean.EdgesBean> getEdges() {
            return this.edges;
        }

        public int getHeight() {
            return this.height;
        }

        public int getId() {
            return this.id;
        }

        public String getLibrary() {
            return this.library;
        }

        public int getLikeCount() {
            return this.likeCount;
        }

        public String getLink() {
            return this.link;
        }

        public String getOriginPlayUrl() {
            return this.originPlayUrl;
        }

        public String getPlacement() {
            return this.placement;
        }

        public int getPlayCount() {
            return this.playCount;
        }

        public int getPlayNum() {
            return this.playNum;
        }

        /**
         * Alias of getOriginPlayUrl: returns the same originPlayUrl field.
         */
        public String getPlayUrl() {
            return this.originPlayUrl;
        }

        public List<String> getPlayUrlList() {
            return this.playUrlList;
        }

        public String getResourceType() {
            return this.resourceType;
        }

        public int getShareCount() {
            return this.shareCount;
        }

        public ArrayList<TagBean> getTagList() {
            return this.tagList;
        }

        public String getType() {
            return this.type;
        }

        public int getWidth() {
            return this.width;
        }

        public boolean isLiked() {
            return this.liked;
        }

        public boolean isShouldAutoPlay() {
            return this.shouldAutoPlay;
        }

        public void setAuthor(Author author) {
            this.author = author;
        }

        public void setCategory(CategoryBean categoryBean) {
            this.category = categoryBean;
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

        public void setLibrary(String library) {
            this.library = library;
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

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        /**
         * Alias of setOriginPlayUrl, so whichever setter runs last sets the value that both
         * getters return. For example, setOriginPlayUrl(a) followed by setPlayUrl(b) leaves both
         * getPlayUrl and getOriginPlayUrl returning b.
         */
        public void setPlayUrl(String originPlayUrl) {
            this.originPlayUrl = originPlayUrl;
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

        public void setShouldAutoPlay(boolean shouldAutoPlay) {
            this.shouldAutoPlay = shouldAutoPlay;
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

        public ItemListBean() {
        }

         /**
          * Sets only type and placement. Author, category and all lists stay null and the counts
          * stay 0, so callers reading those fields must handle nulls.
          */
         public ItemListBean(String type, String placement) {
            this.type = type;
            this.placement = placement;
         }

    }
}
