/*
 * Holds a nested tree of plain value beans that describes one response: a status string and a data
 * object that leads to a user, the user's paged list of media entries and, for each entry, a media
 * node with its sizes, image and video addresses, counters, flags, caption, likes and comments.
 * Values go in through setters and the one entry constructor and come out through getters. No
 * method validates, copies or derives anything, so each value is exactly what was last stored.
 * Callers walk the tree top down, for example
 * getData().getUser().getEdge_owner_to_timeline_media().getEdges(), and any link may be null until
 * it is set. Every nested class is static and Serializable, so the whole tree can go through Java
 * serialization when each object it refers to is serializable.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. It stores only references, so a new instance has null data and null status
 * until the setters run.
 */
public class InsQueryHashModel implements Serializable {

    /**
     * Fixed stream identifier for Java serialization. Keeping it unchanged lets streams written
     * before a compatible edit still be read; changing it makes older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 794677195386733575L;
    /**
     * Every deeper read starts here, so code that chains getters from the root must handle a null
     * at this link first.
     */
    private DataBean data;
    /**
     * Kept as free text. Nothing in this class compares it with an expected value, so callers
     * decide what counts as success.
     */
    private String status;

    /**
     * Returns the stored reference itself, so changes made through the returned bean are seen
     * through this root as well.
     */
    public DataBean getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Wrapper with a single user reference. Because it is static, it can be built and serialized
     * without an enclosing root instance.
     */
    public static class DataBean implements Serializable{

        /**
         * Each serializable level from the root down to the media entry declares its own
         * identifier like this one, so these classes keep their stream identity when they are
         * edited compatibly.
         */
        private static final long serialVersionUID = -2205473355053967835L;
        /**
         * Null until setUser is called. The chain from data to media entries breaks here when no
         * user was stored.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Describes one account by its picture address and its timeline media connection, which
         * holds the media list and its paging state.
         */
        public static class UserBean implements Serializable {

            private static final long serialVersionUID = 4586501260341959850L;
            /**
             * Holds the media list, its count and the paging state. The accessors copy the
             * underscore spelling, so a name-matching bean mapper sees the property as
             * edge_owner_to_timeline_media; renaming the field or an accessor changes the name it
             * looks for.
             */
            private EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media;
            /**
             * Plain string, not checked for format or emptiness.
             */
            private String profile_pic_url;

            public EdgeOwnerToTimelineMediaBean getEdge_owner_to_timeline_media() {
                return edge_owner_to_timeline_media;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public void setEdge_owner_to_timeline_media(EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media) {
                this.edge_owner_to_timeline_media = edge_owner_to_timeline_media;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            /**
             * Groups one page of media entries. count is a separately stored number and edges
             * holds the entries themselves; this class never reconciles the two, so count can
             * differ from edges.size().
             */
            public static class EdgeOwnerToTimelineMediaBean implements Serializable {

                private static final long serialVersionUID = 9158738689027375749L;
                /**
                 * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
                 */
                private int count;
                /**
                 * Entries are kept in the order they were given. A null list means no entries were
                 * ever set, which is not the same as an empty page.
                 */
                private List<EdgesBeanXXX> edges;
                /**
                 * Paging state for this media list, kept apart from the comment paging that each
                 * media node carries.
                 */
                private PageInfoBean page_info;

                public int getCount() {
                    return count;
                }

                /**
                 * Returns the live list, so sorting, adding or removing through it changes the
                 * entries this bean reports.
                 */
                public List<EdgesBeanXXX> getEdges() {
                    return edges;
                }

                public PageInfoBean getPage_info() {
                    return page_info;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public void setEdges(List<EdgesBeanXXX> edges) {
                    this.edges = edges;
                }

                public void setPage_info(PageInfoBean page_info) {
                    this.page_info = page_info;
                }

                /**
                 * One media entry. Besides the node it carries type and adId, which sit beside the
                 * node rather than inside it, so an entry can exist with those two set and node
                 * still null.
                 */
                public static class EdgesBeanXXX implements Serializable {

                    private static final long serialVersionUID = -1155858452921342762L;
                    /**
                     * Null until setNode runs, because the constructor never sets it. Readers must
                     * check it before reaching into the media fields.
                     */
                    private NodeBeanXXX node;
                    private String type;
                    private String adId;

                    /**
                     * This is the only constructor, so every entry is created with a type and an
                     * adId, and either may be null. Code that builds entries must always pass
                     * both. For example, new EdgesBeanXXX(null, null) followed by setNode(n) gives
                     * an entry whose node is n and whose two extra fields stay null.
                     */
                    public EdgesBeanXXX(String type, String adId) {
                        this.type = type;
                        this.adId = adId;
                    }

                    public String getAdId() {
                        return adId;
                    }

                    /**
                     * May return null for entries built without a later setNode call.
                     */
                    public NodeBeanXXX getNode() {
                        return node;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setAdId(String adId) {
                        this.adId = adId;
                    }

                    public void setNode(NodeBeanXXX node) {
                        this.node = node;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    /**
                     * Full description of one media item. It declares no serialVersionUID, so the
                     * JVM computes one from the class structure. Adding, removing or retyping a
                     * member therefore makes earlier streams unreadable, and the same holds for
                     * every class nested inside it.
                     */
                    public static class NodeBeanXXX implements Serializable {

                        /**
                         * Null unless set. The streaming fields exist only inside DashInfoBean,
                         * not on the node itself.
                         */
                        private DashInfoBean dash_info;
                        private DimensionsBean dimensions;
                        private List<DisplayResourcesBean> display_resources;
                        private String display_url;
                        private EdgeMediaPreviewLikeBean edge_media_preview_like;
                        private EdgeMediaToCaptionBean edge_media_to_caption;
                        private EdgeMediaToCommentBean edge_media_to_comment;
                        private EdgeMediaToSponsorUserBean edge_media_to_sponsor_user;
                        private EdgeMediaToTaggedUserBean edge_media_to_tagged_user;
                        /**
                         * Typed only as Object, so any value can be stored. Java serialization of
                         * the tree then succeeds only if the object held here implements
                         * Serializable; otherwise writing throws NotSerializableException.
                         */
                        private Object gating_info;
                        private String id;
                        /**
                         * Same Object typing as gating_info, with the same serialization
                         * requirement on whatever is stored.
                         */
                        private Object location;
                        private String media_preview;
                        private OwnerBeanX owner;
                        private String shortcode;
                        /**
                         * Stored as a 32-bit int, so values above 2147483647 cannot be held, and
                         * passing a long requires a narrowing cast by the caller. It reads 0 when
                         * unset.
                         */
                        private int taken_at_timestamp;
                        /**
                         * Like the other primitive flags here, it is false when never set, so an
                         * unset value reads the same as an explicit false.
                         */
                        private boolean comments_disabled;
                        private List<ThumbnailResourcesBean> thumbnail_resources;
                        private String thumbnail_src;
                        private String tracking_token;
                        private String video_url;
                        /**
                         * Read through isIs_video, whose bean property name is is_video and
                         * matches this field. The flag is stored independently of video_url, so
                         * neither implies the other in this class.
                         */
                        private boolean is_video;
                        /**
                         * Zero until set and independent of is_video, so a non-video item can
                         * still carry a non-zero count if one is stored.
                         */
                        private int video_view_count;
                        private boolean viewer_can_reshare;
                        private boolean viewer_has_liked;
                        private boolean viewer_has_saved;
                        private boolean viewer_has_saved_to_collection;
                        private boolean viewer_in_photo_of_you;
                        /**
                         * The two leading underscores are kept in the field and in get__typename
                         * and set__typename, so the bean property name is __typename.
                         */
                        private String __typename;
                        private boolean should_log_client_event;

                        public DashInfoBean getDash_info() {
                            return dash_info;
                        }

                        public DimensionsBean getDimensions() {
                            return dimensions;
                        }

                        /**
                         * Returns the stored list itself, not a copy; every list getter in this
                         * tree behaves the same way.
                         */
                        public List<DisplayResourcesBean> getDisplay_resources() {
                            return display_resources;
                        }

                        public String getDisplay_url() {
                            return display_url;
                        }

                        public EdgeMediaPreviewLikeBean getEdge_media_preview_like() {
                            return edge_media_preview_like;
                        }

                        public EdgeMediaToCaptionBean getEdge_media_to_caption() {
                            return edge_media_to_caption;
                        }

                        public EdgeMediaToCommentBean getEdge_media_to_comment() {
                            return edge_media_to_comment;
                        }

                        public EdgeMediaToSponsorUserBean getEdge_media_to_sponsor_user() {
                            return edge_media_to_sponsor_user;
                        }

                        public EdgeMediaToTaggedUserBean getEdge_media_to_tagged_user() {
                            return edge_media_to_tagged_user;
                        }

                        public Object getGating_info() {
                            return gating_info;
                        }

                        public String getId() {
                            return id;
                        }

                        public Object getLocation() {
                            return location;
                        }

                        public String getMedia_preview() {
                            return media_preview;
                        }

                        public OwnerBeanX getOwner() {
                            return owner;
                        }

                        public String getShortcode() {
                            return shortcode;
                        }

                        /**
                         * Plain int read. This class applies no unit or time zone to it.
                         */
                        public int getTaken_at_timestamp() {
                            return taken_at_timestamp;
                        }

                        public List<ThumbnailResourcesBean> getThumbnail_resources() {
                            return thumbnail_resources;
                        }

                        public String getThumbnail_src() {
                            return thumbnail_src;
                        }

                        public String getTracking_token() {
                            return tracking_token;
                        }

                        public String getVideo_url() {
                            return video_url;
                        }

                        public int getVideo_view_count() {
                            return video_view_count;
                        }

                        public String get__typename() {
                            return __typename;
                        }

                        public boolean isComments_disabled() {
                            return comments_disabled;
                        }

                        public boolean isIs_video() {
                            return is_video;
                        }

                        public boolean isShould_log_client_event() {
                            return should_log_client_event;
                        }

                        public boolean isViewer_can_reshare() {
                            return viewer_can_reshare;
                        }

                        public boolean isViewer_has_liked() {
                            return viewer_has_liked;
                        }

                        public boolean isViewer_has_saved() {
                            return viewer_has_saved;
                        }

                        public boolean isViewer_has_saved_to_collection() {
                            return viewer_has_saved_to_collection;
                        }

                        public boolean isViewer_in_photo_of_you() {
                            return viewer_in_photo_of_you;
                        }

                        public void setComments_disabled(boolean comments_disabled) {
                            this.comments_disabled = comments_disabled;
                        }

                        public void setDash_info(DashInfoBean dash_info) {
                            this.dash_info = dash_info;
                        }

                        public void setDimensions(DimensionsBean dimensions) {
                            this.dimensions = dimensions;
                        }

                        public void setDisplay_resources(List<DisplayResourcesBean> display_resources) {
                            this.display_resources = display_resources;
                        }

                        public void setDisplay_url(String display_url) {
                            this.display_url = display_url;
                        }

                        public void setEdge_media_preview_like(EdgeMediaPreviewLikeBean edge_media_preview_like) {
                            this.edge_media_preview_like = edge_media_preview_like;
                        }

                        public void setEdge_media_to_caption(EdgeMediaToCaptionBean edge_media_to_caption) {
                            this.edge_media_to_caption = edge_media_to_caption;
                        }

                        public void setEdge_media_to_comment(EdgeMediaToCommentBean edge_media_to_comment) {
                            this.edge_media_to_comment = edge_media_to_comment;
                        }

                        public void setEdge_media_to_sponsor_user(EdgeMediaToSponsorUserBean edge_media_to_sponsor_user) {
                            this.edge_media_to_sponsor_user = edge_media_to_sponsor_user;
                        }

                        public void setEdge_media_to_tagged_user(EdgeMediaToTaggedUserBean edge_media_to_tagged_user) {
                            this.edge_media_to_tagged_user = edge_media_to_tagged_user;
                        }

                        public void setGating_info(Object gating_info) {
                            this.gating_info = gating_info;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public void setIs_video(boolean is_video) {
                            this.is_video = is_video;
                        }

                        public void setLocation(Object location) {
                            this.location = location;
                        }

                        public void setMedia_preview(String media_preview) {
                            this.media_preview = media_preview;
                        }

                        public void setOwner(OwnerBeanX owner) {
                            this.owner = owner;
                        }

                        public void setShortcode(String shortcode) {
                            this.shortcode = shortcode;
                        }

                        public void setShould_log_client_event(boolean should_log_client_event) {
                            this.should_log_client_event = should_log_client_event;
                        }

                        public void setTaken_at_timestamp(int taken_at_timestamp) {
                            this.taken_at_timestamp = taken_at_timestamp;
                        }

                        public void setThumbnail_resources(List<ThumbnailResourcesBean> thumbnail_resources) {
                            this.thumbnail_resources = thumbnail_resources;
                        }

                        public void setThumbnail_src(String thumbnail_src) {
                            this.thumbnail_src = thumbnail_src;
                        }

                        public void setTracking_token(String tracking_token) {
                            this.tracking_token = tracking_token;
                        }

                        public void setVideo_url(String video_url) {
                            this.video_url = video_url;
                        }

                        public void setVideo_view_count(int video_view_count) {
                            this.video_view_count = video_view_count;
                        }

                        public void setViewer_can_reshare(boolean viewer_can_reshare) {
                            this.viewer_can_reshare = viewer_can_reshare;
                        }

                        public void setViewer_has_liked(boolean viewer_has_liked) {
                            this.viewer_has_liked = viewer_has_liked;
                        }

                        public void setViewer_has_saved(boolean viewer_has_saved) {
                            this.viewer_has_saved = viewer_has_saved;
                        }

                        public void setViewer_has_saved_to_collection(boolean viewer_has_saved_to_collection) {
                            this.viewer_has_saved_to_collection = viewer_has_saved_to_collection;
                        }

                        public void setViewer_in_photo_of_you(boolean viewer_in_photo_of_you) {
                            this.viewer_in_photo_of_you = viewer_in_photo_of_you;
                        }

                        public void set__typename(String __typename) {
                            this.__typename = __typename;
                        }

                        /**
                         * Video streaming details: an eligibility flag, a quality count and an
                         * untyped manifest object. All three are independent, and nothing ties the
                         * count to the flag.
                         */
                        public static class DashInfoBean implements Serializable {

                            private boolean is_dash_eligible;
                            private int number_of_qualities;
                            /**
                             * Untyped like gating_info, so the held object must be serializable
                             * for the tree to be written.
                             */
                            private Object video_dash_manifest;

                            public int getNumber_of_qualities() {
                                return number_of_qualities;
                            }

                            public Object getVideo_dash_manifest() {
                                return video_dash_manifest;
                            }

                            public boolean isIs_dash_eligible() {
                                return is_dash_eligible;
                            }

                            public void setIs_dash_eligible(boolean is_dash_eligible) {
                                this.is_dash_eligible = is_dash_eligible;
                            }

                            public void setNumber_of_qualities(int number_of_qualities) {
                                this.number_of_qualities = number_of_qualities;
                            }

                            public void setVideo_dash_manifest(Object video_dash_manifest) {
                                this.video_dash_manifest = video_dash_manifest;
                            }
                        }

                        /**
                         * Height and width as ints. Both default to 0, so a 0 read here may mean
                         * the dimensions were never set, and nothing checks that they are
                         * positive.
                         */
                        public static class DimensionsBean implements Serializable {

                            private int height;
                            private int width;

                            public int getHeight() {
                                return height;
                            }

                            public int getWidth() {
                                return width;
                            }

                            public void setHeight(int height) {
                                this.height = height;
                            }

                            public void setWidth(int width) {
                                this.width = width;
                            }
                        }

                        /**
                         * One image variant with its configured height, width and address. The
                         * node's list of these keeps whatever order it was given, so a caller that
                         * wants a particular size must scan the list rather than assume the first
                         * or last entry is largest.
                         */
                        public static class DisplayResourcesBean implements Serializable {

                            private int config_height;
                            private int config_width;
                            private String src;

                            public int getConfig_height() {
                                return config_height;
                            }

                            public int getConfig_width() {
                                return config_width;
                            }

                            public String getSrc() {
                                return src;
                            }

                            public void setConfig_height(int config_height) {
                                this.config_height = config_height;
                            }

                            public void setConfig_width(int config_width) {
                                this.config_width = config_width;
                            }

                            public void setSrc(String src) {
                                this.src = src;
                            }
                        }

                        /**
                         * Like summary: a stored count plus a list of liking accounts. The count
                         * is not tied to the list length.
                         */
                        public static class EdgeMediaPreviewLikeBean implements Serializable {

                            /**
                             * Zero when unset, independent of how many edges are held.
                             */
                            private int count;
                            private List<EdgesBeanXX> edges;

                            public int getCount() {
                                return count;
                            }

                            public List<EdgesBeanXX> getEdges() {
                                return edges;
                            }

                            public void setCount(int count) {
                                this.count = count;
                            }

                            public void setEdges(List<EdgesBeanXX> edges) {
                                this.edges = edges;
                            }

                            /**
                             * Wraps one liking account in a node field, which is null until set.
                             */
                            public static class EdgesBeanXX implements Serializable {

                                private NodeBeanXX node;

                                public NodeBeanXX getNode() {
                                    return node;
                                }

                                public void setNode(NodeBeanXX node) {
                                    this.node = node;
                                }

                                /**
                                 * Minimal account reference with id, picture address and username.
                                 * All three are strings that default to null.
                                 */
                                public static class NodeBeanXX implements Serializable {

                                    private String id;
                                    private String profile_pic_url;
                                    private String username;

                                    public String getId() {
                                        return id;
                                    }

                                    public String getProfile_pic_url() {
                                        return profile_pic_url;
                                    }

                                    public String getUsername() {
                                        return username;
                                    }

                                    public void setId(String id) {
                                        this.id = id;
                                    }

                                    public void setProfile_pic_url(String profile_pic_url) {
                                        this.profile_pic_url = profile_pic_url;
                                    }

                                    public void setUsername(String username) {
                                        this.username = username;
                                    }
                                }
                            }
                        }

                        /**
                         * Caption holder: a list of edges, each wrapping a node with one text
                         * string. It stores no count, so the number of caption parts is
                         * edges.size() when the list is set. For example,
                         * getEdges().get(0).getNode().getText() throws IndexOutOfBoundsException
                         * on an empty list and NullPointerException if edges or node is null.
                         */
                        public static class EdgeMediaToCaptionBean implements Serializable {

                            private List<EdgesBean> edges;

                            public List<EdgesBean> getEdges() {
                                return edges;
                            }

                            public void setEdges(List<EdgesBean> edges) {
                                this.edges = edges;
                            }

                            /**
                             * Wraps one caption node, null until setNode runs.
                             */
                            public static class EdgesBean implements Serializable {

                                private NodeBean node;

                                public NodeBean getNode() {
                                    return node;
                                }

                                public void setNode(NodeBean node) {
                                    this.node = node;
                                }

                                /**
                                 * Single text field; null when never set.
                                 */
                                public static class NodeBean implements Serializable {

                                    private String text;

                                    public String getText() {
                                        return text;
                                    }

                                    public void setText(String text) {
                                        this.text = text;
                                    }
                                }
                            }
                        }

                        /**
                         * Comment summary: a stored count, the comment edges held and a paging
                         * state for comments that is separate from the media list's paging.
                         */
                        public static class EdgeMediaToCommentBean implements Serializable {

                            private int count;
                            private List<EdgesBeanX> edges;
                            /**
                             * PageInfoBeanX has the same two fields as PageInfoBean but is a
                             * distinct class, so a value of one cannot be assigned to the other.
                             */
                            private PageInfoBeanX page_info;

                            public int getCount() {
                                return count;
                            }

                            public List<EdgesBeanX> getEdges() {
                                return edges;
                            }

                            public PageInfoBeanX getPage_info() {
                                return page_info;
                            }

                            public void setCount(int count) {
                                this.count = count;
                            }

                            public void setEdges(List<EdgesBeanX> edges) {
                                this.edges = edges;
                            }

                            public void setPage_info(PageInfoBeanX page_info) {
                                this.page_info = page_info;
                            }

                            /**
                             * Wraps one comment node, null until setNode runs.
                             */
                            public static class EdgesBeanX implements Serializable {

                                private NodeBeanX node;

                                public NodeBeanX getNode() {
                                    return node;
                                }

                                public void setNode(NodeBeanX node) {
                                    this.node = node;
                                }

                                /**
                                 * One comment with its id, text, author, an int creation value and
                                 * two flags. The author is a separate OwnerBean that is null until
                                 * set.
                                 */
                                public static class NodeBeanX implements Serializable {

                                    /**
                                     * An int like taken_at_timestamp: 0 when unset and limited to
                                     * the int range.
                                     */
                                    private int created_at;
                                    private boolean did_report_as_spam;
                                    private String id;
                                    private OwnerBean owner;
                                    private String text;
                                    private boolean viewer_has_liked;

                                    public int getCreated_at() {
                                        return created_at;
                                    }

                                    public String getId() {
                                        return id;
                                    }

                                    public OwnerBean getOwner() {
                                        return owner;
                                    }

                                    public String getText() {
                                        return text;
                                    }

                                    public boolean isDid_report_as_spam() {
                                        return did_report_as_spam;
                                    }

                                    public boolean isViewer_has_liked() {
                                        return viewer_has_liked;
                                    }

                                    public void setCreated_at(int created_at) {
                                        this.created_at = created_at;
                                    }

                                    public void setDid_report_as_spam(boolean did_report_as_spam) {
                                        this.did_report_as_spam = did_report_as_spam;
                                    }

                                    public void setId(String id) {
                                        this.id = id;
                                    }

                                    public void setOwner(OwnerBean owner) {
                                        this.owner = owner;
                                    }

                                    public void setText(String text) {
                                        this.text = text;
                                    }

                                    public void setViewer_has_liked(boolean viewer_has_liked) {
                                        this.viewer_has_liked = viewer_has_liked;
                                    }

                                    /**
                                     * Comment author. Unlike OwnerBeanX on the media node, it also
                                     * records a verified flag and a picture address, and the two
                                     * types are not interchangeable.
                                     */
                                    public static class OwnerBean implements Serializable {

                                        private String id;
                                        private boolean is_verified;
                                        private String profile_pic_url;
                                        private String username;

                                        public String getId() {
                                            return id;
                                        }

                                        public String getProfile_pic_url() {
                                            return profile_pic_url;
                                        }

                                        public String getUsername() {
                                            return username;
                                        }

                                        public boolean isIs_verified() {
                                            return is_verified;
                                        }

                                        public void setId(String id) {
                                            this.id = id;
                                        }

                                        public void setIs_verified(boolean is_verified) {
                                            this.is_verified = is_verified;
                                        }

                                        public void setProfile_pic_url(String profile_pic_url) {
                                            this.profile_pic_url = profile_pic_url;
                                        }

                                        public void setUsername(String username) {
                                            this.username = username;
                                        }
                                    }
                                }
                            }

                            /**
                             * Comment paging pair. Like PageInfoBean, its flag defaults to false
                             * and its cursor to null, so an unfilled instance reads as the last
                             * page.
                             */
                            public static class PageInfoBeanX implements Serializable {

                                private String end_cursor;
                                private boolean has_next_page;

                                public String getEnd_cursor() {
                                    return end_cursor;
                                }

                                public boolean isHas_next_page() {
                                    return has_next_page;
                                }

                                public void setEnd_cursor(String end_cursor) {
                                    this.end_cursor = end_cursor;
                                }

                                public void setHas_next_page(boolean has_next_page) {
                                    this.has_next_page = has_next_page;
                                }
                            }
                        }

                        /**
                         * Edges are kept as a list of unknown element type, so entries come back
                         * as Object and must be cast by the reader. Serialization requires the
                         * list and its elements to be serializable.
                         */
                        public static class EdgeMediaToSponsorUserBean implements Serializable {
                            private List<?> edges;

                            public List<?> getEdges() {
                                return edges;
                            }

                            public void setEdges(List<?> edges) {
                                this.edges = edges;
                            }
                        }

                        /**
                         * Same unknown-element list as the sponsor holder, with the same casting
                         * and serialization needs.
                         */
                        public static class EdgeMediaToTaggedUserBean implements Serializable {

                            private List<?> edges;

                            public List<?> getEdges() {
                                return edges;
                            }

                            public void setEdges(List<?> edges) {
                                this.edges = edges;
                            }
                        }

                        /**
                         * Media owner with only id and username, separate from the comment
                         * author's OwnerBean.
                         */
                        public static class OwnerBeanX implements Serializable {

                            private String id;
                            private String username;

                            public String getId() {
                                return id;
                            }

                            public String getUsername() {
                                return username;
                            }

                            public void setId(String id) {
                                this.id = id;
                            }

                            public void setUsername(String username) {
                                this.username = username;
                            }
                        }

                        /**
                         * Has the same three fields as DisplayResourcesBean but is a separate
                         * class, so a list of one cannot be passed where a list of the other is
                         * expected.
                         */
                        public static class ThumbnailResourcesBean implements Serializable {

                            private int config_height;
                            private int config_width;
                            private String src;

                            public int getConfig_height() {
                                return config_height;
                            }

                            public int getConfig_width() {
                                return config_width;
                            }

                            public String getSrc() {
                                return src;
                            }

                            public void setConfig_height(int config_height) {
                                this.config_height = config_height;
                            }

                            public void setConfig_width(int config_width) {
                                this.config_width = config_width;
                            }

                            public void setSrc(String src) {
                                this.src = src;
                            }
                        }
                    }
                }

                /**
                 * Paging state for the media list. has_next_page defaults to false and end_cursor
                 * to null, so a page_info that was never filled reads as having no further page
                 * and no cursor.
                 */
                public static class PageInfoBean implements Serializable {

                    /**
                     * Declares its own identifier, unlike PageInfoBeanX, so only this paging class
                     * keeps a fixed stream identity across compatible edits.
                     */
                    private static final long serialVersionUID = 2532932573205066787L;
                    private String end_cursor;
                    /**
                     * Stored separately from end_cursor. This class neither requires a cursor when
                     * the flag is true nor clears the cursor when it is false.
                     */
                    private boolean has_next_page;

                    public String getEnd_cursor() {
                        return end_cursor;
                    }

                    public boolean isHas_next_page() {
                        return has_next_page;
                    }

                    public void setEnd_cursor(String end_cursor) {
                        this.end_cursor = end_cursor;
                    }

                    public void setHas_next_page(boolean has_next_page) {
                        this.has_next_page = has_next_page;
                    }
                }
            }
        }
    }

}
