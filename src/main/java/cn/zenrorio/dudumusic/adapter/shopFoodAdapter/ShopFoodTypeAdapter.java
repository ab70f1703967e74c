/*
 * Drives a category list of food types, one row per type. The row at index checked is shown bold
 * with an indicator line, and styles 1 to 3 each get an icon. setType receives a category name
 * from outside, moves the highlight to that row and scrolls when the row is out of view.
 * setChecked changes the highlight directly. The public fromClick flag makes setType ignore names
 * until the reported name matches the current selection.
 */
package cn.zenrorio.dudumusic.adapter.shopFoodAdapter;

import android.graphics.Typeface;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodTypeEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ShopFoodTypeAdapter extends BaseQuickAdapter<ShopFoodTypeEntity, BaseViewHolder> {
    /**
     * Index of the highlighted row. It defaults to 0, matching typeStr, which starts as the first
     * type's name.
     */
    private int checked;
    private List<ShopFoodTypeEntity> data;
    public boolean fromClick;
    private HashMap<String, Long> badges = new HashMap<>();
    /**
     * Name of the highlighted type, kept in step with checked so that setType can ignore repeats.
     */
    private String typeStr;

    public ShopFoodTypeAdapter(@Nullable List<ShopFoodTypeEntity> data) {
        super(R.layout.item_food_type, data);
        this.data = data;
        if (data != null&&data.size()>0){
            typeStr = data.get(0).getName();
        }
    }

    /**
     * Brings row n into view. With more than 5 items, the last visible index is lowered by 3. So
     * with rows 0 to 9 visible, any n above 6 already triggers a scroll.
     */
    private void moveToPosition(int n) {
        //先从RecyclerView的LayoutManager中获取第一个和最后一个可见项的Position
        int firstItem = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        int lastItem = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
        if (getItemCount()>5){
            lastItem=lastItem-3;
        }
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            getRecyclerView().scrollToPosition(n);
        } else if (n > lastItem) {
            //当要置顶的项在当前显示的最后一项的后面时
            getRecyclerView().scrollToPosition(n);
            // After scrollToPosition, the child at n minus the first visible position is located.
            // When that child is attached, the list is smoothly scrolled by its top offset.
            int top = n - ((LinearLayoutManager)getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
            if (0 <= top && top < getRecyclerView().getChildCount()) {
                int left=getRecyclerView().getChildAt(top).getTop();
                getRecyclerView().smoothScrollBy(0, left);
            }
        }
    }


    /**
     * checked must be a valid index into the constructor's list, because the name is read from it
     * before every row is rebound.
     */
    public void setChecked(int checked) {
        this.checked = checked;
        typeStr=data.get(checked).getName();
        notifyDataSetChanged();
    }

    public void setType(String typeStr){
        // While fromClick is set, a call never moves the highlight. It only clears the flag once
        // its name equals typeStr, so a click holds off updates until the clicked type is
        // reported.
        if (fromClick){
            fromClick=!typeStr.equals(this.typeStr);
            return;
        }
        if(typeStr.equals(this.typeStr)){return;}
        for (int i = 0; i <data.size(); i++) {
            // The first row with a matching name wins. A name not in the list leaves the selection
            // unchanged.
            if(data.get(i).getName().equals(typeStr)&&i!=checked){
                setChecked(i);
                moveToPosition(i);
                break;
            }
        }
    }



    public void updateBadge(HashMap<String, Long> badges) {
        this.badges = badges;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopFoodTypeEntity item) {
        RTextView Rtype = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName())
                .setTag(R.id.item_main, item.getName());
        // Compared with the adapter position, so the highlight follows the index, not the name.
        if (helper.getAdapterPosition() == checked){
            Rtype.setSelected(true);
            Rtype.getHelper().setFontWeight(Typeface.BOLD);
            helper.setGone(R.id.indicator_line,true);
        }else{
            Rtype.setSelected(false);
            Rtype.getHelper().setFontWeight(Typeface.NORMAL);
            helper.setGone(R.id.indicator_line,false);
        }

        //风格图标
        switch (item.getStyle()) {
            case 3:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_3)
                        .setGone(R.id.type_img_iv,true);
                break;
            case 2:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_2)
                        .setGone(R.id.type_img_iv,true);
                break;
            case 1:
                helper.setImageResource(R.id.type_img_iv, R.drawable.icon_food_style_1)
                        .setGone(R.id.type_img_iv,true);
                break;
            default:
                helper.setGone(R.id.type_img_iv,false);
                break;
        }
    }
}
