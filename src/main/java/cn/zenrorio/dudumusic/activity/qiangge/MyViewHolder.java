/*
 * Plain holder of public views for a grab-song board row: theme and body layouts, face, name,
 * start time, content, the no-artist hint and title. Callers assign and read its fields; it holds
 * no logic.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.RoundImageView;

public class MyViewHolder {
	
    public LinearLayout shophome_teb_ll;//主题名称的父布局
    public RelativeLayout shophome_teb_rl;//主体内容的父布局
    public RoundImageView shopcontent_qianggeban_headface;//抢歌板头像
    public TextView shopcontent_qianggeban_name;//抢歌板名称
    public TextView shopcontent_qianggeban_time;//抢歌板开始时间
    public TextView shopcontent_qianggeban_content;//抢歌板内容
    public RelativeLayout qianggeban_content;//抢歌板内容父布局
    public TextView shopcontent_nullqiangge_tv;//无歌手提示语
    public TextView shopcontent_qianggeban_title;//抢歌板主题
	
	
}
