/*
 * Relative layout that builds its own horizontal RecyclerView in code. The one- and two-argument
 * constructors chain to the three-argument one with null attributes and style 0.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TopRecommendsView extends RelativeLayout {

    private Context mContext;

    public TopRecommendsView(Context context) {
        this(context, null);
    }

    public TopRecommendsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRecommendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // The list spans the parent's width and wraps its height.
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(recyclerView);

         // Scrolls horizontally, with items laid out left to right (not reversed).
         recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }
}
