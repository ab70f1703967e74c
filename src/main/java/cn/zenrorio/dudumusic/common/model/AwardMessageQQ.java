/*
 * Wraps a QQIMBaseInfo as a MessageQQ whose display, description, status and save hooks all do
 * nothing, and whose getSummary returns null, so callers must cope with a missing summary.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;

public class AwardMessageQQ extends MessageQQ {
    public AwardMessageQQ(QQIMBaseInfo qqimBaseInfo) {
        super(qqimBaseInfo);
    }

    @Override
    public void showMessage(RecyclerView.ViewHolder viewHolder, Context context) {

    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }

    @Override
    public void showDesc(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void showStatus(RecyclerView.ViewHolder viewHolder) {

    }
}
