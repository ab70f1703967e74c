/*
 * Holds one shop choice with an id, a name, a shop_name, a sold-out flag and a selection flag.
 */
package cn.zenrorio.dudumusic.entity;

public class PayTicketShopEntity {

    private String id;
    private boolean is_sell_out;
    /**
     * name and shop_name are separate Strings, and neither is filled from the other.
     */
    private String name;
    private String shop_name;

    /**
     * isSelect starts false and changes only through setSelect, independently of is_sell_out.
     */
    private boolean isSelect;

    public PayTicketShopEntity() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public boolean isIs_sell_out() {
        return is_sell_out;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public void setIs_sell_out( boolean is_sell_out ) {
        this.is_sell_out = is_sell_out;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setSelect( boolean select ) {
        isSelect = select;
    }

    public void setShop_name( String shop_name ) {
        this.shop_name = shop_name;
    }
}
