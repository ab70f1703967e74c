/*
 * Abstract base for the QQ message types: it holds the QQIMBaseInfo given at construction plus a
 * settable description, and declares the hooks each subclass uses to bind itself to a RecyclerView
 * ViewHolder, give a summary and save.
 */
package cn.zenrorio.dudumusic.common.model;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;

public abstract class MessageQQ {
    protected final String TAG = "Message";
    private QQIMBaseInfo qqimBaseInfo;
    private String desc;
    /**
     * Nothing in this class assigns hasTime, so getHasTime reports its default false.
     */
    private boolean hasTime;

    public MessageQQ(QQIMBaseInfo qqimBaseInfo) {
        this.qqimBaseInfo = qqimBaseInfo;
    }

    public QQIMBaseInfo getQQIMInfo() {
        return qqimBaseInfo;
    }

    public boolean getHasTime() {
        return hasTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /*显示信息*/
    public abstract void showMessage(RecyclerView.ViewHolder viewHolder, Context context);

    /*获取摘要*/
    public abstract String getSummary();

    /*保存*/
    public abstract void save();

    /*显示描述*/
    public abstract void showDesc(RecyclerView.ViewHolder viewHolder);

    /*显示状态*/
    public abstract void showStatus(RecyclerView.ViewHolder viewHolder);
}
