/*
 * Carries one user's homepage data and makes the whole tree Parcelable. It holds profile strings
 * and int counters, a list of image strings, lists of TopicEntity, UserHomepageBannerEntity and
 * UserVipEntity items, and a nested IronFansEntity. writeToParcel writes everything in one fixed
 * sequence, and the protected Parcel constructor reads it back in that sequence. CREATOR hands the
 * Parcel to that constructor. The nested values use three different Parcel mechanisms, so each
 * write call must stay paired with its matching read call.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.aaNew.entity.topic.TopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户主页信息
 */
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
     * Must implement Parcelable, since writeParcelable and readParcelable are used for it.
     */
    private IronFansEntity ironFans;
    private boolean banned;
    private List<String> image;
    /**
     * TopicEntity must expose a CREATOR, which createTypedArrayList uses to rebuild each element.
     */
    private List<TopicEntity> topics;
    /**
     * Unlike topics and vip, this list uses the generic writeList and readList, so each element
     * carries its own type information in the Parcel.
     */
    private List<UserHomepageBannerEntity> banners;
    private List<UserVipEntity> vip;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVisit_shop_id() {
        return visit_shop_id;
    }

    public void setVisit_shop_id(String visit_shop_id) {
        this.visit_shop_id = visit_shop_id;
    }

    public String getVisit_shop_name() {
        return visit_shop_name;
    }

    public void setVisit_shop_name(String visit_shop_name) {
        this.visit_shop_name = visit_shop_name;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public int getIron_fans_type() {
        return iron_fans_type;
    }

    public void setIron_fans_type(int iron_fans_type) {
        this.iron_fans_type = iron_fans_type;
    }

    public String getAuth_info() {
        return auth_info;
    }

    public void setAuth_info(String auth_info) {
        this.auth_info = auth_info;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public List<UserHomepageBannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<UserHomepageBannerEntity> banners) {
        this.banners = banners;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this sequence item for item, from userid first to vip
        // last. A write moved or inserted without the matching read shifts every later value, so
        // ints would be read as strings or lists from the wrong offset.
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
        // writeStringList writes the size and then each string. createStringArrayList reads them
        // back into a new ArrayList.
        dest.writeStringList(this.image);
        // writeTypedList writes only element contents and no class names, so the reader has to
        // supply TopicEntity.CREATOR itself.
        dest.writeTypedList(this.topics);
        // writeParcelable writes the class name ahead of the contents, which is why the reader
        // passes a class loader instead of a CREATOR. A null reference is written as a marker and
        // read back as null.
        dest.writeParcelable(this.ironFans, flags);
        // A boolean is written as one byte, 1 or 0, and any non-zero byte is read back as true.
        dest.writeByte(this.banned ? (byte) 1 : (byte) 0);
        // writeList passes each banner through writeValue with a type tag, so banners are rebuilt
        // from their own class information instead of a CREATOR passed here.
        dest.writeList(this.banners);
        dest.writeTypedList(this.vip);
    }

    /**
     * Leaves lists and the nested object null, ints 0 and banned false.
     */
    public UserHomepageInfoEntity() {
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
        // The IronFansEntity class loader loads the class named in the Parcel when the object is
        // recreated.
        this.ironFans = in.readParcelable(IronFansEntity.class.getClassLoader());
        this.banned = in.readByte() != 0;
        // A new list is created first because readList appends into the list it receives. After
        // this step banners refers to a list object whatever was written.
        this.banners = new ArrayList<UserHomepageBannerEntity>();
        in.readList(this.banners, UserHomepageBannerEntity.class.getClassLoader());
        // This is the last read, matching the last write. createTypedArrayList must stay paired
        // with writeTypedList in writeToParcel.
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
    }

    /**
     * Android reads this static field to unmarshal the type. newArray only allocates an array of
     * null slots.
     */
    public static final Creator<UserHomepageInfoEntity> CREATOR = new Creator<UserHomepageInfoEntity>() {
        @Override
        public UserHomepageInfoEntity createFromParcel(Parcel source) {
            return new UserHomepageInfoEntity(source);
        }

        @Override
        public UserHomepageInfoEntity[] newArray(int size) {
            return new UserHomepageInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }
}
