/*
 * Holds an article in a user's collection: id, background, home-card image, title, column name and
 * a nested author record. The nested UserBean holds that user's token, nickname, creation time,
 * sign, role and ids. Each getter returns the stored value directly, so the nested user and its
 * image list are shared with every caller.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserCollectArticleEntity {

    private String _id;
    private String background;
    /**
     * Null until set; callers reading nested user fields must check it first.
     */
    private UserBean user;
    private String home_card_image;
    private String title;
    private String special_column_name;

    public String getBackground() {
        return background;
    }

    public String getHome_card_image() {
        return home_card_image;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public String get_id() {
        return _id;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setHome_card_image(String home_card_image) {
        this.home_card_image = home_card_image;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Declared static, so it can be created without an outer article instance, for example by a
     * reflective deserializer or by plain new UserBean().
     */
    public static class UserBean {

        private String usertoken;
        private String nickname;
        /**
         * The creation time is kept as an unparsed String.
         */
        private String created;
        private String sign;
        private String userrole;
        /**
         * The user has three separate identifiers here: this String _id, the int userid and
         * usertoken. None is derived from another, so each must be set on its own.
         */
        private String _id;
        /**
         * An int, so only values within the 32-bit signed range can be stored.
         */
        private int userid;
        private String artist_id;
        private List<String> image;

        public String getArtist_id() {
            return artist_id;
        }

        public String getCreated() {
            return created;
        }

        public List<String> getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSign() {
            return sign;
        }

        public int getUserid() {
            return userid;
        }

        public String getUserrole() {
            return userrole;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public String get_id() {
            return _id;
        }

        public void setArtist_id(String artist_id) {
            this.artist_id = artist_id;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setImage(List<String> image) {
            this.image = image;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUserrole(String userrole) {
            this.userrole = userrole;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
