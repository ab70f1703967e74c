/*
 * Wraps a popup View with a free flag that starts true under either constructor; setFree marks it
 * taken or free again, and nothing else changes it.
 */
package cn.zenrorio.dudumusic.common.entity;

import android.view.View;

public class PopupViewEntity {
    private View popupView;
    private boolean isFree = true;

    public PopupViewEntity(View popupView){
        this.popupView = popupView;
        isFree = true;
    }
    public PopupViewEntity(){

    }
    public View getPopupView() {
        return popupView;
    }

    public void setPopupView(View popupView) {
        this.popupView = popupView;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }
}
