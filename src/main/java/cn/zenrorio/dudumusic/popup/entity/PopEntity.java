package cn.zenrorio.dudumusic.popup.entity;

/**
 * One stored entry of the pop-up map (SPUtils.saveMap): its id is the page name, its value the
 * page's PopBaseEntity as JSON.
 */
public class PopEntity {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
