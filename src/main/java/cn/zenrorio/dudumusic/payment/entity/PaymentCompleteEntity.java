/*
 * Holds the Gson-parsed reply for a completed payment: an awardDub amount read from the JSON key
 * award_dub, and a PopupsInfoEntity popup.
 */
package cn.zenrorio.dudumusic.payment.entity;

import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;

import com.google.gson.annotations.SerializedName;

public class PaymentCompleteEntity {

    @SerializedName("award_dub")
    private double awardDub;
    /**
     * Gson leaves this null when the JSON has no popup key.
     */
    private PopupsInfoEntity popup;

    public double getAwardDub() {
        return awardDub;
    }

    public void setAwardDub(double awardDub) {
        this.awardDub = awardDub;
    }

    public PopupsInfoEntity getPopup() {
        return popup;
    }

    public void setPopup(PopupsInfoEntity popup) {
        this.popup = popup;
    }
}
