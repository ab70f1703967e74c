package cn.zenrorio.dudumusic.entity;

public class ScanShopEntity {
    private String _id;
    private String desk_no;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDesk_no() {
        return desk_no;
    }

    public void setDesk_no(String desk_no) {
        this.desk_no = desk_no;
    }
}
