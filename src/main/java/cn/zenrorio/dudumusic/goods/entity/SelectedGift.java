/*
 * Pairs a Gift with the View that displays it, so code holding a selection can reach both the gift
 * data and its widget; both fields can be replaced later.
 */
package cn.zenrorio.dudumusic.goods.entity;

import android.view.View;

import cn.zenrorio.dudumusic.domain.Gift;

public class SelectedGift {
    private View view;
    private Gift gift;
    public SelectedGift(View view,Gift gift){
        this.view = view;
        this.gift = gift;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }
}
