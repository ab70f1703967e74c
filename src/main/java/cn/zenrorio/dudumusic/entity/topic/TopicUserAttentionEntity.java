/*
 * Extends a topic with artist and dynamic-post counts and its own desc value. Its desc field is
 * separate from the private desc in TopicEntity, and getDesc and setDesc are overridden to use it.
 */
package cn.zenrorio.dudumusic.entity.topic;

public class TopicUserAttentionEntity extends TopicEntity {

    private int artist_count;
    /**
     * Separate from TopicEntity's private desc: the overridden setDesc writes only this field,
     * while TopicEntity.writeToParcel writes its own desc.
     */
    private String desc;
    private int dynamic_count;

    public int getArtist_count() {
        return artist_count;
    }

    /**
     * Returns this class's desc, so a value set through the parent's field is not visible here.
     */
    @Override
    public String getDesc() {
        return desc;
    }

    public int getDynamic_count() {
        return dynamic_count;
    }

    public void setArtist_count(int artist_count) {
        this.artist_count = artist_count;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDynamic_count(int dynamic_count) {
        this.dynamic_count = dynamic_count;
    }
}
