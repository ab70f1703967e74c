/*
 * Stores a tips-card message's fields in a standalone mutable bean with unvalidated getters and
 * setters. The accessor names mirror the snake_case field names, as in getKit_card_count for
 * kit_card_count.
 */
package cn.zenrorio.dudumusic.entity.live.imMsg;

public class IMMsgGetTipsCardEntity {

    private String usertoken;
    private String cons_image;
    /**
     * kit_card_count and tipskit_number are both ints with no sign or range check, and each reads
     * 0 until it is set.
     */
    private int kit_card_count;
    private String kit_card_id;
    /**
     * kit_card_type is a String, not a number, so any comparison against it must use string
     * equality.
     */
    private String kit_card_type;
    private String messages;
    private int tipskit_number;

    public String getUsertoken() {
        return usertoken;
    }

    public String getCons_image() {
        return cons_image;
    }

    public int getKit_card_count() {
        return kit_card_count;
    }

    public String getKit_card_id() {
        return kit_card_id;
    }

    public String getKit_card_type() {
        return kit_card_type;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void setCons_image(String cons_image) {
        this.cons_image = cons_image;
    }

    public void setKit_card_count(int kit_card_count) {
        this.kit_card_count = kit_card_count;
    }

    public void setKit_card_id(String kit_card_id) {
        this.kit_card_id = kit_card_id;
    }

    public void setKit_card_type(String kit_card_type) {
        this.kit_card_type = kit_card_type;
    }

    public String getMessages() {
        return messages;
    }

    public void setMessages(String messages) {
        this.messages = messages;
    }

    public int getTipskit_number() {
        return tipskit_number;
    }

    public void setTipskit_number(int tipskit_number) {
        this.tipskit_number = tipskit_number;
    }
}
