/*
 * Binds a single row showing one artist's profile from one YiRenXinXiBean. The remark entries are
 * split into two alternating text columns, and the personality, experience, joined works list and
 * signature each fill a section that is hidden when its data is null or empty. The first image is
 * loaded as the cover, and tapping it opens the image pager. Before that, the bean's image list is
 * stored in the global Constant.SHOPPIC.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.List;

public class YiRenGeShouJieShaoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Activity context;
    private YiRenXinXiBean yiRenXinXiBean;
    private List<String> imagelist;


    public YiRenGeShouJieShaoAdapter(Activity context, YiRenXinXiBean yiRenXinXiBean) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.yiRenXinXiBean = yiRenXinXiBean;
    }

    @Override
    public int getCount() {
        // The adapter always has exactly one row, so getView always binds the same bean.
        return 1;
    }

    @Override
    public Object getItem(int postion) {
        // Returns the position itself, boxed, rather than any data.
        return postion;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int weizhi, View convertView, ViewGroup parent) {
        // A new holder is made on every call, but on a recycled view it is replaced by the cached
        // one from the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.activity_yiren_geshoujieshao_item, null);
            holder.jibenXinXiText1 = (TextView) convertView.findViewById(R.id.jieshao_text1);
            holder.jibenXinXiText2 = (TextView) convertView.findViewById(R.id.jieshao_text2);
            holder.geXingText = (TextView) convertView.findViewById(R.id.gexing_text);
            holder.jingLiText = (TextView) convertView.findViewById(R.id.jingli_text);
            holder.canYuText = (TextView) convertView.findViewById(R.id.zuopin_text);
            holder.sign_text = (TextView) convertView.findViewById(R.id.sign_text);
            holder.yirenPhotoNumText = (TextView) convertView.findViewById(R.id.yiren_tupian_num_text);

            holder.userImage = (ImageView) convertView.findViewById(R.id.back_image);

            holder.jiBenLayout = (RelativeLayout) convertView.findViewById(R.id.jiben_layout);
            holder.geXingLayout = (RelativeLayout) convertView.findViewById(R.id.gexing_layout);
            holder.jingLiLayout = (RelativeLayout) convertView.findViewById(R.id.jingli_layout);
            holder.canYuLayout = (RelativeLayout) convertView.findViewById(R.id.zuopin_layout);
            holder.sign_layout = (RelativeLayout) convertView.findViewById(R.id.sign_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries at even indices go to the first column and entries at odd indices to the second,
        // with a null value shown as two spaces. For example, entries a, b, c give column 1
        // "a:…\nc:…\n" and column 2 "b:…\n". With only one entry the second column is never set
        // here.
        if (yiRenXinXiBean.getRemark().size() == 0) {
            holder.jiBenLayout.setVisibility(View.GONE);
        } else {
            holder.jiBenLayout.setVisibility(View.VISIBLE);
            String ss1 = "";
            String ss2 = "";
            for (int k = 0; k < yiRenXinXiBean.getRemark().size(); k++) {
                String ss = yiRenXinXiBean.getRemark().get(k).getDisplayname();
                String tt = "";
                if (yiRenXinXiBean.getRemark().get(k).getValue() == null) {
                    tt = "  ";
                } else {
                    tt = yiRenXinXiBean.getRemark().get(k).getValue();

                }
                if (k % 2 == 0 && k < yiRenXinXiBean.getRemark().size()) {
                    ss1 = ss1 + ss + ":" + tt + "\n";
                    holder.jibenXinXiText1.setText(ss1);
                } else if (k % 2 == 1 && k < yiRenXinXiBean.getRemark().size()) {
                    ss2 = ss2 + ss + ":" + tt + "\n";
                    holder.jibenXinXiText2.setText(ss2);
                }
            }
        }

        // Only null hides this section, so an empty string still shows an empty section.
        if (yiRenXinXiBean.getPersonality() == null) {
            holder.canYuLayout.setVisibility(View.GONE);
        } else {
            holder.canYuLayout.setVisibility(View.VISIBLE);
            holder.canYuText.setText(yiRenXinXiBean.getPersonality());
        }

        if (yiRenXinXiBean.getExperience() == null) {
            holder.jingLiLayout.setVisibility(View.GONE);
        } else {
            holder.jingLiLayout.setVisibility(View.VISIBLE);
            holder.jingLiText.setText(yiRenXinXiBean.getExperience());
        }

        // Each work is prefixed with a comma and the first comma is then cut off. For example,
        // ["A","B"] becomes ",A,B" and then "A,B". The size check makes sure the string is not
        // empty before substring(0, 1).
        if (yiRenXinXiBean.getWorks().size() == 0) {
            holder.geXingLayout.setVisibility(View.GONE);
        } else {
            holder.geXingLayout.setVisibility(View.VISIBLE);
            String geXingText = "";
            for (int j = 0; j < yiRenXinXiBean.getWorks().size(); j++) {
                geXingText = geXingText + "," + yiRenXinXiBean.getWorks().get(j);
            }
            String t = "";
            if (geXingText.substring(0, 1).equalsIgnoreCase(",")) {
                t = geXingText.substring(1, geXingText.length());
            } else {
                t = geXingText;
            }
            holder.geXingText.setText(t);
        }
        // The signature must be non-null, because length() is called on it. An empty signature
        // hides its section.
        if (yiRenXinXiBean.getSign().length()==0){
            holder.sign_layout.setVisibility(View.GONE);
        }else{
            holder.sign_layout.setVisibility(View.VISIBLE);
            holder.sign_text.setText(yiRenXinXiBean.getSign());
        }
        holder.userImage.setImageResource(R.drawable.zhanweitu);
        // The bean needs at least one image, because get(0) throws on an empty list. The
        // placeholder set just before covers the time until the network load finishes.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(yiRenXinXiBean.getImage().get(0), holder.userImage, 600, 540, 2, 0);
        imagelist = new ArrayList<String>();
        imagelist = yiRenXinXiBean.getImage();
        Constant.SHOPPIC = imagelist;
        // Shows how many images the bean has.
        holder.yirenPhotoNumText.setText("" + imagelist.size());
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShopHomePagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
                // weizhi is always 0 because the adapter has only one row, so the pager opens on
                // the first image.
                intent.putExtra("position", weizhi);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.zoom_enter, 0);
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView jibenXinXiText1;
        TextView jibenXinXiText2;
        TextView geXingText;
        TextView jingLiText;
        TextView canYuText;
        TextView yirenPhotoNumText;
        TextView sign_text;

        ImageView userImage;

        RelativeLayout canYuLayout;
        RelativeLayout geXingLayout;
        RelativeLayout jingLiLayout;
        RelativeLayout jiBenLayout;
        public RelativeLayout sign_layout;


    }

}
