package cn.zenrorio.dudumusic.domain;

/**
 * An entry of the older pop-up menus (a city, a label ...): its text and whether it is chosen.
 */
public class PopupItemInfo {

    private String btnName;
    private boolean select;

    public PopupItemInfo(String btnName) {
        this.btnName = btnName;
    }

    public String getBtnName() {
        return btnName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
