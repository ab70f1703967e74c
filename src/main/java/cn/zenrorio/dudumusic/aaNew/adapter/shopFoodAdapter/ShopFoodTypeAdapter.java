/*
 * Category sidebar adapter for item_food_type rows. It keeps the checked position and its name
 * (typeStr) in step through setChecked, and highlights that row with selection, bold text and an
 * indicator line. setType syncs the highlight from a category name reported by the host: it looks
 * the name up in the list, checks it and scrolls the sidebar via moveToPosition. The public
 * fromClick flag suppresses that syncing until the reported name matches the category the host
 * checked. updateBadge swaps the badge map and rebinds every row.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodTypeEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ShopFoodTypeAdapter extends BaseQuickAdapter<ShopFoodTypeEntity, BaseViewHolder> {

    /**
     * The same list given to the superclass; setChecked and setType index into it by position.
     * typeStr starts as the first name so it agrees with checked's default of 0.
     */
    private List<ShopFoodTypeEntity> data;
    private String typeStr;
    private HashMap<String, Long> badges = new HashMap<>();

    public ShopFoodTypeAdapter(@Nullable List<ShopFoodTypeEntity> data) {
        super(R.layout.item_food_type, data);
        this.data = data;
        if (data != null && data.size() > 0) {
            typeStr = data.get(0).getName();
        }
    }

    public void updateBadge(HashMap<String, Long> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    /**
     * Defaults to 0, matching typeStr's initial value.
     */
    private int checked;

    @Override
    protected void convert(BaseViewHolder helper, ShopFoodTypeEntity item) {
        RTextView mTvName = (RTextView) helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName())
                .setTag(R.id.item_main, item.getName());
        // Both branches set the selected state, font weight and indicator, because recycled rows
        // keep the previous look.
        if (helper.getAdapterPosition() == checked) {
            mTvName.setSelected(true);
            mTvName.getHelper().setFontWeight(Typeface.BOLD);
            helper.setGone(R.id.indicator_line, true);
        } else {
            mTvName.setSelected(false);
            mTvName.getHelper().setFontWeight(Typeface.NORMAL);
            helper.setGone(R.id.indicator_line, false);
        }
        // Styles 1 to 3 each show their own icon; any other style hides the icon view.
        switch (item.getStyle()) {
            case 1:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_1).setGone(R.id.type_img_iv, true);
                break;
            case 2:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_2).setGone(R.id.type_img_iv, true);
                break;
            case 3:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_3).setGone(R.id.type_img_iv, true);

                break;
            default:
                helper.setGone(R.id.type_img_iv, false);
                break;
        }
    }

    /**
     * Updates checked and typeStr together so that setType's equality checks stay consistent, then
     * rebinds every row to move the highlight.
     */
    public void setChecked(int checked) {
        this.checked = checked;
        typeStr = data.get(checked).getName();
        notifyDataSetChanged();
    }

    /**
     * The host sets this to true before a click-driven scroll. Each setType call then sets it to
     * whether the type still differs from typeStr. For example, with typeStr "B", reports of "A"
     * keep it true and a report of "B" clears it, without the highlight ever moving.
     */
    public boolean fromClick; //标识是否点击分类那边触发的，如果是，设置false，其他的都不做处理

    public void setType(String type) {
        if (fromClick) {
            fromClick = !type.equals(typeStr);
        } else {
            // The first row whose name matches and is not already checked wins; with duplicate
            // names, later rows are never chosen.
            if (type.equals(typeStr)) return;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().equals(type) && i != checked) {
                    setChecked(i);
                    moveToPosition(i);
                    return;
                }
            }
        }
    }

    /**
     * 跳转到 指定位置
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        // With more than 5 items the last visible index is lowered by 3, so a target among the
        // bottom three visible rows still scrolls. For example, visible 0–9 and target 8 gives
        // lastItem 6, and 8 > 6 triggers a scroll.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (getItemCount() > 5) {
            lastItem = lastItem - 3;
        }

        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            getRecyclerView().scrollToPosition(n);
        } else if (n > lastItem) {
            //当要置顶的项在当前显示的最后一项的后面时
            getRecyclerView().scrollToPosition(n);
            // After the jump, the target's child index is n minus the new first visible position.
            // Smooth-scrolling by that child's top brings the row to the top, and the range check
            // skips the case where it is not laid out.
            int movePosition = n - manager.findFirstVisibleItemPosition();
            if (movePosition >= 0 && movePosition < getRecyclerView().getChildCount()) {
                int top = getRecyclerView().getChildAt(movePosition).getTop();
                getRecyclerView().smoothScrollBy(0, top);
            }
        }
    }
}
