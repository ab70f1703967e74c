/*
 * Wraps one page of discovery feed rows: a list of FindEntity items plus an isEnd flag. The flag
 * defaults to false until setEnd is called, and both values add to whatever BaseEntity carries.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import cn.zenrorio.dudumusic.entity.BaseEntity;

import java.util.List;

/*
 * @描述：发现界面的BaseEntity
 */

public class FindBaseEntity extends BaseEntity {
    private boolean isEnd;
    private List<FindEntity> list;

    public List<FindEntity> getList() {
        return list;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setList(List<FindEntity> list) {
        this.list = list;
    }
}
