/*
 * Wraps a QQIMBaseInfo as a MessageQQ where every display, description, status and save hook is an
 * empty body and getSummary yields null, so list code shows nothing for it.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;

public class CommentMessageQQ extends MessageQQ {
    public CommentMessageQQ(QQIMBaseInfo qqimBaseInfo) {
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
