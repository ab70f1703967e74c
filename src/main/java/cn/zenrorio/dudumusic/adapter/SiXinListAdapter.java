package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.activity.mine.MineManagerActivity;
import cn.zenrorio.dudumusic.domain.SiXinListBean;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.util.Calendar;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

public class SiXinListAdapter<T> extends MyBaseAdapter<SiXinListBean> {

    private int juhuang;
    private int lan;
    /**
     * Holds only the item bound last. Click handlers re-read list.get(position) instead, since
     * this field moves on as other rows are bound.
     */
    private SiXinListBean sixinList;
    private int blackColor;
    private int ironColor;
    private PrivateLetterListener privateLetterListener;
    //拓展字段
    private int messageNumber;//消息数量
    private String messageTime;//消息时间
    private String messageContent;//消息内容

    public SiXinListAdapter(Context mContext, List<SiXinListBean> list, Activity activity) {
        super(mContext,list,activity);

        initColor();
    }


    public SiXinListAdapter(Context mContext, List<SiXinListBean> list, Activity activity, PrivateLetterListener privateLetterListener) {
        super(mContext,list,activity);
        this.privateLetterListener=privateLetterListener;

        initColor();
    }

    /**
     * Colours are resolved once per adapter rather than on every getView.
     */
    private void initColor() {
        blackColor = activity.getResources().getColor(R.color.artist_list_info);
        juhuang = activity.getResources().getColor(R.color.ju_huang);
        lan = activity.getResources().getColor(R.color.lan);
        ironColor = activity.getResources().getColor(R.color.head_ranking_one);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        //如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sixin_fragment_list_item, null);

            holder = new ViewHolder();
            holder.userImage = (ImageView)convertView.findViewById(R.id.user_image);
            holder.item_point_sixin_iv=(ImageView)convertView.findViewById(R.id.item_point_sixin_iv);
            holder.sixin_user_headface_v=(GifImageView)convertView.findViewById(R.id.sixin_user_headface_v);
            holder.nameText= (TextView)convertView.findViewById(R.id.name_tv);
            holder.dongzuoText= (TextView)convertView.findViewById(R.id.dongzuo_tv);
            holder.timeText= (TextView)convertView.findViewById(R.id.time_text);
            holder.contentText= (TextView)convertView.findViewById(R.id.content_text);
            //系统消息相关
            holder.user_message_layout= (RelativeLayout) convertView.findViewById(R.id.user_message_layout);
            holder.message_number_tv= (RTextView) convertView.findViewById(R.id.message_number_tv);
            holder.message_content_tv= (CustomTextView) convertView.findViewById(R.id.message_content_tv);
            holder.message_time_tv= (CustomTextView) convertView.findViewById(R.id.message_time_tv);
            convertView.setTag(holder);
        } else {
            //有直接获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }


        // Views are recycled, so every row other than position 0 must hide the system-message
        // header explicitly. Otherwise a reused first-row view would show the header elsewhere.
        if (position == 0) {
            holder.user_message_layout.setVisibility(View.VISIBLE);
            // An empty content or time leaves the text view untouched, so a recycled first row
            // keeps its earlier header text.
            if (!TextUtils.isEmpty(messageContent))
                holder.message_content_tv.setText(messageContent);
            if (!TextUtils.isEmpty(messageTime))
                holder.message_time_tv.setText(messageTime);
            if (messageNumber > 0) {
                holder.message_number_tv.setVisibility(View.VISIBLE);
                // For example, 150 shows "99+" and 7 shows "7". Zero or a negative count hides the
                // badge.
                if (messageNumber > 99) {//消息数超过99條时显示99+
                    holder.message_number_tv.setText("99+");
                } else {
                    holder.message_number_tv.setText("" + messageNumber);
                }
            } else
                holder.message_number_tv.setVisibility(View.GONE);
            //系统消息布局点击事件
            holder.user_message_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.putExtra("type",7);
                    intent.setClass(mContext, MineManagerActivity.class);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.user_message_layout.setVisibility(View.GONE);
        }

        if (list.size() != 0) {
            sixinList = list.get(position);

            // The tag records the image URL this view was last given, so rebinding the same user
            // skips a reload. A new URL first shows the placeholder, so the previous user's
            // picture does not linger while loading. A null URL leaves the tag null and reloads on
            // every bind.
            if (holder.userImage.getTag()==null||!holder.userImage.getTag().toString().equals(sixinList.getUserimage())) {

                holder.userImage.setTag(sixinList.getUserimage());
                holder.userImage.setImageDrawable(InmemoryCache.getInstance().getDrawable(mContext,R.drawable.test));
                SyncCommonLocalLoadImage.getInstance().loadNetImage(sixinList.getUserimage(), holder.userImage, CommonUtil.dip2px(mContext,50), CommonUtil.dip2px(mContext,50),2,0);
            }
            holder.nameText.setText(sixinList.getUsername());
            holder.contentText.setText(sixinList.getComment());//comment

            //时间显示 - 判断是否为同一天，比较时分，否则显示年月日
            Calendar todayCal =Calendar.getInstance();
            // getCreatedate() must be non-null and at least 11 characters long. The time comes
            // from index 11 to the end, and the date from indices 0–9 with '-' turned into '/'.
            Boolean is_same_tiem= DateUtils.isSameTime(todayCal,sixinList.getCreatedate());//与当前时间比较
            if(is_same_tiem ){
                holder.timeText.setText(sixinList.getCreatedate().substring(11,sixinList.getCreatedate().length()));
            }else{
                holder.timeText.setText(sixinList.getCreatedate().substring(0,10).replace("-","/"));//createddate
            }

            // Only 0 and 1 are handled. Any other value keeps the dot visibility from the recycled
            // view.
            if(sixinList.getIsread()==0){
                holder.item_point_sixin_iv.setVisibility(View.VISIBLE);
            }else if(sixinList.getIsread()==1){
                holder.item_point_sixin_iv.setVisibility(View.GONE);
            }

            // A null role changes neither the badge nor the name colour. An unknown role hides the
            // badge but keeps the colour left by the recycled row.
            if (sixinList.getUserrole() != null) {
                if (sixinList.getUserrole().equals("NORMAL")) {
                    holder.sixin_user_headface_v.setVisibility(View.GONE);
                    holder.nameText.setTextColor(blackColor);
                } else if (sixinList.getUserrole().equals("INTERNAL")) {
                    holder.sixin_user_headface_v.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(juhuang);
                    holder.sixin_user_headface_v.setImageResource(R.drawable.user_v);
                    // The drawable is fetched again after setImageResource because the image was
                    // just replaced. The cast to d throws ClassCastException if the resource
                    // yields another drawable type.
                    holder.userVDrawable = (d) holder.sixin_user_headface_v.getDrawable();
                    holder.userVDrawable.a(0);
                    holder.userVDrawable.start();
                } else if (sixinList.getUserrole().equals("SINGER")) {
                    holder.sixin_user_headface_v.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(lan);
                    holder.sixin_user_headface_v.setImageResource(R.drawable.user_v);
                    holder.userVDrawable = (d) holder.sixin_user_headface_v.getDrawable();
                    holder.userVDrawable.a(0);
                    holder.userVDrawable.start();
                }else if (sixinList.getUserrole().equals("IRONFANS")) {
                    holder.sixin_user_headface_v.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(ironColor);
                    holder.sixin_user_headface_v.setImageResource(R.drawable.user_ironfans);
                    holder.userVDrawable = (d) holder.sixin_user_headface_v.getDrawable();
                    holder.userVDrawable.a(0);
                    holder.userVDrawable.start();
                }else {
                    holder.sixin_user_headface_v.setVisibility(View.GONE);
                }

            }

			// The listener is replaced on every bind and reads the list at click time. A set
			// privateLetterListener takes every tap. Without it, SINGER users open the
			// artist-bound user home, and everyone else opens UserHomePageActivity with the token
			// under "userToken".
			holder.userImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (privateLetterListener != null) {
                        privateLetterListener.onClickHeadImage(list.get(position).getUsertoken());
                    } else {
                        if ("SINGER".equals(list.get(position).getUserrole())){
                            UserHomeManager.jumpArtistBindUserHome(activity,list.get(position).getUsertoken());
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("userToken",list.get(position).getUsertoken());
                            Intent intent1=new Intent();
                            intent1.setClass(mContext, UserHomePageActivity.class);
                            intent1.putExtras(bundle);
                            mContext.startActivity(intent1);
                        }

                    }
                }
            });
        }
        return convertView;
    }



    class ViewHolder {
        public ImageView userImage;
        public ImageView item_point_sixin_iv;
        public TextView nameText;
        public TextView dongzuoText;
        public TextView timeText;
        public TextView contentText;
        public GifImageView sixin_user_headface_v;
        public d userVDrawable;
        //系统消息相关
        private RelativeLayout user_message_layout;
        private RTextView message_number_tv;
        private CustomTextView message_content_tv;
        private CustomTextView message_time_tv;

    }

    /**
     * Setters only store the value. The header in row 0 shows it at its next getView.
     */
    public void setMessageNumber(int messageNumber) {
        this.messageNumber = messageNumber;
    }

    public void setMessageContent(String messageContent){
        this.messageContent = messageContent;
    }

    public void setMessageTime(String messageTime){
        this.messageTime = messageTime;
    }

}
