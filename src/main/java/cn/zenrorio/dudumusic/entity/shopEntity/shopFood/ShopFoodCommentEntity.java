/*
 * Mutable holder for one comment and the data about its author: comment text, createDate, image,
 * name, points, userrole and usertoken, plus nested IronFansEntity, UserPointsLevelEntity and
 * UserVipEntity values. Every getter returns the stored field and every setter overwrites it
 * without any checks. Nested objects and the vip list are shared by reference, so a change made
 * through a returned object shows up in this entity.
 */
package cn.zenrorio.dudumusic.entity.shopEntity.shopFood;

import cn.zenrorio.dudumusic.entity.IronFansEntity;
import cn.zenrorio.dudumusic.entity.UserPointsLevelEntity;
import cn.zenrorio.dudumusic.entity.UserVipEntity;

import java.util.List;

public class ShopFoodCommentEntity {
    private String _id;
    private String comment;
    private String createDate;
    private String image;
    private IronFansEntity ironFans;
    /**
     * An int, not a boolean, and 0 until set; the code gives no other value any meaning.
     */
    private int is_deleted;
    private String name;
    /**
     * Held as a double, so whole-number points still print with a decimal part, for example 12.0.
     */
    private double points;
    private UserPointsLevelEntity pointsLevel;
    private String productid;
    private String userrole;
    /**
     * Stored and returned exactly as set; this class does nothing else with it.
     */
    private String usertoken;
    /**
     * Null until setVip is called, and getVip then returns null rather than an empty list.
     */
    private List<UserVipEntity> vip;
    public String getComment() {
        return comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImage() {
        return image;
    }

    public IronFansEntity getIronFans() {
        return ironFans;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public String getName() {
        return name;
    }

    public double getPoints() {
        return points;
    }

    public UserPointsLevelEntity getPointsLevel() {
        return pointsLevel;
    }

    public String getProductid() {
        return productid;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<UserVipEntity> getVip() {
        return vip;
    }

    public String get_id() {
        return _id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIronFans(IronFansEntity ironFans) {
        this.ironFans = ironFans;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public void setPointsLevel(UserPointsLevelEntity pointsLevel) {
        this.pointsLevel = pointsLevel;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setVip(List<UserVipEntity> vip) {
        this.vip = vip;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
