package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.DrinksBigKindsBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

/**
 * The big drink kinds of a shop: each cell its first picture over its name.
 */
public class DrinkKindsAdapter extends BaseAdapter {

    private final Context context;
    private final List<DrinksBigKindsBean> kinds;

    public DrinkKindsAdapter(Context context, List<DrinksBigKindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        return kinds == null ? 0 : kinds.size();
    }

    @Override
    public DrinksBigKindsBean getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView image;
        TextView name;
        if (convertView == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            cell.addView(name);
            convertView = cell;
        } else {
            cell = (LinearLayout) convertView;
        }
        image = (ImageView) cell.getChildAt(0);
        name = (TextView) cell.getChildAt(1);
        DrinksBigKindsBean kind = getItem(position);
        name.setText(kind.getName());
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getFirstImage(kind.getImage()), image, R.drawable.zhanweitu);
        return convertView;
    }
}
