/*
 * Puts a gap of mSpace pixels to the right of each RecyclerView item except the last one.
 */
package cn.zenrorio.dudumusic.common.utils;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;  //放置边距

    public SpaceItemDecoration(int space) {  //写一个有参的构造函数 方便在外面修改 设置距离
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 3 items, positions 0 and 1 get a right offset of mSpace and position 2 gets none;
        // all other sides stay 0.
        int lastPosition = parent.getAdapter().getItemCount(); //得到子View的个数

        //获取布局中子view的位置
        int pos = parent.getChildAdapterPosition(view);

        //根据布局中子view的位置来判断是否给子view设置边距
        if (pos != (lastPosition - 1)) {  // 除了最后一个等分的都设置 其他位置的子view的右边距
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = mSpace;
        } else {
            outRect.left = 0;
            outRect.top = 0;
            outRect.bottom = 0;
            outRect.right = 0;
        }
    }
}
