package cn.zenrorio.dudumusic.homepage.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop as the home page lists it. The image list starts empty, so callers can add to it at once.
 */
public class HomePageShopEntity implements Serializable {
    private String id;
    private String keyId;
    private String name;
    private String address;
    private String infoTag;
    private String tagType;
    private List<String> image = new ArrayList<>();
    private HomePageShopInfoEntity info;
    private String introduce;
    private String locationx;
    private String locationy;
    private String activityType;
    private String currentActivityId;
    private String entryInfo;
    private String liveStatus;
    private String liveStatusCode;
    private String startInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoTag() {
        return infoTag;
    }

    public void setInfoTag(String infoTag) {
        this.infoTag = infoTag;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    /** the shop's own image (its "oimage") as the one image the cards show */
    public void setOimage(String oimage) {
        this.image = new ArrayList<>();
        this.image.add(oimage);
    }

    public HomePageShopInfoEntity getInfo() {
        return info;
    }

    public void setInfo(HomePageShopInfoEntity info) {
        this.info = info;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLocationx() {
        return locationx;
    }

    public void setLocationx(String locationx) {
        this.locationx = locationx;
    }

    public String getLocationy() {
        return locationy;
    }

    public void setLocationy(String locationy) {
        this.locationy = locationy;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getCurrentActivityId() {
        return currentActivityId;
    }

    public void setCurrentActivityId(String currentActivityId) {
        this.currentActivityId = currentActivityId;
    }

    public String getEntryInfo() {
        return entryInfo;
    }

    public void setEntryInfo(String entryInfo) {
        this.entryInfo = entryInfo;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveStatusCode() {
        return liveStatusCode;
    }

    public void setLiveStatusCode(String liveStatusCode) {
        this.liveStatusCode = liveStatusCode;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }
}
