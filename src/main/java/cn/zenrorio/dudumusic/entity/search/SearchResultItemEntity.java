/*
 * Pairs an is_end flag with a list value.
 */
package cn.zenrorio.dudumusic.entity.search;

public class SearchResultItemEntity {

    private boolean is_end;
    /**
     * Typed only as Object, so readers must check the runtime type before casting.
     */
    private Object list;

    public Object getList() {
        return list;
    }

    public boolean isIs_end() {
        return is_end;
    }

    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    public void setList(Object list) {
        this.list = list;
    }
}
