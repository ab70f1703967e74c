/*
 * Contract for ranking list rows: each row binds itself from its entity, its list position and the
 * adapter that owns it.
 */
package cn.zenrorio.dudumusic.ranking.iface;

import cn.zenrorio.dudumusic.ranking.adapter.RankingItemAdapter;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemBaseEntity;

public interface RankingItemCommonAction {
    void setData(RankingItemBaseEntity entity, int position, RankingItemAdapter adapter);
}
