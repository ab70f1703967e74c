/*
 * Holds the two string identifiers shown in the sample above, id and msg_id, through plain getters
 * and setters with no validation.
 */
package cn.zenrorio.dudumusic.entity;

/**
 * 留言对象实体类
 *
 */
public class CommentCreateEntity {

    /**
     * id : 5a7f5fc83d54556e6eca82c8
     * msg_id : 91aab425-9f97-408a-9156-048690a4e0a8
     */

    private String id;
    private String msg_id;

    public String getId() {
        return id;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }
}
