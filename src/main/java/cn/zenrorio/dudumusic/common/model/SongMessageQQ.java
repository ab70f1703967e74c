/*
 * A song message type built on MessageQQ. It forwards its QQIMBaseInfo to the superclass,
 * showMessage, showStatus, showDesc and save perform no work, and getSummary returns null, so any
 * summary display needs a null check.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;

/**
 * Title:   领域模型; </br>
 * Description:    </br>
 * 歌曲信息,模型;</br>
 */
public class SongMessageQQ extends MessageQQ {

    public SongMessageQQ(QQIMBaseInfo info) {
        super(info);

    }

    @Override
    public void showMessage(RecyclerView.ViewHolder holder, Context cx) {

    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void showStatus(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void showDesc(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void save() {

    }
}
