package cn.zenrorio.dudumusic.common.entity;

import java.io.Serializable;
import java.util.List;

public class QQIMAwardInfo extends QQIMBaseInfo implements Serializable {
    private String userrole;
    private String artistid;
    private String artistname;
    private double price;
    private int contentType;
    private String username;
    private int userlevel;
    private int teamCode;
    private String teamName;
    private int count;
    private double totalAmount;
    private String pkType;
    private String awardimage;
    private String userimage;

    public String getUserrole() {
        return super.getUserrole();
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public void setArtistname(String artistname) {
        this.artistname = artistname;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getUsername() {
        return super.getUsername();
    }

    public int getUserlevel() {
        return super.getUserlevel();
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPkType() {
        return pkType;
    }

    public void setPkType(String pkType) {
        this.pkType = pkType;
    }

    public String getAwardimage() {
        return awardimage;
    }

    public void setAwardimage(String awardimage) {
        this.awardimage = awardimage;
    }

    public String getUserimage() {
        return super.getUserimage();
    }

    /** the level band the user is in (shown with the level) */
    public int levelRange;

    public int getLevelRange() {
        return levelRange;
    }
}
