/*
 * Unwraps a post page's reply: callers go through getGraphql() and then getShortcode_media(), and
 * either one is null when the reply lacks that level.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;

/**
 * A post page's data: graphql.shortcode_media holds the post's detail.
 */
public class DetailRequest implements Serializable {
    private GraphqlBean graphql;

    public GraphqlBean getGraphql() {
        return graphql;
    }

    public static class GraphqlBean implements Serializable {
        private DetailModel shortcode_media;

        public DetailModel getShortcode_media() {
            return shortcode_media;
        }
    }
}
