/*
 * Carries a notice that a user received tip cards: who received them, an image, the card id and
 * type, and how many. All five fields are exposed through plain getters and setters with no
 * checks.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live.imMsg;

public class IMMsgGetTipsCardEntity {
    private String usertoken;
    private String cons_image;
    private String kit_card_id;
    private String kit_card_type;
    /**
     * Defaults to 0 if never set, and nothing here rejects a negative count.
     */
    private int kit_card_count;


    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getCons_image() {
        return cons_image;
    }

    public void setCons_image(String cons_image) {
        this.cons_image = cons_image;
    }

    public String getKit_card_id() {
        return kit_card_id;
    }

    public void setKit_card_id(String kit_card_id) {
        this.kit_card_id = kit_card_id;
    }

    public String getKit_card_type() {
        return kit_card_type;
    }

    public void setKit_card_type(String kit_card_type) {
        this.kit_card_type = kit_card_type;
    }

    public int getKit_card_count() {
        return kit_card_count;
    }

    public void setKit_card_count(int kit_card_count) {
        this.kit_card_count = kit_card_count;
    }
}
