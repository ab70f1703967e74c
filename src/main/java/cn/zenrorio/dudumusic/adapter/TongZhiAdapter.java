package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.domain.TongZhiBean;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

/**
 * Adapter for the notification list. getType() selects both the layout variant and which name and
 * image a row shows.
 */
public class TongZhiAdapter<T> extends MyBaseAdapter<TongZhiBean> {

    private int juhuang;
    private int lan;
    /**
     * Holds only the item bound last. The click handler re-reads list.get(position) instead.
     */
    private TongZhiBean tongzhiBean;
    private int blackColor;
    private int qianhui;


    public TongZhiAdapter(Context mContext, List<TongZhiBean> list,Activity activity) {
        super(mContext,list,activity);
        initColor();

    }


    /**
     * Colours are resolved once per adapter rather than on every getView.
     */
    private void initColor() {
        blackColor = activity.getResources().getColor(R.color.black);
        qianhui =activity.getResources().getColor(R.color.qian_hui);
        juhuang = activity.getResources().getColor(R.color.ju_huang);
        lan = activity.getResources().getColor(R.color.lan);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tongzhi_fragment_list_item, null);
            // 加载布局文件
            holder = new ViewHolder();

            //根据自定义的Item布局加载布局
            holder.userImage = (ImageView)convertView.findViewById(R.id.user_image);
            holder.item_point_notice_iv=(ImageView)convertView.findViewById(R.id.item_point_notice_iv);
            holder.tongzhi_headface_v=(ImageView)convertView.findViewById(R.id.tongzhi_headface_v);
            holder.nameText= (TextView)convertView.findViewById(R.id.name_tv);
            holder.nameText1= (TextView)convertView.findViewById(R.id.name_tv1);
            holder.dongzuoText= (TextView)convertView.findViewById(R.id.dongzuo_tv);
            holder.dongzuoText1= (TextView)convertView.findViewById(R.id.dongzuo_tv1);
            holder.timeText= (TextView)convertView.findViewById(R.id.time_text);
            holder.timeText1= (TextView)convertView.findViewById(R.id.time_text1);
            holder.contentText= (TextView)convertView.findViewById(R.id.content_text);
            holder.backLayout=(RelativeLayout)convertView.findViewById(R.id.tongzhi_back_layout);
            holder.user_image_rl=(RelativeLayout)convertView.findViewById(R.id.user_image_rl);


            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(holder);

        } else {

            //有直接获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
            // Type-2 rows and types 5–10 change these visibilities, so a recycled view is put back
            // to the default layout before binding. Freshly inflated views start from the layout
            // file instead.
            holder.contentText.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.dongzuoText.setVisibility(View.VISIBLE);
            holder.nameText1.setVisibility(View.GONE);
            holder.dongzuoText1.setVisibility(View.GONE);
            holder.timeText1.setVisibility(View.GONE);
            holder.tongzhi_headface_v.setVisibility(View.GONE);

        }

        // The placeholder is set on every bind with no URL check. Each bind therefore starts a
        // fresh load, and a recycled row never shows the previous row's image.
        holder.userImage.setImageResource(R.drawable.test);
        if (list.size() != 0) {
            tongzhiBean = list.get(position);

            // Types 5 and 10 show the artist image, and every other type shows the user image.
            if (tongzhiBean.getType()==5||tongzhiBean.getType()==10){
                SyncCommonLocalLoadImage.getInstance().loadNetImage(tongzhiBean.getArtistimage(), holder.userImage, 80, 80,2,0);
            }else {
                SyncCommonLocalLoadImage.getInstance().loadNetImage(tongzhiBean.getUserimage(), holder.userImage, 80, 80,2,0);
            }
            holder.nameText.setText(tongzhiBean.getUsername());

            // The getMandY result is followed by createdate from index 10 onward. createdate must
            // be non-null and at least 10 characters long, or substring throws. Both time views
            // get the same text, so whichever one the layout shows is current.
            holder.timeText.setText(DateUtils.getMandY(tongzhiBean.getCreatedate().toString())+tongzhiBean.getCreatedate().toString().substring(10,tongzhiBean.getCreatedate().toString().length()));
            holder.timeText1.setText(DateUtils.getMandY(tongzhiBean.getCreatedate().toString())+tongzhiBean.getCreatedate().toString().substring(10,tongzhiBean.getCreatedate().toString().length()));

            // Only 0 and 1 are handled. Any other value keeps the dot visibility from the recycled
            // view.
            if(tongzhiBean.getIsread()==0){
                holder.item_point_notice_iv.setVisibility(View.VISIBLE);
            }else if(tongzhiBean.getIsread()==1){
                holder.item_point_notice_iv.setVisibility(View.GONE);
            }


            // Type 5 is checked before the role, so it always shows the badge and the "lan" colour
            // whatever the role is. For other types, a null or unknown role leaves the badge
            // hidden by the reset but keeps the name colours from the recycled row.
            if (tongzhiBean.getType()==5){
                holder.tongzhi_headface_v.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(lan);
                holder.nameText1.setTextColor(lan);
            }else if (tongzhiBean.getUserrole() != null) {
                if (tongzhiBean.getUserrole().equals("NORMAL")) {
                    holder.tongzhi_headface_v.setVisibility(View.GONE);
                    holder.nameText.setTextColor(blackColor);
                    holder.nameText1.setTextColor(qianhui);
                } else if (tongzhiBean.getUserrole().equals("INTERNAL")) {
                    holder.tongzhi_headface_v.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(juhuang);
                    holder.nameText1.setTextColor(juhuang);
                } else if (tongzhiBean.getUserrole().equals("SINGER")) {
                    holder.tongzhi_headface_v.setVisibility(View.VISIBLE);
                    holder.nameText.setTextColor(lan);
                    holder.nameText1.setTextColor(lan);
                }

            }





            // Every type-2 branch ends in the same state: nameText, contentText and timeText1 are
            // visible, while timeText, dongzuoText, nameText1 and dongzuoText1 are hidden. Only
            // the content text differs: "赞了你" (liked you) for infotypes 1, 2 and 4, and "关注了你"
            // (followed you) for any other. getInfotype() must be non-null here and for type 3, or
            // equals throws.
            if (tongzhiBean.getType() == 2) {
                if (tongzhiBean.getInfotype().equals("1")) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.dongzuoText.setVisibility(View.GONE);
                    holder.timeText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.VISIBLE);
                    holder.dongzuoText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.GONE);
                    holder.dongzuoText1.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.contentText.setText("赞了你");
                } else if (tongzhiBean.getInfotype().equals("2")) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.dongzuoText.setVisibility(View.GONE);
                    holder.timeText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.VISIBLE);
                    holder.dongzuoText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.GONE);
                    holder.dongzuoText1.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.contentText.setText("赞了你");
                    if (tongzhiBean.getActivitytype() != 0 && tongzhiBean.getActivitytype() != 2) {
                        if (tongzhiBean.getActivitytype() == 1) {
                            holder.contentText.setVisibility(View.GONE);
                            holder.timeText.setVisibility(View.GONE);
                            holder.nameText.setVisibility(View.GONE);
                            holder.dongzuoText.setVisibility(View.GONE);
                            holder.timeText1.setVisibility(View.VISIBLE);
                            holder.nameText1.setVisibility(View.VISIBLE);
                            holder.dongzuoText1.setVisibility(View.VISIBLE);
                            holder.nameText1.setVisibility(View.GONE);
                            holder.dongzuoText1.setVisibility(View.GONE);
                            holder.contentText.setVisibility(View.VISIBLE);
                            holder.nameText.setVisibility(View.VISIBLE);
                            holder.nameText.setText(tongzhiBean.getUsername());
                            holder.contentText.setText("赞了你");
                        }
                    }
                } else if (tongzhiBean.getInfotype().equals("4")) {
                    holder.contentText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.dongzuoText.setVisibility(View.GONE);
                    holder.timeText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.VISIBLE);
                    holder.dongzuoText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.GONE);
                    holder.dongzuoText1.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.contentText.setText("赞了你");

                } else {
                    holder.contentText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.nameText.setVisibility(View.GONE);
                    holder.dongzuoText.setVisibility(View.GONE);
                    holder.timeText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.VISIBLE);
                    holder.dongzuoText1.setVisibility(View.VISIBLE);
                    holder.nameText1.setVisibility(View.GONE);
                    holder.dongzuoText1.setVisibility(View.GONE);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.contentText.setText("关注了你");
                }
            } else
            if (tongzhiBean.getType() == 3) {
                // In type 3, the action reads "@了你" only for infotype 2 or 3 with activitytype 1
                // or 5. Every other combination with infotype 1, 2, 3 or 4 reads "回复了你". An
                // unknown infotype clears all three texts.
                if (tongzhiBean.getInfotype().equals("1")) {
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.dongzuoText.setText("回复了你");
                    holder.contentText.setText(tongzhiBean.getComment());

                } else if (tongzhiBean.getInfotype().equals("2") || tongzhiBean.getInfotype().equals("3")) {
                    if (tongzhiBean.getActivitytype() == 0) {
                        holder.nameText.setText(tongzhiBean.getUsername());
                        holder.dongzuoText.setText("回复了你");
                        holder.contentText.setText(tongzhiBean.getComment());

                    } else if (tongzhiBean.getActivitytype() == 2) {
                        holder.nameText.setText(tongzhiBean.getUsername());
                        holder.dongzuoText.setText("回复了你");
                        holder.contentText.setText(tongzhiBean.getComment());

                    } else if (tongzhiBean.getActivitytype() == 1) {
                        holder.nameText.setText(tongzhiBean.getUsername());
                        holder.dongzuoText.setText("@了你");
                        holder.contentText.setText(tongzhiBean.getComment());

                    }else if (tongzhiBean.getActivitytype() == 5) {
                        holder.nameText.setText(tongzhiBean.getUsername());
                        holder.dongzuoText.setText("@了你");
                        holder.contentText.setText(tongzhiBean.getComment());

                    } else {
                        holder.nameText.setText(tongzhiBean.getUsername());
                        holder.dongzuoText.setText("回复了你");
                        holder.contentText.setText(tongzhiBean.getComment());
                    }
                } else if (tongzhiBean.getInfotype().equals("4")) {
                    holder.nameText.setText(tongzhiBean.getUsername());
                    holder.dongzuoText.setText("回复了你");
                    holder.contentText.setText(tongzhiBean.getComment());
                } else {
                    holder.nameText.setText("");
                    holder.dongzuoText.setText("");
                    holder.contentText.setText("");
                }
            }else if (tongzhiBean.getType()==5){
                // Types 5 and 10 show the artist name, matching the artist image chosen above.
                // Types 5–10 hide the action text.
                holder.nameText.setText(tongzhiBean.getArtistname());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
                holder.timeText.setVisibility(View.VISIBLE);
            }else if (tongzhiBean.getType()==6) {
                holder.nameText.setText(tongzhiBean.getUsername());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
                holder.timeText.setVisibility(View.VISIBLE);
            }else if (tongzhiBean.getType()==7) {
                holder.nameText.setText(tongzhiBean.getUsername());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
            }else if (tongzhiBean.getType()==8) {
                holder.nameText.setText(tongzhiBean.getUsername());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
            }else if (tongzhiBean.getType()==9) {
                holder.nameText.setText(tongzhiBean.getUsername());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
            }else if (tongzhiBean.getType()==10) {
                holder.nameText.setText(tongzhiBean.getArtistname());
                holder.dongzuoText.setVisibility(View.GONE);
                holder.contentText.setText(tongzhiBean.getContent());
            }
            else {
                // Any other type clears the texts but keeps the reset visibilities.
                holder.nameText.setText("");
                holder.dongzuoText.setText("");
                holder.contentText.setText("");
            }

            // The listener is replaced on every bind and reads the list at click time. INTERNAL
            // and SINGER roles open the artist home by artist id. Every other role, null included,
            // opens the user home by token.
            holder.user_image_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if ("INTERNAL".equals(list.get(position).getUserrole())||"SINGER".equals(list.get(position).getUserrole())) {
                        ArtistViewManager.jumpToArtistHome(mContext,list.get(position).getArtistid());

                    }else {
                        if ("SINGER".equals(list.get(position).getUserrole())){
                            UserHomeManager.jumpArtistBindUserHome(activity,list.get(position).getUsertoken());
                        }else {
                            UserHomeManager.jumpUserHome(mContext,list.get(position).getUsertoken(),false);
                        }

                    }


                }
            });
        }


        return convertView;
    }

    class ViewHolder {
        public ImageView userImage;
        public ImageView item_point_notice_iv;
        public ImageView tongzhi_headface_v;
        public TextView nameText;
        public TextView dongzuoText;
        public TextView timeText;
        public TextView contentText;
        public RelativeLayout backLayout;
        public TextView nameText1;
        public TextView dongzuoText1;
        public TextView timeText1;
        public RelativeLayout user_image_rl;
    }
}
