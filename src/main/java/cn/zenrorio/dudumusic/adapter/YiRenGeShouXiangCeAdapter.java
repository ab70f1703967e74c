package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

/**
 * The artist's photo album (相册): one full-width row per image of the YiRenXinXiBean.
 */
public class YiRenGeShouXiangCeAdapter extends BaseAdapter {
    private Activity context;
    private YiRenXinXiBean yiRenXinXiBean;

    public YiRenGeShouXiangCeAdapter(Activity context, YiRenXinXiBean yiRenXinXiBean) {
        this.context = context;
        this.yiRenXinXiBean = yiRenXinXiBean;
    }

    @Override
    public int getCount() {
        return yiRenXinXiBean == null || yiRenXinXiBean.getImage() == null ? 0 : yiRenXinXiBean.getImage().size();
    }

    @Override
    public Object getItem(int position) {
        return yiRenXinXiBean.getImage().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 10));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        SyncCommonLocalLoadImage.getInstance().loadNetImage(yiRenXinXiBean.getImage().get(position), imageView, 600, 540, 2, 0);
        return imageView;
    }
}
