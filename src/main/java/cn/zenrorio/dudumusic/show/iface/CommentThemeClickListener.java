/*
 * Single click callback that delivers a CommentThemeEntity together with an Android
 * NinePatchDrawable.
 */
package cn.zenrorio.dudumusic.show.iface;

import android.graphics.drawable.NinePatchDrawable;

import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;

/**
 * desc：评论主题点击监听
 */
public interface CommentThemeClickListener {

    void onItemClick(CommentThemeEntity commentThemeEntity, NinePatchDrawable ninePatchDrawable);

}
