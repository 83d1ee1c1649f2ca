/*
 * Holds one serializable result payload: top-level flags and tokens plus three lists of positioned
 * entries for hashtags, places and users. Each list element is a wrapper that pairs an int
 * position with the real payload object, so ordering lives in the wrapper and not in the payload.
 * Every type here is a plain field-and-accessor holder with no validation or derived state, and a
 * getter returns exactly the reference last set, or null, 0 or false if nothing was set. The one
 * piece of logic is UserBean's Components constructor, which copies several Components values into
 * user fields and tags the result with a fixed type string.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable so the whole tree can be written with ObjectOutputStream. Every nested
 * holder in this class also implements it, which matters because a non-null field whose class is
 * not serializable would make writing fail with NotSerializableException.
 */
public class InsUserModel implements Serializable {

    /**
     * Fixed stream version for Java serialization. Changing it makes instances written before the
     * change fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 6247559937348186409L;
    private boolean clear_client_cache;
    /**
     * Plain flag with no logic behind it; nothing in this class ties it to the size of users or of
     * the other lists.
     */
    private boolean has_more;
    /**
     * The elements are wrappers, not hashtags themselves; the hashtag data sits one level down in
     * HashtagsBean.hashtag, next to its position.
     */
    private List<HashtagsBean> hashtags;
    private List<PlacesBean> places;
    private String rank_token;
    private String status;
    /**
     * Typed as the concrete ArrayList rather than List, so setUsers accepts only an ArrayList and
     * callers of getUsers can use ArrayList-only methods such as ensureCapacity or clone.
     */
    private ArrayList<UsersBean> users;

    public List<HashtagsBean> getHashtags() {
        return this.hashtags;
    }

    public List<PlacesBean> getPlaces() {
        return this.places;
    }

    public String getRank_token() {
        return this.rank_token;
    }

    public String getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this model directly.
     */
    public ArrayList<UsersBean> getUsers() {
        return this.users;
    }

    public boolean isClear_client_cache() {
        return this.clear_client_cache;
    }

    public boolean isHas_more() {
        return this.has_more;
    }

    public void setClear_client_cache(boolean clear_client_cache) {
        this.clear_client_cache = clear_client_cache;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setHashtags(List<HashtagsBean> hashtags) {
        this.hashtags = hashtags;
    }

    public void setPlaces(List<PlacesBean> places) {
        this.places = places;
    }

    public void setRank_token(String rank_token) {
        this.rank_token = rank_token;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUsers(ArrayList<UsersBean> users) {
        this.users = users;
    }

    /**
     * Pairs one hashtag with its position. The position defaults to 0 when it is never set, and
     * that default cannot be told apart from a real first slot.
     */
    public static class HashtagsBean implements Serializable {
        private static final long serialVersionUID = -2942062125160636092L;
        private HashtagBean hashtag;
        private int position;

        public HashtagBean getHashtag() {
            return this.hashtag;
        }

        public int getPosition() {
            return this.position;
        }

        public void setHashtag(HashtagBean hashtag) {
            this.hashtag = hashtag;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Hashtag payload. id is a long while media_count is an int, so a count above
         * Integer.MAX_VALUE cannot be held in this field.
         */
        public static class HashtagBean implements Serializable {
            private static final long serialVersionUID = 2933217385896435344L;
            private long id;
            private int media_count;
            private String name;
            private String search_result_subtitle;

            public long getId() {
                return this.id;
            }

            public int getMedia_count() {
                return this.media_count;
            }

            public String getName() {
                return this.name;
            }

            public String getSearch_result_subtitle() {
                return this.search_result_subtitle;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setMedia_count(int media_count) {
                this.media_count = media_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSearch_result_subtitle(String search_result_subtitle) {
                this.search_result_subtitle = search_result_subtitle;
            }
        }
    }

    /**
     * Same wrapper shape as HashtagsBean: an int position plus the place payload, with position
     * defaulting to 0.
     */
    public static class PlacesBean implements Serializable {
        private static final long serialVersionUID = -1608087989660478840L;
        private PlaceBean place;
        private int position;

        public PlaceBean getPlace() {
            return this.place;
        }

        public int getPosition() {
            return this.position;
        }

        public void setPlace(PlaceBean placeBean) {
            this.place = placeBean;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public static class PlaceBean implements Serializable {
            private static final long serialVersionUID = 2543517943030111145L;
            private HeaderMedia header_media;
            private Location location;
            /**
             * Declared as List<?>, so elements come back as Object and callers must cast or
             * inspect them. Only null can be added through this reference type.
             */
            private List<?> media_bundles;
            private String slug;
            private String subtitle;
            private String title;

            public HeaderMedia getHeader_media() {
                return this.header_media;
            }

            public Location getLocation() {
                return this.location;
            }

            public List<?> getMedia_bundles() {
                return this.media_bundles;
            }

            public String getSlug() {
                return this.slug;
            }

            public String getSubtitle() {
                return this.subtitle;
            }

            public String getTitle() {
                return this.title;
            }

            public void setHeader_media(HeaderMedia headerMedia) {
                this.header_media = headerMedia;
            }

            public void setLocation(Location location) {
                this.location = location;
            }

            public void setMedia_bundles(List<?> media_bundles) {
                this.media_bundles = media_bundles;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Declares no fields, so an instance carries no header content; the only information
             * is whether header_media is null or not. With no serialVersionUID declared, Java
             * serialization derives one from the class shape.
             */
            public static class HeaderMedia implements Serializable {
            }

            /**
             * Like HeaderMedia, declares no fields, so location tells only whether it is null or
             * not.
             */
            public static class Location implements Serializable {
            }
        }
    }

    /**
     * Wrapper that pairs a position and an int type code with a UserBean. No no-argument
     * constructor is declared, so any code that builds one with new must always pass a type.
     */
    public static class UsersBean implements Serializable {
        private static final long serialVersionUID = -8263168848846990323L;
        private int position;
        /**
         * An int code, separate from the String type held inside UserBean; this class never keeps
         * the two in step.
         */
        private int type;
        private UserBean user;

        /**
         * Leaves user null and position 0, so setUser must run before anything dereferences
         * getUser.
         */
        public UsersBean(int type){
            this.type = type;
        }

        public int getPosition() {
            return this.position;
        }

        public int getType() {
            return this.type;
        }

        public UserBean getUser() {
            return this.user;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Replaces any user built by the Components constructor; the earlier object is simply
         * dropped.
         */
        public void setUser(UserBean userBean) {
            this.user = userBean;
        }

        /**
         * Builds the nested UserBean from components in one step, while position stays 0. For
         * example, new UsersBean(2, c) gives type 2 and a user whose id, url, title and cover come
         * from c. A null components fails with NullPointerException inside UserBean's constructor.
         */
        public UsersBean(int type, Components components) {
            this.type = type;
            this.user = new UserBean(components);
        }

        /**
         * Broad holder that mixes profile fields (pk, full_name, follower counts, profile picture)
         * with media-style fields (url, title, cover, durationStr, byline, webm, views); the
         * Components constructor fills only the media-style group.
         */
        public static class UserBean implements Serializable {

            private static final long serialVersionUID = -5796014664276007117L;
            private String date;
            private int follower_count;
            private boolean following;
            private String full_name;
            private boolean has_anonymous_profile_picture;
            private String hdThumbnail;
            private boolean is_private;
            private boolean is_verified;
            /**
             * Stored as an int, so values above Integer.MAX_VALUE cannot be held.
             */
            private int latest_reel_media;
            private int mutual_followers_count;
            private boolean outgoing_request;
            /**
             * pk is kept as a String while the count fields are ints; no conversion between them
             * happens here.
             */
            private String pk;
            private String profile_pic_id;
            private String profile_pic_url;
            private String reel_auto_archive;
            private String search_social_context;
            private int seen;
            private String social_context;
            private String thumbUp;
            private String views;
            private String webm;
            private String url;
            private String title;
            private int width;
            /**
             * When built from Components, id and url hold the same value, since both are copied
             * from getUrl.
             */
            private String id;
            private String username;
            private String cover;
            private String durationStr;
            private String byline;
            private String type;

            /**
             * Declared explicitly because the Components constructor exists. Without it, the
             * implicit no-argument constructor would disappear and new UserBean() would no longer
             * compile.
             */
            public UserBean() {
            }

            /**
             * Sets eight fields: the url goes into both id and url, author into username,
             * thumbnail into cover, duration into durationStr, description into byline, title into
             * title, and type gets a fixed literal. Every other field keeps its default of null, 0
             * or false. components must not be null, because its getters are called at once.
             */
            public UserBean(Components components){
                this.id = components.getUrl();
                this.url = components.getUrl();
                this.title = components.getTitle();
                this.username = components.getAuthor();
                this.cover = components.getThumbnail();
                this.durationStr = components.getDuration();
                this.byline = components.getDescription();
                // Fixed tag marking instances made by this constructor. Code that checks getType
                // for this origin must compare against exactly this literal.
                this.type = "ytb";
            }

            public String getByline() {
                return this.byline;
            }

            public String getCover() {
                return this.cover;
            }

            public String getDate() {
                return this.date;
            }

            public String getDurationStr() {
                return this.durationStr;
            }

            public int getFollower_count() {
                return this.follower_count;
            }

            public String getFull_name() {
                return this.full_name;
            }

            public String getHdThumbnail() {
                return this.hdThumbnail;
            }

            public String getId() {
                return this.id;
            }

            public int getLatest_reel_media() {
                return this.latest_reel_media;
            }

            public int getMutual_followers_count() {
                return this.mutual_followers_count;
            }

            public String getPk() {
                return this.pk;
            }

            public String getProfile_pic_id() {
                return this.profile_pic_id;
            }

            public String getProfile_pic_url() {
                return this.profile_pic_url;
            }

            public String getReel_auto_archive() {
                return this.reel_auto_archive;
            }

            public String getSearch_social_context() {
                return this.search_social_context;
            }

            public int getSeen() {
                return this.seen;
            }

            public String getSocial_context() {
                return this.social_context;
            }

            public String getThumbUp() {
                return this.thumbUp;
            }

            public String getTitle() {
                return this.title;
            }

            public String getType() {
                return this.type;
            }

            public String getUrl() {
                return this.url;
            }

            public String getUsername() {
                return this.username;
            }

            public String getViews() {
                return this.views;
            }

            public String getWebm() {
                return this.webm;
            }

            public int getWidth() {
                return this.width;
            }

            public boolean isFollowing() {
                return this.following;
            }

            public boolean isHas_anonymous_profile_picture() {
                return this.has_anonymous_profile_picture;
            }

            public boolean isIs_private() {
                return this.is_private;
            }

            public boolean isIs_verified() {
                return this.is_verified;
            }

            public boolean isOutgoing_request() {
                return this.outgoing_request;
            }

            public void setByline(String byline) {
                this.byline = byline;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDurationStr(String durationStr) {
                this.durationStr = durationStr;
            }

            public void setFollower_count(int follower_count) {
                this.follower_count = follower_count;
            }

            public void setFollowing(boolean following) {
                this.following = following;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
                this.has_anonymous_profile_picture = has_anonymous_profile_picture;
            }

            public void setHdThumbnail(String hdThumbnail) {
                this.hdThumbnail = hdThumbnail;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_private(boolean is_private) {
                this.is_private = is_private;
            }

            public void setIs_verified(boolean is_verified) {
                this.is_verified = is_verified;
            }

            public void setLatest_reel_media(int latest_reel_media) {
                this.latest_reel_media = latest_reel_media;
            }

            public void setMutual_followers_count(int mutual_followers_count) {
                this.mutual_followers_count = mutual_followers_count;
            }

            public void setOutgoing_request(boolean outgoing_request) {
                this.outgoing_request = outgoing_request;
            }

            public void setPk(String pk) {
                this.pk = pk;
            }

            public void setProfile_pic_id(String profile_pic_id) {
                this.profile_pic_id = profile_pic_id;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public void setReel_auto_archive(String reel_auto_archive) {
                this.reel_auto_archive = reel_auto_archive;
            }

            public void setSearch_social_context(String search_social_context) {
                this.search_social_context = search_social_context;
            }

            public void setSeen(int seen) {
                this.seen = seen;
            }

            public void setSocial_context(String social_context) {
                this.social_context = social_context;
            }

            public void setThumbUp(String thumbUp) {
                this.thumbUp = thumbUp;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setWebm(String webm) {
                this.webm = webm;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
