package cn.zenrorio.dudumusic.goods.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.DrinksXiangQingBean;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The drinks of one small kind: picture, name and price a cell. In mode 1 (multi-select) a tap
 * checks or unchecks a drink, its id going into selectedItems; drinks of status 1 or 2 cannot be
 * checked. The add-to-cart button is usable outside that mode, and in it only with a drink checked.
 */
public class DrinksAdapter<T extends DrinksXiangQingBean> extends BaseAdapter {

    /** the ids of the checked drinks, in the order they were checked */
    public List<String> selectedItems = new ArrayList<>();

    private final Context context;
    private List<T> drinks;
    private final View addToCartButton;
    private int mode;

    public DrinksAdapter(Context context, List<T> drinks, View addToCartButton) {
        this.context = context;
        this.drinks = drinks;
        this.addToCartButton = addToCartButton;
    }

    public void setData(List<T> drinks) {
        this.drinks = drinks;
    }

    /** 0 shows the drinks, 1 lets them be checked */
    public void setMode(int mode) {
        this.mode = mode;
        updateButton();
        notifyDataSetChanged();
    }

    /** -2 unchecks all, -1 checks every drink that can be, a position toggles that drink */
    public void setSelectState(int state) {
        if (state == -2) {
            selectedItems.clear();
        } else if (state == -1) {
            selectedItems.clear();
            for (int i = 0; i < getCount(); i++) {
                if (canSelect(getItem(i))) selectedItems.add(getItem(i).get_id());
            }
        } else if (state >= 0 && state < getCount() && canSelect(getItem(state))) {
            String id = getItem(state).get_id();
            if (!selectedItems.remove(id)) selectedItems.add(id);
        }
        updateButton();
        notifyDataSetChanged();
    }

    private boolean canSelect(T drink) {
        return drink.getStatus() != 1 && drink.getStatus() != 2;
    }

    private void updateButton() {
        if (addToCartButton != null) {
            addToCartButton.setEnabled(mode != 1 || selectedItems.size() > 0);
        }
    }

    @Override
    public int getCount() {
        return drinks == null ? 0 : drinks.size();
    }

    @Override
    public T getItem(int position) {
        return drinks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        if (convertView == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(size, size));
            cell.addView(new TextView(context));
            cell.addView(new TextView(context));
            convertView = cell;
        } else {
            cell = (LinearLayout) convertView;
        }
        T drink = getItem(position);
        ImageView image = (ImageView) cell.getChildAt(0);
        TextView name = (TextView) cell.getChildAt(1);
        TextView price = (TextView) cell.getChildAt(2);
        name.setText(drink.getName());
        price.setText("¥" + BaseUtil.removeMantissa(drink.getPrice()));
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getFirstImage(drink.getImage()), image, R.drawable.zhanweitu);
        boolean checked = mode == 1 && selectedItems.contains(drink.get_id());
        cell.setBackgroundColor(checked ? Color.argb(0x33, 0xE5, 0x39, 0x35) : Color.TRANSPARENT);
        if (mode == 1) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectState(position);
                }
            });
        } else {
            cell.setOnClickListener(null);
            cell.setClickable(false);
        }
        return convertView;
    }
}
