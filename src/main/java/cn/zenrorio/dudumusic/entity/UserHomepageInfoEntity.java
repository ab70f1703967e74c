/*
 * Bundles a user's profile fields, counters and nested data (an image list, banners, topics, VIP
 * records and an iron-fans object) into one object that can travel through an Android Parcel.
 * Plain getters and setters read and write the fields directly and hand back the same list
 * references they hold. writeToParcel flattens the fields in one fixed sequence, and the protected
 * Parcel constructor reads them back in that identical sequence. CREATOR is the hook the platform
 * calls to run that constructor. Any field added, removed or retyped must change in both places at
 * the same position, or every later field is read from the wrong bytes.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.topic.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class UserHomepageInfoEntity implements Parcelable {
    private int userid;
    private String usertoken;
    private String nickname;
    private int sex;
    private String join_date;
    private String constellation;
    private String sign;
    private String visit_shop_id;
    private String visit_shop_name;
    /**
     * Declared here, but written near the end of the parcel as a single byte after ironFans.
     * Declaration order does not govern the parcel layout.
     */
    private boolean banned;
    private String background_image;
    private String country;
    private String province;
    private String city;
    private int level;
    private int nicecount;
    private int usertype;
    private String userrole;
    private int iron_fans_type;
    private String auth_info;
    private String auth_icon;
    private int cannice;
    private int mylike;
    private int topic_count;
    /**
     * The list fields are held by reference, and the getters return those same lists, so changes a
     * caller makes to a returned list show up in this object.
     */
    private List<String> image;
    private List<UserHomepageBannerEntity> banners;
    private List<TopicEntity> topics;
    private List<UserVipEntity> vip;
    private IronFansEntity ironFans;

    /**
     * Leaves every int at 0, banned at false and every reference, including all lists, at null
     * until the setters fill them.
     */
    public UserHomepageInfoEntity() {}

    public String getAuth_icon() {
        return auth_icon;
    }

    public String getAuth_info() {
        return auth_info;
    }

    public String getBackground_image() {
        return background_image;
    }

    public List<UserHomepageBannerEntity> getBanners() {
        return banners;
    }

    public int getCannice() {
        return cannice;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCountry() {
        return country;
    }

    public List<String> getImage() {
        return image;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public int getIron_fans_type() {
        return iron_fans_type;
    }

    public String getJoin_date() {
        return join_date;
    }

    public int getLevel() {
        return level;
    }

    public int getMylike() {
        return mylike;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public List<TopicEntity> getTopics() {
        return topics;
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

    public int getUsertype() {
        return usertype;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public String getVisit_shop_id() {
        return visit_shop_id;
    }

    public String getVisit_shop_name() {
        return visit_shop_name;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setAuth_info(String auth_info) {
        this.auth_info = auth_info;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setBanners(List<UserHomepageBannerEntity> banners) {
        this.banners = banners;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setIron_fans_type(int iron_fans_type) {
        this.iron_fans_type = iron_fans_type;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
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

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public void setVisit_shop_id(String visit_shop_id) {
        this.visit_shop_id = visit_shop_id;
    }

    public void setVisit_shop_name(String visit_shop_name) {
        this.visit_shop_name = visit_shop_name;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each call must line up one-to-one with a read
        // of the same type in the Parcel constructor.
        dest.writeInt(this.userid);
        dest.writeString(this.usertoken);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeString(this.join_date);
        dest.writeString(this.constellation);
        dest.writeString(this.sign);
        dest.writeString(this.visit_shop_id);
        dest.writeString(this.visit_shop_name);
        dest.writeString(this.background_image);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeInt(this.level);
        dest.writeInt(this.nicecount);
        dest.writeInt(this.usertype);
        dest.writeString(this.userrole);
        dest.writeInt(this.iron_fans_type);
        dest.writeString(this.auth_info);
        dest.writeString(this.auth_icon);
        dest.writeInt(this.cannice);
        dest.writeInt(this.mylike);
        dest.writeInt(this.topic_count);
        // A null list is written as a -1 length marker, which the matching createStringArrayList
        // or createTypedArrayList call turns back into null.
        dest.writeStringList(this.image);
        dest.writeTypedList(this.topics);
        // writeParcelable records the object's class name before its contents so the reader can
        // find its creator. A null ironFans is written as a null marker and read back as null.
        dest.writeParcelable(this.ironFans, flags);
        // The flag is encoded as byte 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.banned ? (byte) 1 : (byte) 0);
        // banners goes through the generic writeList, which tags each element with its type.
        // topics and vip instead use typed lists read back through their CREATORs.
        dest.writeList(this.banners);
        dest.writeTypedList(this.vip);
    }

    protected UserHomepageInfoEntity(Parcel in) {
        this.userid = in.readInt();
        this.usertoken = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.join_date = in.readString();
        this.constellation = in.readString();
        this.sign = in.readString();
        this.visit_shop_id = in.readString();
        this.visit_shop_name = in.readString();
        this.background_image = in.readString();
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.level = in.readInt();
        this.nicecount = in.readInt();
        this.usertype = in.readInt();
        this.userrole = in.readString();
        this.iron_fans_type = in.readInt();
        this.auth_info = in.readString();
        this.auth_icon = in.readString();
        this.cannice = in.readInt();
        this.mylike = in.readInt();
        this.topic_count = in.readInt();
        this.image = in.createStringArrayList();
        this.topics = in.createTypedArrayList(TopicEntity.CREATOR);
        // Passing the class loader of IronFansEntity lets the class name stored by writeParcelable
        // be resolved.
        this.ironFans = in.readParcelable(IronFansEntity.class.getClassLoader());
        this.banned = in.readByte() != 0;
        // readList fills an existing list, so a fresh ArrayList is created first. A banners list
        // written as null therefore comes back empty rather than null.
        this.banners = new ArrayList<UserHomepageBannerEntity>();
        in.readList(this.banners, UserHomepageBannerEntity.class.getClassLoader());
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
    }

    /**
     * Required by the Parcelable contract. createFromParcel rebuilds an instance from the bytes
     * that writeToParcel produced.
     */
    public static final Parcelable.Creator<UserHomepageInfoEntity> CREATOR = new Parcelable.Creator<UserHomepageInfoEntity>() {
        @Override
        public UserHomepageInfoEntity createFromParcel(Parcel source) {
            return new UserHomepageInfoEntity(source);
        }

        @Override
        public UserHomepageInfoEntity[] newArray(int size) {
            return new UserHomepageInfoEntity[size];
        }
    };

}
