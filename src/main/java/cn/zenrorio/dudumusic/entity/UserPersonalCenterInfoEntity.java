/*
 * Holds the personal-center data for one user as plain mutable fields with getters and setters,
 * and lets the object travel between Android components as a Parcelable. writeToParcel writes
 * every field into the parcel in one fixed sequence. The protected Parcel constructor, reached
 * through CREATOR, and readFromParcel both read the fields back in exactly that sequence. Parcel
 * stores values back to back with no field names, so the three methods must be changed together.
 * If a field is added to one and not to the others, every later field is read from the wrong
 * bytes.
 */
package cn.zenrorio.dudumusic.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>用户个人中心信息的返回实体<br>
 */

public class UserPersonalCenterInfoEntity implements Parcelable {
    /**
     * Android looks up this static field by name when it rebuilds the object from a parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<UserPersonalCenterInfoEntity> CREATOR = new Creator<UserPersonalCenterInfoEntity>() {

        @Override
        public UserPersonalCenterInfoEntity[] newArray(int size) {
            // The returned array holds only nulls; the framework fills the slots itself through
            // createFromParcel.
            return new UserPersonalCenterInfoEntity[size];
        }

        @Override
        public UserPersonalCenterInfoEntity createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes the parcel in the order
            // writeToParcel produced it.
            return new UserPersonalCenterInfoEntity(source);
        }
    };
    /*
*返回实体说明
*createdate 注册用户时间
*duMoney 嘟币
*money 余额
*nicecount 附近的人喜欢数
*nickname 用户昵称
*points 积分数
*sex  用户性别
*userid 用户id
*userrole 用户角色
*usertoken 用户token
*usertype 用户类型
*birthday 生日
*is_exist_mobile 判定用户是否注册了手机号 true：表示已经注册，false：表示没有注册
*nextLevelPoints :下个等级所需要的积分
*level，levelName，levelRange,levelPoints,nextLevelPoints这几个参数是与等级相关的
*couponnum, //优惠券数量
* couponnum_will_expire,//即将过期优惠券数量
* couponnum_will_expire_title,//即将过期优惠券描述;
 *wine_coupon_total,//闪购订单优惠券总数
 */
    private String createdate;
    /**
     * duMoney, money, TMoney and toTMoney are doubles and travel with writeDouble/readDouble, so
     * their fractional parts survive a round trip unchanged.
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
    /**
     * Kept as a long and parceled with writeLong/readLong; the code gives no unit or meaning to
     * the number.
     */
    private long birthday;
    private double TMoney;
    /**
     * Parceled as one byte, 1 for true and 0 for false, like every other boolean in this class.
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
     * Nested Parcelable written with writeParcelable, which records the class name before the
     * contents; a null popup is allowed and reads back as null.
     */
    private PersonalCenterPopupEntity popup;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back as null and a non-null one comes back as a new ArrayList.
     */
    private List<String> image;
    /**
     * Written with the untyped writeList, so every element must be a type that Parcel.writeValue
     * can handle. The readers always assign a fresh ArrayList before filling it, so after a round
     * trip this field is never null.
     */
    private List<Object> blacklist;
    private List<String> member_banner_images;
    private String photoNumber;
    // bound accounts, read by the old utils.SPUtils
    private String QQ;
    private String WB;
    private String WX;
    private String couponnum_will_expire_title;
    private boolean is_show_points_mall;
    private int dynamic_count;
    /**
     * Nested Parcelable, parceled the same way as popup and restored with IronFansEntity's own
     * class loader.
     */
    private IronFansEntity ironFans;
    private boolean is_allow_dynamic;
    private boolean is_allow_live;
    private boolean is_allow_birthday;
    /**
     * Written with writeTypedList, which leaves out each element's class name; the readers
     * therefore rebuild it through UserVipEntity.CREATOR, and the two sides must agree on that
     * type.
     */
    private List<UserVipEntity> vip;
    private String country;
    private String province;
    private String city;
    private boolean is_enable_vip_upgrade;
    private boolean is_enable_vip_renewal;
    private int status;
    private String auth_icon;
    private String vip_upgrade_url;

    /**
     * Every field starts at its Java default: null for strings, lists and nested entities, 0 for
     * numbers and false for flags. Callers fill it through the setters or through readFromParcel.
     */
    public UserPersonalCenterInfoEntity() {

    }

    public String getArtist_headimg() {
        return artist_headimg;
    }

    public void setArtist_headimg(String artist_headimg) {
        this.artist_headimg = artist_headimg;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public void setArtist_name(String artist_name) {
        this.artist_name = artist_name;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns the stored list itself, not a copy, so a change the caller makes to it also changes
     * this entity.
     */
    public List<Object> getBlacklist() {
        return blacklist;
    }

    /**
     * Stores the caller's list reference as it is; later changes to that list show up here and in
     * the next writeToParcel.
     */
    public void setBlacklist(List<Object> blacklist) {
        this.blacklist = blacklist;
    }

    public int getBook_seat_count() {
        return book_seat_count;
    }

    public void setBook_seat_count(int book_seat_count) {
        this.book_seat_count = book_seat_count;
    }

    public int getCannice() {
        return cannice;
    }

    public void setCannice(int cannice) {
        this.cannice = cannice;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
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

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    /**
     * Returns the live list reference, the same as getBlacklist.
     */
    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public boolean isIs_allow_birthday() {
        return is_allow_birthday;
    }

    public void setIs_allow_birthday(boolean is_allow_birthday) {
        this.is_allow_birthday = is_allow_birthday;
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

    public boolean isIs_enable_vip_renewal() {
        return is_enable_vip_renewal;
    }

    public void setIs_enable_vip_renewal(boolean is_enable_vip_renewal) {
        this.is_enable_vip_renewal = is_enable_vip_renewal;
    }

    public boolean isIs_enable_vip_upgrade() {
        return is_enable_vip_upgrade;
    }

    public void setIs_enable_vip_upgrade(boolean is_enable_vip_upgrade) {
        this.is_enable_vip_upgrade = is_enable_vip_upgrade;
    }

    public boolean isIs_exist_mobile() {
        return is_exist_mobile;
    }

    public void setIs_exist_mobile(boolean is_exist_mobile) {
        this.is_exist_mobile = is_exist_mobile;
    }

    public boolean isIs_show_points_mall() {
        return is_show_points_mall;
    }

    public void setIs_show_points_mall(boolean is_show_points_mall) {
        this.is_show_points_mall = is_show_points_mall;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public int getLevelRange() {
        return levelRange;
    }

    public void setLevelRange(int levelRange) {
        this.levelRange = levelRange;
    }

    public int getLive_interaction_count() {
        return live_interaction_count;
    }

    public void setLive_interaction_count(int live_interaction_count) {
        this.live_interaction_count = live_interaction_count;
    }

    public int getLognumber() {
        return lognumber;
    }

    public void setLognumber(int lognumber) {
        this.lognumber = lognumber;
    }

    public String getMember_banner_desc() {
        return member_banner_desc;
    }

    public void setMember_banner_desc(String member_banner_desc) {
        this.member_banner_desc = member_banner_desc;
    }

    /**
     * Returns the live list reference; a caller that edits it changes what the next writeToParcel
     * writes.
     */
    public List<String> getMember_banner_images() {
        return member_banner_images;
    }

    public void setMember_banner_images(List<String> member_banner_images) {
        this.member_banner_images = member_banner_images;
    }

    public String getMember_banner_url() {
        return member_banner_url;
    }

    public void setMember_banner_url(String member_banner_url) {
        this.member_banner_url = member_banner_url;
    }

    public int getMember_coupon_num() {
        return member_coupon_num;
    }

    public void setMember_coupon_num(int member_coupon_num) {
        this.member_coupon_num = member_coupon_num;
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

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getMylike() {
        return mylike;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public int getNextLevelPoints() {
        return nextLevelPoints;
    }

    public void setNextLevelPoints(int nextLevelPoints) {
        this.nextLevelPoints = nextLevelPoints;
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

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public PersonalCenterPopupEntity getPopup() {
        return popup;
    }

    public void setPopup(PersonalCenterPopupEntity popup) {
        this.popup = popup;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTMoney() {
        return TMoney;
    }

    public void setTMoney(double TMoney) {
        this.TMoney = TMoney;
    }

    public int getTasksCount() {
        return tasksCount;
    }

    public void setTasksCount(int tasksCount) {
        this.tasksCount = tasksCount;
    }

    public int getTicketnumber() {
        return ticketnumber;
    }

    public void setTicketnumber(int ticketnumber) {
        this.ticketnumber = ticketnumber;
    }

    public double getToTMoney() {
        return toTMoney;
    }

    public void setToTMoney(double toTMoney) {
        this.toTMoney = toTMoney;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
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

    /**
     * Returns the stored VIP list directly; null is possible on an instance built with the no-arg
     * constructor that never had setVip called.
     */
    public List<UserVipEntity> getVip() {
        return vip;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public String getVip_upgrade_url() {
        return vip_upgrade_url;
    }

    public void setVip_upgrade_url(String vip_upgrade_url) {
        this.vip_upgrade_url = vip_upgrade_url;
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

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields written below is a file descriptor, so no
        // CONTENTS_FILE_DESCRIPTOR bit is needed.
        return 0;
    }

    /**
     * Writes the fields strictly in sequence, and both readers depend on this exact sequence. For
     * example, if an int were inserted right after createdate and not read there, the readers
     * would take duMoney from that int's bytes and every later field would be shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        dest.writeLong(this.birthday);
        dest.writeDouble(this.TMoney);
        // Booleans go out as a single byte. The readers treat any nonzero byte as true, so true is
        // written as 1 and read back as 1 != 0, which is true.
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
        // The caller's flags are passed on to the nested popup so that it is written in the same
        // mode as this object.
        dest.writeParcelable(this.popup, flags);
        dest.writeStringList(this.image);
        // writeList records a type tag for each element, which lets readList rebuild Strings,
        // boxed numbers and other supported values without knowing their type in advance.
        dest.writeList(this.blacklist);
        dest.writeStringList(this.member_banner_images);
        dest.writeString(this.photoNumber);
        dest.writeString(this.couponnum_will_expire_title);
        dest.writeByte(this.is_show_points_mall ? (byte) 1 : (byte) 0);
        dest.writeInt(this.dynamic_count);
        dest.writeParcelable(this.ironFans, flags);
        dest.writeByte(this.is_allow_dynamic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_allow_live ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_allow_birthday ? (byte) 1 : (byte) 0);
        // Typed list: writes a count and then each element's own writeToParcel output, with no
        // class names; createTypedArrayList must use the matching CREATOR.
        dest.writeTypedList(this.vip);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeByte(this.is_enable_vip_upgrade ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_enable_vip_renewal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeString(this.auth_icon);
        dest.writeString(this.vip_upgrade_url);
        // QQ, WB and WX are the last three values written, so both readers must also read them
        // last, in this same order.
        dest.writeString(this.QQ);
        dest.writeString(this.WB);
        dest.writeString(this.WX);
    }

    /**
     * Overwrites every field of an existing instance from a parcel made by writeToParcel. It
     * repeats the constructor's read sequence line for line, so any change to the field order must
     * be made here, in the constructor and in writeToParcel. Reading a parcel written by any other
     * class, or by an older sequence, misassigns fields or runs past the end of the data.
     */
    public void readFromParcel(Parcel source) {
        this.createdate = source.readString();
        this.duMoney = source.readDouble();
        this.money = source.readDouble();
        this.nicecount = source.readInt();
        this.nickname = source.readString();
        this.points = source.readInt();
        this.sex = source.readInt();
        this.sign = source.readString();
        this.userid = source.readInt();
        this.userrole = source.readString();
        this.usertoken = source.readString();
        this.usertype = source.readInt();
        this.birthday = source.readLong();
        this.TMoney = source.readDouble();
        // Any nonzero byte becomes true, matching the 1/0 encoding used by writeToParcel.
        this.is_exist_mobile = source.readByte() != 0;
        this.level = source.readInt();
        this.levelRange = source.readInt();
        this.levelName = source.readString();
        this.levelPoints = source.readInt();
        this.mylike = source.readInt();
        this.artist_name = source.readString();
        this.artist_headimg = source.readString();
        this.artistid = source.readString();
        this.spDeposit = source.readByte() != 0;
        this.unitname = source.readString();
        this.nextLevelPoints = source.readInt();
        this.member_coupon_num = source.readInt();
        this.couponnum = source.readInt();
        this.couponnum_will_expire = source.readInt();
        this.ticketnumber = source.readInt();
        this.lognumber = source.readInt();
        this.messageCount = source.readInt();
        this.noticeCount = source.readInt();
        this.ordernum = source.readInt();
        this.cannice = source.readInt();
        this.toTMoney = source.readDouble();
        this.member_level = source.readInt();
        this.member_level_name = source.readString();
        this.member_banner_desc = source.readString();
        this.member_banner_url = source.readString();
        this.book_seat_count = source.readInt();
        this.collectCount = source.readInt();
        this.tasksCount = source.readInt();
        this.wine_coupon_total = source.readInt();
        this.wine_coupon_will_soon_expire = source.readInt();
        this.live_interaction_count = source.readInt();
        // The popup's own class loader is passed so that Parcel can load the class named in the
        // data; the result is null if null was written.
        this.popup = source.readParcelable(PersonalCenterPopupEntity.class.getClassLoader());
        this.image = source.createStringArrayList();
        // readList only appends into the list it is given, so a new list is created first; this
        // also throws away any list the instance held before.
        this.blacklist = new ArrayList<Object>();
        // The loader passed here is the one readList uses to resolve any custom element classes
        // recorded by writeList.
        source.readList(this.blacklist, Object.class.getClassLoader());
        this.member_banner_images = source.createStringArrayList();
        this.photoNumber = source.readString();
        this.couponnum_will_expire_title = source.readString();
        this.is_show_points_mall = source.readByte() != 0;
        this.dynamic_count = source.readInt();
        this.ironFans = source.readParcelable(IronFansEntity.class.getClassLoader());
        this.is_allow_dynamic = source.readByte() != 0;
        this.is_allow_live = source.readByte() != 0;
        this.is_allow_birthday = source.readByte() != 0;
        // Builds a new ArrayList from the count and elements written by writeTypedList, creating
        // each element through UserVipEntity.CREATOR.
        this.vip = source.createTypedArrayList(UserVipEntity.CREATOR);
        this.country = source.readString();
        this.province = source.readString();
        this.city = source.readString();
        this.is_enable_vip_upgrade = source.readByte() != 0;
        this.is_enable_vip_renewal = source.readByte() != 0;
        this.status = source.readInt();
        this.auth_icon = source.readString();
        this.vip_upgrade_url = source.readString();
        this.QQ = source.readString();
        this.WB = source.readString();
        this.WX = source.readString();
    }

    /**
     * Only CREATOR and subclasses call this constructor. It reads the same sequence as
     * readFromParcel, but on a fresh instance, so any field it skipped would keep its Java
     * default.
     */
    protected UserPersonalCenterInfoEntity(Parcel in) {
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
        this.birthday = in.readLong();
        this.TMoney = in.readDouble();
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
        // Mirrors the readParcelable call in readFromParcel; the class loader must be able to see
        // PersonalCenterPopupEntity or reading the popup fails.
        this.popup = in.readParcelable(PersonalCenterPopupEntity.class.getClassLoader());
        this.image = in.createStringArrayList();
        // As in readFromParcel, an empty list is created before readList fills it, so blacklist is
        // never null after construction.
        this.blacklist = new ArrayList<Object>();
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
        // Consumes the typed list written by writeTypedList; it must stay between
        // is_allow_birthday and country to keep the sequence aligned.
        this.vip = in.createTypedArrayList(UserVipEntity.CREATOR);
        this.country = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.is_enable_vip_upgrade = in.readByte() != 0;
        this.is_enable_vip_renewal = in.readByte() != 0;
        this.status = in.readInt();
        this.auth_icon = in.readString();
        this.vip_upgrade_url = in.readString();
        // The last three reads mirror the last three writes, so nothing is left over in this
        // object's part of the parcel.
        this.QQ = in.readString();
        this.WB = in.readString();
        this.WX = in.readString();
    }
}
