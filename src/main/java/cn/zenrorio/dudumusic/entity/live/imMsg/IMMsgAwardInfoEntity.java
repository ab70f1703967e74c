/*
 * Carries one award message's data: sender identity, team, amount and price, activity id, award
 * image, and the VIP and fan-club lists. It is Parcelable so Android can pass it between
 * components. writeToParcel fixes the field order. The Parcel constructor, used by CREATOR, and
 * readFromParcel both read in that same order, so the three must change together. That order
 * differs from the declaration order below, so the declarations are no guide to the parcel layout.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

import android.os.Parcel;
import android.os.Parcelable;

import cn.zenrorio.dudumusic.entity.UserVipEntity;
import cn.zenrorio.dudumusic.entity.live.LiveFansClubsEntity;

import java.util.ArrayList;
import java.util.List;

public class IMMsgAwardInfoEntity implements Parcelable{

	private String artistid;//开红包的合约主id
	private String artistname;//开红包的合约主名称
	private String content;
	private String userrole;//用户角色
	private String usertoken;//用户id
	private String username;//用户名
	private String userimage;//用户图像
	private String teamName;//战队名称
	private String activityid;//活动id

	private String  awardimage;//果彧或者优惠券封面

	public String getAwardimage() {
		return awardimage;
	}

	public void setAwardimage(String awardimage) {
		this.awardimage = awardimage;
	}

	public String getActivityid() {
		return activityid;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	private int userlevel;//等级
    private int usertype;//身份
    private int levelRange;//等级段
    private int teamCode;//战队代码
    /**
     * Parcelled as a double right after price; because both are doubles, swapping their order on
     * one side only would silently exchange the two values instead of failing.
     */
    private double totalAmount;//红包总价
    private double price;//红包价格

    /**
     * Stored and parcelled as a full int rather than a byte, so any value, not just 0 or 1,
     * survives a round trip.
     */
    private int isSpecial;//是否属于歌唱才艺专用红包
    private int count;

    private int contentType;

    private String  gifType;

	/**
	 * Sent as a single byte, 1 or 0; any nonzero byte reads back as true.
	 */
	private boolean isFullAnimation; //是否需要全服动画

	/**
	 * Round-trips through writeTypedList and UserVipEntity.CREATOR; a null list is restored as
	 * null.
	 */
	private List<UserVipEntity> vip;
	/**
	 * Written with writeList and read into a new ArrayList, so after unparcelling it is empty
	 * rather than null when null was sent.
	 */
	private List<LiveFansClubsEntity> fans_clubs;
	private String  auth_icon;

	public String getAuth_icon() {
		return auth_icon;
	}

	public void setAuth_icon(String auth_icon) {
		this.auth_icon = auth_icon;
	}

	public List<UserVipEntity> getVip() {
		return vip;
	}

	public void setVip(List<UserVipEntity> vip) {
		this.vip = vip;
	}

	public List<LiveFansClubsEntity> getFans_clubs() {
		return fans_clubs;
	}

	public void setFans_clubs(List<LiveFansClubsEntity> fans_clubs) {
		this.fans_clubs = fans_clubs;
	}

	public String	 getArtistid() {
		return artistid;
	}

	public void setArtistid( String artistid) {
		this.artistid = artistid;
	}

	public String getArtistname() {
		return artistname;
	}

	public void setArtistname(String artistname) {
		this.artistname = artistname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getIsSpecial() {
		return isSpecial;
	}

	public void setIsSpecial(int isSpecial) {
		this.isSpecial = isSpecial;
	}

	public int getLevelRange() {
		return levelRange;
	}

	public void setLevelRange(int levelRange) {
		this.levelRange = levelRange;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getTeamCode() {
		return teamCode;
	}

	public void setTeamCode(int teamCode) {
		this.teamCode = teamCode;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public int getUserlevel() {
		return userlevel;
	}

	public void setUserlevel(int userlevel) {
		this.userlevel = userlevel;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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



	public String getGifType() {
		return gifType;
	}

	public void setGifType(String gifType) {
		this.gifType = gifType;
	}

	public boolean isFullAnimation() {
		return isFullAnimation;
	}

	public void setFullAnimation(boolean fullAnimation) {
		isFullAnimation = fullAnimation;
	}

	/**
	 * Found by Android through its public static name; createFromParcel hands the parcel to the
	 * protected constructor.
	 */
	public static final Creator<IMMsgAwardInfoEntity> CREATOR = new Creator<IMMsgAwardInfoEntity>() {
		@Override
		public IMMsgAwardInfoEntity createFromParcel(Parcel source) {
			return new IMMsgAwardInfoEntity(source);
		}

		@Override
		public IMMsgAwardInfoEntity[] newArray(int size) {
			return new IMMsgAwardInfoEntity[size];
		}
	};

	/**
	 * Starts with zero numbers, a false flag and null references; setters fill in the rest.
	 */
	public IMMsgAwardInfoEntity(){

	}

	/**
	 * Replaces every field of this instance, reading in writeToParcel's order: content, userlevel,
	 * levelRange, contentType, teamCode, teamName, price, totalAmount, then the user and activity
	 * fields. Any other order misreads every field that follows.
	 */
	public void readFromParcel(Parcel source){
		this.content = source.readString();
		this.userlevel=source.readInt();
		this.levelRange=source.readInt();
		this.contentType=source.readInt();
		this.teamCode=source.readInt();
		this.teamName=source.readString();
		this.price=source.readDouble();
		this.totalAmount=source.readDouble();
		this.userrole=source.readString();
		this.usertoken=source.readString();
		this.username=source.readString();
		this.userimage=source.readString();
		this.usertype=source.readInt();
		this.artistid=source.readString();
		this.artistname=source.readString();
		this.activityid=source.readString();
		this.awardimage=source.readString();
		this.count=source.readInt();
		this.isSpecial=source.readInt();
		this.gifType=source.readString();
		// Turns the written byte back into a boolean, true for any nonzero value.
		this.isFullAnimation=source.readByte() != 0;
		this.vip= source.createTypedArrayList(UserVipEntity.CREATOR);
		// A fresh list is needed because readList adds to the list it receives instead of
		// replacing its contents.
		this.fans_clubs=new ArrayList<LiveFansClubsEntity>();
		source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
		this.auth_icon=source.readString();
	}

	/**
	 * Same read sequence as readFromParcel; keep the two identical.
	 */
	protected IMMsgAwardInfoEntity(Parcel source) {
		content = source.readString();
		userlevel=source.readInt();
		levelRange=source.readInt();
		contentType=source.readInt();
		teamCode=source.readInt();
		teamName=source.readString();
		price=source.readDouble();
		totalAmount=source.readDouble();
		userrole=source.readString();
		usertoken=source.readString();
		username=source.readString();
		userimage=source.readString();
		usertype=source.readInt();
		artistid=source.readString();
		artistname=source.readString();
		activityid=source.readString();
		awardimage=source.readString();
		count=source.readInt();
		isSpecial=source.readInt();
		gifType=source.readString();
		this.isFullAnimation=source.readByte() != 0;
		vip= source.createTypedArrayList(UserVipEntity.CREATOR);
		this.fans_clubs=new ArrayList<LiveFansClubsEntity>();
		source.readList(this.fans_clubs, LiveFansClubsEntity.class.getClassLoader());
		this.auth_icon=source.readString();
	}

	/**
	 * Returns 0 since no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Sets the parcel layout both readers rely on; the flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.content);
		dest.writeInt(this.userlevel);
		dest.writeInt(this.levelRange);
		dest.writeInt(this.contentType);
		dest.writeInt(this.teamCode);
		dest.writeString(this.teamName);
		// Price goes out before totalAmount; both readers depend on this order.
		dest.writeDouble(this.price);
		dest.writeDouble(this.totalAmount);
		dest.writeString(this.userrole);
		dest.writeString(this.usertoken);
		dest.writeString(this.username);
		dest.writeString(this.userimage);
		dest.writeInt(this.usertype);
		dest.writeString(this.artistid);
		dest.writeString(this.artistname);
		dest.writeString(this.activityid);
		dest.writeString(this.awardimage);
		dest.writeInt(this.count);
		dest.writeInt(this.isSpecial);
		dest.writeString(this.gifType);
		dest.writeByte(this.isFullAnimation ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.vip);
		dest.writeList(this.fans_clubs);
		dest.writeString(this.auth_icon);
	}
}
