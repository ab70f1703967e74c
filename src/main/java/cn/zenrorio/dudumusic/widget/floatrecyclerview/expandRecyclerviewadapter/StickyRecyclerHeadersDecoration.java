package cn.zenrorio.dudumusic.widget.floatrecyclerview.expandRecyclerviewadapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Group headers for a list (the adapter gives each row a header id): a header is drawn above the
 * first row of each group, and the header of the group at the top stays stuck to the top until
 * the next group's header pushes it away. The listener hears whenever the stuck header changes.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    public interface OnHeadViewChangeListener {
        void onHeadViewChangeListener(View headView);
    }

    private final StickyRecyclerHeadersAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();
    private OnHeadViewChangeListener onHeadViewChangeListener;
    private long stuckHeaderId = -1;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnHeadViewChangeListener(OnHeadViewChangeListener listener) {
        this.onHeadViewChangeListener = listener;
    }

    /** forgets the made headers, so they are bound afresh */
    public void invalidateHeaders() {
        headers.clear();
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent, 0);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private boolean startsGroup(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount() && adapter.getHeaderId(position) >= 0
                && startsGroup(position)) {
            outRect.top = getHeader(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() || adapter.getHeaderId(position) < 0) {
                continue;
            }
            boolean first = i == 0;
            if (!first && !startsGroup(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            int top = Math.max(parent.getPaddingTop(), child.getTop() - header.getHeight());
            if (first) {
                // the stuck header is pushed up by the next group's header
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && nextPosition < adapter.getItemCount() && startsGroup(nextPosition)) {
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                        break;
                    }
                }
                long id = adapter.getHeaderId(position);
                if (id != stuckHeaderId) {
                    stuckHeaderId = id;
                    if (onHeadViewChangeListener != null) {
                        onHeadViewChangeListener.onHeadViewChangeListener(header);
                    }
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
