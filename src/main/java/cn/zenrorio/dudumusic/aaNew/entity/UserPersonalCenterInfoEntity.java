/*
 * Carries a large flat set of strings, doubles, ints, booleans, lists and two nested Parcelable
 * objects as a mutable bean that can be passed between Android components. Callers fill it through
 * plain setters or the no-argument constructor and read it back through matching getters. To cross
 * a Parcel, writeToParcel flattens every field in one fixed sequence; CREATOR then calls the
 * protected Parcel constructor, which reads the values back in exactly that sequence. No field
 * names, tags or version markers are written, so the write order and the read order are the whole
 * contract and must always change together.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPersonalCenterInfoEntity implements Parcelable {

    private String QQ;
    private String WB;
    private String WX;
    private String createdate;
    /**
     * Both balances travel as 8-byte doubles via writeDouble/readDouble, so the parcel round trip
     * keeps their exact double value, including fractional amounts.
     */
    private double duMoney;
    private double money;
    private int nicecount;
    private String nickname;
    private int points;
    private int sex;
    private String sign;
    private int userid;
    private String userrole;
    private String usertoken;
    private int usertype;
    private String birthday;
    private double TMoney;
    /**
     * Booleans have no direct Parcel slot here; each one is packed into a single byte on write and
     * unpacked on read.
     */
    private boolean is_exist_mobile;
    private int level;
    private int levelRange;
    private String levelName;
    private int levelPoints;
    private int mylike;
    private String artist_name;
    private String artist_headimg;
    private String artistid;
    private boolean spDeposit;
    private String unitname;
    private int nextLevelPoints;
    private int member_coupon_num;
    private int couponnum;
    private int couponnum_will_expire;
    private int ticketnumber;
    private int lognumber;
    private int messageCount;
    private int noticeCount;
    private int ordernum;
    private int cannice;
    private double toTMoney;
    private int member_level;
    private String member_level_name;
    private String member_banner_desc;
    private String member_banner_url;
    private int book_seat_count;
    private int collectCount;
    private int tasksCount;
    private int wine_coupon_total;
    private int wine_coupon_will_soon_expire;
    private int live_interaction_count;
    /**
     * Nested object marshaled with writeParcelable, so it may be null and its own class must
     * implement Parcelable with a CREATOR.
     */
    private PersonalCenterPopupEntity popup;
    /**
     * String lists go through writeStringList/createStringArrayList, which preserve order,
     * duplicates and a null list.
     */
    private List<String> image;
    /**
     * Element type is Object, so the list is marshaled with the generic writeList; each element
     * must be a value Parcel.writeValue can handle, or writing throws at runtime.
     */
    private List<Object> blacklist;
    private List<String> member_banner_images;
    private String photoNumber;
    private String couponnum_will_expire_title;
    private boolean is_show_points_mall;
    private int dynamic_count;
    /**
     * Second nested Parcelable, written after dynamic_count and read back with the IronFansEntity
     * class loader.
     */
    private IronFansEntity ironFans;

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWB() {
        return WB;
    }

    public void setWB(String WB) {
        this.WB = WB;
    }

    public String getWX() {
        return WX;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public double getDuMoney() {
        return duMoney;
    }

    public void setDuMoney(double duMoney) {
        this.duMoney = duMoney;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public double getTMoney() {
        return TMoney;
    }

    public void setTMoney(double TMoney) {
        this.TMoney = TMoney;
    }

    /**
     * Plain accessor; the value crosses a parcel as byte 1 or 0 and comes back as true only when
     * the byte is nonzero.
     */
    public boolean isIs_exist_mobile() {
        return is_exist_mobile;
    }

    public void setIs_exist_mobile(boolean is_exist_mobile) {
        this.is_exist_mobile = is_exist_mobile;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelPoints() {
        return levelPoints;
    }

    public void setLevelPoints(int levelPoints) {
        this.levelPoints = levelPoints;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getArtist_headimg() {
        return artist_headimg;
    }

    public void setArtist_headimg(String artist_headimg) {
        this.artist_headimg = artist_headimg;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public int getNextLevelPoints() {
        return nextLevelPoints;
    }

    public void setNextLevelPoints(int nextLevelPoints) {
        this.nextLevelPoints = nextLevelPoints;
    }

    public int getMember_coupon_num() {
        return member_coupon_num;
    }

    public void setMember_coupon_num(int member_coupon_num) {
        this.member_coupon_num = member_coupon_num;
    }

    public int getCouponnum() {
        return couponnum;
    }

    public void setCouponnum(int couponnum) {
        this.couponnum = couponnum;
    }

    public int getCouponnum_will_expire() {
        return couponnum_will_expire;
    }

    public void setCouponnum_will_expire(int couponnum_will_expire) {
        this.couponnum_will_expire = couponnum_will_expire;
    }

    public String getCouponnum_will_expire_title() {
        return couponnum_will_expire_title;
    }

    public void setCouponnum_will_expire_title(String couponnum_will_expire_title) {
        this.couponnum_will_expire_title = couponnum_will_expire_title;
    }

    public int getTicketnumber() {
        return ticketnumber;
    }

    public void setTicketnumber(int ticketnumber) {
        this.ticketnumber = ticketnumber;
    }

    public int getLognumber() {
        return lognumber;
    }

    public void setLognumber(int lognumber) {
        this.lognumber = lognumber;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(int ordernum) {
        this.ordernum = ordernum;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public double getToTMoney() {
        return toTMoney;
    }

    public void setToTMoney(double toTMoney) {
        this.toTMoney = toTMoney;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public String getMember_level_name() {
        return member_level_name;
    }

    public void setMember_level_name(String member_level_name) {
        this.member_level_name = member_level_name;
    }

    public String getMember_banner_desc() {
        return member_banner_desc;
    }

    public void setMember_banner_desc(String member_banner_desc) {
        this.member_banner_desc = member_banner_desc;
    }

    public String getMember_banner_url() {
        return member_banner_url;
    }

    public void setMember_banner_url(String member_banner_url) {
        this.member_banner_url = member_banner_url;
    }

    public int getBook_seat_count() {
        return book_seat_count;
    }

    public void setBook_seat_count(int book_seat_count) {
        this.book_seat_count = book_seat_count;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getTasksCount() {
        return tasksCount;
    }

    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public int getWine_coupon_total() {
        return wine_coupon_total;
    }

    public void setWine_coupon_total(int wine_coupon_total) {
        this.wine_coupon_total = wine_coupon_total;
    }

    public int getWine_coupon_will_soon_expire() {
        return wine_coupon_will_soon_expire;
    }

    public void setWine_coupon_will_soon_expire(int wine_coupon_will_soon_expire) {
        this.wine_coupon_will_soon_expire = wine_coupon_will_soon_expire;
    }

    public PersonalCenterPopupEntity getPopup() {
        return popup;
    }

    public void setPopup(PersonalCenterPopupEntity popup) {
        this.popup = popup;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds or removes entries changes
     * this object and what the next writeToParcel writes.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public List<Object> getBlacklist() {
        return blacklist;
    }

    /**
     * Whatever list is set here, the unparceled copy always holds a fresh ArrayList, because the
     * Parcel constructor creates one before reading into it.
     */
    public void setBlacklist(List<Object> blacklist) {
        this.blacklist = blacklist;
    }

    public List<String> getMember_banner_images() {
        return member_banner_images;
    }

    public void setMember_banner_images(List<String> member_banner_images) {
        this.member_banner_images = member_banner_images;
    }

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public boolean isIs_show_points_mall() {
        return is_show_points_mall;
    }

    public void setIs_show_points_mall(boolean is_show_points_mall) {
        this.is_show_points_mall = is_show_points_mall;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public boolean isIs_allow_dynamic() {
        return is_allow_dynamic;
    }

    public void setIs_allow_dynamic(boolean is_allow_dynamic) {
        this.is_allow_dynamic = is_allow_dynamic;
    }

    public boolean isIs_allow_live() {
        return is_allow_live;
    }

    public void setIs_allow_live(boolean is_allow_live) {
        this.is_allow_live = is_allow_live;
    }

    public boolean isIs_allow_birthday() {
        return is_allow_birthday;
    }

    public void setIs_allow_birthday(boolean is_allow_birthday) {
        this.is_allow_birthday = is_allow_birthday;
    }

    public int getLive_interaction_count() {
        return live_interaction_count;
    }

    public void setLive_interaction_count(int live_interaction_count) {
        this.live_interaction_count = live_interaction_count;
    }

    /**
     * Returns the held list directly; it is null until set, and a null list written with
     * writeTypedList reads back as null.
     */
    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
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

    public boolean isIs_enable_vip_upgrade() {
        return is_enable_vip_upgrade;
    }

    public void setIs_enable_vip_upgrade(boolean is_enable_vip_upgrade) {
        this.is_enable_vip_upgrade = is_enable_vip_upgrade;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These fields are declared after the accessors but still take part in parceling; they are
     * written and read last, after ironFans, in this declaration order.
     */
    private boolean is_allow_dynamic;
    private boolean is_allow_live;
    private boolean is_allow_birthday;
    private List<UserVipEntity> vip;
    private String country;
    private String province;
    private String city;
    private boolean is_enable_vip_upgrade;
    private int status;

    /**
     * Leaves every field at its Java default: numbers 0, booleans false, Strings, lists and nested
     * objects null.
     */
    public UserPersonalCenterInfoEntity() {
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them; a field added,
     * removed or reordered here but not there shifts every later read. For example, moving the int
     * nicecount ahead of the double money would make the reader take 8 bytes for money from a
     * 4-byte int plus the next value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.QQ);
        dest.writeString(this.WB);
        dest.writeString(this.WX);
        dest.writeString(this.createdate);
        dest.writeDouble(this.duMoney);
        dest.writeDouble(this.money);
        dest.writeInt(this.nicecount);
        dest.writeString(this.nickname);
        dest.writeInt(this.points);
        dest.writeInt(this.sex);
        dest.writeString(this.sign);
        dest.writeInt(this.userid);
        dest.writeString(this.userrole);
        dest.writeString(this.usertoken);
        dest.writeInt(this.usertype);
        dest.writeString(this.birthday);
        dest.writeDouble(this.TMoney);
        // true becomes byte 1 and false byte 0; the reader maps any nonzero byte back to true.
        dest.writeByte(this.is_exist_mobile ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.levelRange);
        dest.writeString(this.levelName);
        dest.writeInt(this.levelPoints);
        dest.writeInt(this.mylike);
        dest.writeString(this.artist_name);
        dest.writeString(this.artist_headimg);
        dest.writeString(this.artistid);
        dest.writeByte(this.spDeposit ? (byte) 1 : (byte) 0);
        dest.writeString(this.unitname);
        dest.writeInt(this.nextLevelPoints);
        dest.writeInt(this.member_coupon_num);
        dest.writeInt(this.couponnum);
        dest.writeInt(this.couponnum_will_expire);
        dest.writeInt(this.ticketnumber);
        dest.writeInt(this.lognumber);
        dest.writeInt(this.messageCount);
        dest.writeInt(this.noticeCount);
        dest.writeInt(this.ordernum);
        dest.writeInt(this.cannice);
        dest.writeDouble(this.toTMoney);
        dest.writeInt(this.member_level);
        dest.writeString(this.member_level_name);
        dest.writeString(this.member_banner_desc);
        dest.writeString(this.member_banner_url);
        dest.writeInt(this.book_seat_count);
        dest.writeInt(this.collectCount);
        dest.writeInt(this.tasksCount);
        dest.writeInt(this.wine_coupon_total);
        dest.writeInt(this.wine_coupon_will_soon_expire);
        dest.writeInt(this.live_interaction_count);
        // flags is passed through unchanged to the nested object; writeParcelable also writes the
        // nested class name so the reader can find its CREATOR.
        dest.writeParcelable(this.popup, flags);
        dest.writeStringList(this.image);
        // writeList writes a length and then a type tag per element, which lets readList rebuild
        // mixed element types.
        dest.writeList(this.blacklist);
        dest.writeStringList(this.member_banner_images);
        dest.writeString(this.photoNumber);
        dest.writeString(this.couponnum_will_expire_title);
        dest.writeByte(this.is_show_points_mall ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dynamic_count);
        dest.writeParcelable(this.ironFans, flags);
        // The three flags and the trailing fields come from the declarations below the accessors;
        // they must stay last here to match the tail of the constructor.
        dest.writeByte(this.is_allow_dynamic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_allow_live ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_allow_birthday ? (byte) 1 : (byte) 0);
        // writeTypedList writes no class name for the elements, so the reader must name the
        // element CREATOR itself, as the constructor does with UserVipEntity.CREATOR.
        dest.writeTypedList(this.vip);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeByte(this.is_enable_vip_upgrade ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, consuming exactly one value per
     * field. Each read advances the Parcel position, so the order of these assignments is
     * significant even though they touch different fields. In the shown code it is reached only
     * through CREATOR.
     */
    protected UserPersonalCenterInfoEntity(Parcel in) {
        this.QQ = in.readString();
        this.WB = in.readString();
        this.WX = in.readString();
        this.createdate = in.readString();
        this.duMoney = in.readDouble();
        this.money = in.readDouble();
        this.nicecount = in.readInt();
        this.nickname = in.readString();
        this.points = in.readInt();
        this.sex = in.readInt();
        this.sign = in.readString();
        this.userid = in.readInt();
        this.userrole = in.readString();
        this.usertoken = in.readString();
        this.usertype = in.readInt();
        this.birthday = in.readString();
        this.TMoney = in.readDouble();
        // Any nonzero byte gives true; writeToParcel only ever writes 1 or 0.
        this.is_exist_mobile = in.readByte() != 0;
        this.level = in.readInt();
        this.levelRange = in.readInt();
        this.levelName = in.readString();
        this.levelPoints = in.readInt();
        this.mylike = in.readInt();
        this.artist_name = in.readString();
        this.artist_headimg = in.readString();
        this.artistid = in.readString();
        this.spDeposit = in.readByte() != 0;
        this.unitname = in.readString();
        this.nextLevelPoints = in.readInt();
        this.member_coupon_num = in.readInt();
        this.couponnum = in.readInt();
        this.couponnum_will_expire = in.readInt();
        this.ticketnumber = in.readInt();
        this.lognumber = in.readInt();
        this.messageCount = in.readInt();
        this.noticeCount = in.readInt();
        this.ordernum = in.readInt();
        this.cannice = in.readInt();
        this.toTMoney = in.readDouble();
        this.member_level = in.readInt();
        this.member_level_name = in.readString();
        this.member_banner_desc = in.readString();
        this.member_banner_url = in.readString();
        this.book_seat_count = in.readInt();
        this.collectCount = in.readInt();
        this.tasksCount = in.readInt();
        this.wine_coupon_total = in.readInt();
        this.wine_coupon_will_soon_expire = in.readInt();
        this.live_interaction_count = in.readInt();
        // The class loader of the nested type is supplied so Parcel can resolve the class name
        // written by writeParcelable and find its CREATOR.
        this.popup = in.readParcelable(PersonalCenterPopupEntity.class.getClassLoader());
        this.image = in.createStringArrayList();
        // readList appends into an existing list rather than returning one, so a fresh ArrayList
        // must exist first; as a result blacklist is never null after unparceling.
        this.blacklist = new ArrayList<Object>();
        // Object.class.getClassLoader() is the bootstrap loader, returned as null, so Parcel falls
        // back to its default loader for any element classes.
        in.readList(this.blacklist, Object.class.getClassLoader());
        this.member_banner_images = in.createStringArrayList();
        this.photoNumber = in.readString();
        this.couponnum_will_expire_title = in.readString();
        this.is_show_points_mall = in.readByte() != 0;
        this.dynamic_count = in.readInt();
        this.ironFans = in.readParcelable(IronFansEntity.class.getClassLoader());
        this.is_allow_dynamic = in.readByte() != 0;
        this.is_allow_live = in.readByte() != 0;
        this.is_allow_birthday = in.readByte() != 0;
        // Uses UserVipEntity.CREATOR directly to rebuild each element, matching writeTypedList on
        // the write side, which stores no class names.
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        // The last two reads mirror the final two writes; a parcel that ends early would make
        // these reads return default values instead of the written ones.
        this.is_enable_vip_upgrade = in.readByte() != 0;
        this.status = in.readInt();
    }

    /**
     * Returns 0 to report that no file descriptors are among the flattened contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by its exact name CREATOR when unparceling, so it must stay
     * public, static and named this way.
     */
    public static final Creator<UserPersonalCenterInfoEntity> CREATOR = new Creator<UserPersonalCenterInfoEntity>() {
        @Override
        public UserPersonalCenterInfoEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the whole sequence written by
            // writeToParcel.
            return new UserPersonalCenterInfoEntity(source);
        }

        @Override
        public UserPersonalCenterInfoEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the platform fills
            // them.
            return new UserPersonalCenterInfoEntity[size];
        }
    };
}
