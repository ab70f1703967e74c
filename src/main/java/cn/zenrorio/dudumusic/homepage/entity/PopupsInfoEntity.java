/*
 * A Gson model for one popup ad. Every field except data is bound through @SerializedName from a
 * snake_case JSON key, and data nests a PopupsDataEntity. All values are stored as they arrive,
 * with no validation or conversion.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 弹窗广告 数据
 */

public class PopupsInfoEntity {

    @SerializedName("pop_id")
    private String popId;
    @SerializedName("pop_type")
    private String popType;
    /**
     * dataType is a separate string next to data. Nothing here checks that the two agree.
     */
    @SerializedName("data_type")
    private String  dataType;
    /**
     * Has no annotation, so Gson matches it to the JSON key data.
     */
    private PopupsDataEntity data;
    @SerializedName("redirect_url")
    private String redirectUrl;
    /**
     * timeStart and timeEnd stay raw strings. No parsing or ordering check happens here.
     */
    @SerializedName("time_start")
    private String timeStart;
    @SerializedName("time_end")
    private String timeEnd;
    @SerializedName("pop_name")
    private String popName;
    /**
     * An int, so a missing pop_count reads as 0 rather than null.
     */
    @SerializedName("pop_count")
    private int popCount;

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public PopupsDataEntity getData() {
        return data;
    }

    public void setData(PopupsDataEntity data) {
        this.data = data;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getPopName() {
        return popName;
    }

    public void setPopName(String popName) {
        this.popName = popName;
    }

    public int getPopCount() {
        return popCount;
    }

    public void setPopCount(int popCount) {
        this.popCount = popCount;
    }
}
