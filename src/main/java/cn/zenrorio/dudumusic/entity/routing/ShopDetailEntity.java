/*
 * Holds four values as a group: a shop id, an open-fragment position, a selected date kept as a
 * String, and a selected position. Unset ints read as 0 and unset strings as null, so a reader
 * cannot tell position 0 from a value that was never set.
 */
package cn.zenrorio.dudumusic.entity.routing;

public class ShopDetailEntity {

    private String shopId;
    private int openFragmentPosition;
    private String selectDate;
    private int selectedPosition;

    public int getOpenFragmentPosition() {
        return openFragmentPosition;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public String getShopId() {
        return shopId;
    }

    public void setOpenFragmentPosition(int openFragmentPosition) {
        this.openFragmentPosition = openFragmentPosition;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
