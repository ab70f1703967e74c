package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.domain.ArtistDomain;
import cn.zenrorio.dudumusic.utils.ImageLoader;

import java.util.List;

/**
 * The artists of a live show in a small grid: each cell the artist's first image over the name.
 */
public class ArtistAdapter2<T> extends MyBaseAdapter<ArtistDomain> {

    public ArtistAdapter2(Context context, List<ArtistDomain> list, Activity activity) {
        super(context, list, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
            ImageView head = new ImageView(mContext);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(head, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(mContext);
            name.setSingleLine(true);
            name.setGravity(Gravity.CENTER);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ArtistDomain artist = getItem(position);
        ImageView head = (ImageView) cell.getChildAt(0);
        if (artist.getImage() != null && !artist.getImage().isEmpty()) {
            ImageLoader.getInstance().displayImage(artist.getImage().get(0), head, 140, 140, 2, 0);
        }
        ((TextView) cell.getChildAt(1)).setText(artist.getName());
        return cell;
    }
}
