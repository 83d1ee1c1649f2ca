/*
 * Holds a detail record whose edge_sidecar_to_children carries a list of child entries, each
 * wrapping one node with a display URL, a type name string and a video flag. Reading a child's URL
 * goes from the model to getEdges(), then to an EdgesBean, then to getNode(). Nothing here sets a
 * default, so any link in that chain can be null. Every class is Serializable with a fixed
 * serialVersionUID, so stored copies stay readable as long as the fields stay compatible.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PicSlideCarDetailModel extends DetailModel implements Serializable {
    private static final long serialVersionUID = 5524426441006003213L;

    private EdgeSidecarToChildrenBean edge_sidecar_to_children;

    public EdgeSidecarToChildrenBean getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }

    public void setEdge_sidecar_to_children(EdgeSidecarToChildrenBean edge_sidecar_to_children) {
        this.edge_sidecar_to_children = edge_sidecar_to_children;
    }

    /**
     * Static nested, so it can be built without a PicSlideCarDetailModel instance; the edges list
     * is kept and returned by reference, not copied.
     */
    public static class EdgeSidecarToChildrenBean implements Serializable {
        private static final long serialVersionUID = -7833378910392582624L;

        private ArrayList<EdgesBean> edges;

        public ArrayList<EdgesBean> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<EdgesBean> edges) {
            this.edges = edges;
        }

        public static class EdgesBean implements Serializable {
            private static final long serialVersionUID = 7085898246772400722L;

            private NodeBean node;

            public NodeBean getNode() {
                return node;
            }

            public void setNode(NodeBean node) {
                this.node = node;
            }

            public static class NodeBean implements Serializable {
                private static final long serialVersionUID = -9071150238581449184L;

                private String display_url;
                private String __typename;
                /**
                 * Reads false until set; the getter is isIs_video because the boolean accessor
                 * prefix is joined to the field name exactly as written.
                 */
                private boolean is_video;

                public String getDisplay_url() {
                    return display_url;
                }

                public String get__typename() {
                    return __typename;
                }

                public boolean isIs_video() {
                    return is_video;
                }

                public void setDisplay_url(String display_url) {
                    this.display_url = display_url;
                }

                public void setIs_video(boolean is_video) {
                    this.is_video = is_video;
                }

                public void set__typename(String __typename) {
                    this.__typename = __typename;
                }
            }
        }
    }
}
