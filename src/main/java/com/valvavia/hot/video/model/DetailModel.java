/*
 * Holds the part of a post's detail that every kind shares; the subclasses chosen by __typename
 * add the video or picture fields. Comment texts are reached as
 * getEdge_media_to_comment().getEdges().get(i).getNode().getText(), and any step is null when the
 * reply leaves it out.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A post's detail (graphql.shortcode_media). __typename tells the kind: GsonProvider reads
 * GraphVideo as VideoDetailModel and GraphSidecar as PicSlideCarDetailModel.
 */
public class DetailModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after fields are added,
     * as long as existing fields keep their types.
     */
    private static final long serialVersionUID = 1L;
    private String __typename;
    private boolean is_video;
    private EdgeMediaToCommentBean edge_media_to_comment;

    public String get__typename() {
        return __typename;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public EdgeMediaToCommentBean getEdge_media_to_comment() {
        return edge_media_to_comment;
    }

    /**
     * Wraps the comment list; edges is null rather than empty when the reply has none.
     */
    public static class EdgeMediaToCommentBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private ArrayList<EdgesBean> edges;

        public ArrayList<EdgesBean> getEdges() {
            return edges;
        }

        /**
         * One comment.
         */
        public static class EdgesBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private NodeBean node;

            public NodeBean getNode() {
                return node;
            }

            public static class NodeBean implements Serializable {
                private static final long serialVersionUID = 1L;
                private String text;

                public String getText() {
                    return text;
                }
            }
        }
    }
}
