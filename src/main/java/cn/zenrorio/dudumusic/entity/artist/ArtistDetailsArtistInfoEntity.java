/*
 * Holds the artist part of an artist detail page: profile strings, fan-club numbers, image and
 * token lists, a contributors list and a single nested voting-song record. It sits under
 * ArtistDetailsInfoEntity, and its accessors only store and return fields, with no derived values
 * or checks. Lists are kept by reference, so this holder and whoever passed or read a list share
 * the same object.
 */
package cn.zenrorio.dudumusic.entity.artist;

import java.util.List;

public class ArtistDetailsArtistInfoEntity {
    /**
     * userid is a String here, while userids below holds Integers and the article author type
     * keeps userid as an int, so matching ids across these types needs a conversion.
     */
    private String _id, shareurl, sign, fans_club_name, city, introduce_url, userid, introduce, nickname, name, contributors_title;
    /**
     * These ints default to 0 when never set, so a 0 fan-club level or status can't be told apart
     * from an absent value.
     */
    private int fans_club_user_count, cannice, fans_club_user_status, fans_club_user_level, dynamic_total, sex, nicecount;
    /**
     * home_introduce, dmimage and usertokens are String lists; image is declared separately below
     * with the same type.
     */
    private List<String> home_introduce, dmimage, usertokens;
    /**
     * Each contributor carries only a usertoken and an image string.
     */
    private List<ArtistFansClubContributorsEntity> contributors;
    private List<Integer> userids;
    private List<String> image;
    /**
     * Holds a single ArtistVotingSong, not a list; it stays null until set.
     */
    private ArtistVotingSong voting_songs;

    public int getCannice() {
        return cannice;
    }

    public String getCity() {
        return city;
    }

    public List<ArtistFansClubContributorsEntity> getContributors() {
        return contributors;
    }

    public String getContributors_title() {
        return contributors_title;
    }

    public List<String> getDmimage() {
        return dmimage;
    }

    public int getDynamic_total() {
        return dynamic_total;
    }

    public String getFans_club_name() {
        return fans_club_name;
    }

    public int getFans_club_user_count() {
        return fans_club_user_count;
    }

    public int getFans_club_user_level() {
        return fans_club_user_level;
    }

    public int getFans_club_user_status() {
        return fans_club_user_status;
    }

    public List<String> getHome_introduce() {
        return home_introduce;
    }

    public List<String> getImage() {
        return image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIntroduce_url() {
        return introduce_url;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getSign() {
        return sign;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Returns the stored list of boxed Integers; unboxing a null element from it would throw
     * NullPointerException.
     */
    public List<Integer> getUserids() {
        return userids;
    }

    public List<String> getUsertokens() {
        return usertokens;
    }

    public ArtistVotingSong getVoting_songs() {
        return voting_songs;
    }

    public String get_id() {
        return _id;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContributors(List<ArtistFansClubContributorsEntity> contributors) {
        this.contributors = contributors;
    }

    public void setContributors_title(String contributors_title) {
        this.contributors_title = contributors_title;
    }

    public void setDmimage(List<String> dmimage) {
        this.dmimage = dmimage;
    }

    public void setDynamic_total(int dynamic_total) {
        this.dynamic_total = dynamic_total;
    }

    public void setFans_club_name(String fans_club_name) {
        this.fans_club_name = fans_club_name;
    }

    public void setFans_club_user_count(int fans_club_user_count) {
        this.fans_club_user_count = fans_club_user_count;
    }

    public void setFans_club_user_level(int fans_club_user_level) {
        this.fans_club_user_level = fans_club_user_level;
    }

    public void setFans_club_user_status(int fans_club_user_status) {
        this.fans_club_user_status = fans_club_user_status;
    }

    public void setHome_introduce(List<String> home_introduce) {
        this.home_introduce = home_introduce;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduce_url(String introduce_url) {
        this.introduce_url = introduce_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserids(List<Integer> userids) {
        this.userids = userids;
    }

    public void setUsertokens(List<String> usertokens) {
        this.usertokens = usertokens;
    }

    /**
     * Replaces the nested voting record by reference, so later changes the caller makes to that
     * object show through the getter.
     */
    public void setVoting_songs(ArtistVotingSong voting_songs) {
        this.voting_songs = voting_songs;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
