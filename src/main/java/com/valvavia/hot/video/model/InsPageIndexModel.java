/*
 * Models a nested serializable tree: the top object carries a config holding one token string, a
 * plain rhx_gis string, and entry data whose ProfilePage list wraps graphql objects that each hold
 * a user of type InsQueryHashModel.DataBean.UserBean. Callers reach a user by walking
 * getEntry_data, getProfilePage, a list element, getGraphql and getUser, and any step can yield
 * null when unset.
 */
package com.valvavia.hot.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape and any change to its members changes that value.
 */
public class InsPageIndexModel implements Serializable {

    private ConfigBean config;
    private EntryDataBean entry_data;

    private String rhx_gis;

    public ConfigBean getConfig() {
        return config;
    }

    public EntryDataBean getEntry_data() {
        return entry_data;
    }

    public String getRhx_gis() {
        return rhx_gis;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public void setEntry_data(EntryDataBean entry_data) {
        this.entry_data = entry_data;
    }

    public void setRhx_gis(String rhx_gis) {
        this.rhx_gis = rhx_gis;
    }

    public static class ConfigBean implements Serializable {

        private String csrf_token;

        public String getCsrf_token() {
            return csrf_token;
        }

        public void setCsrf_token(String csrf_token) {
            this.csrf_token = csrf_token;
        }
    }

    public static class EntryDataBean implements Serializable {
        private List<ProfilePageBean> ProfilePage;

        public List<ProfilePageBean> getProfilePage() {
            return ProfilePage;
        }

        public void setProfilePage(List<ProfilePageBean> ProfilePage) {
            this.ProfilePage = ProfilePage;
        }

        public static class ProfilePageBean implements Serializable{
            private GraphqlBean graphql;

            public GraphqlBean getGraphql() {
                return graphql;
            }

            public void setGraphql(GraphqlBean graphql) {
                this.graphql = graphql;
            }

            public static class GraphqlBean implements Serializable{
                /**
                 * Reuses the user type from InsQueryHashModel, so both models share one user
                 * shape.
                 */
                private InsQueryHashModel.DataBean.UserBean user;

                public InsQueryHashModel.DataBean.UserBean getUser() {
                    return user;
                }

                public void setUser(InsQueryHashModel.DataBean.UserBean user) {
                    this.user = user;
                }
            }
        }
    }
}
