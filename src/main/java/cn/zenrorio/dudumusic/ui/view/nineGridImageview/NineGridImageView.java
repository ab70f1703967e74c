package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 maxSize 张，每行 3 张（正好 4 张时排成 2×2），格子为正方形，间距 gap
 */
public class NineGridImageView<T> extends ViewGroup {

    private int mRowCount;
    private int mColumnCount;
    private int mMaxSize = 9;
    private int mGap;
    private int mGridSize;
    private final List<ImageView> mImageViewList = new ArrayList<>();
    private List<T> mImgDataList;
    private NineGridImageViewAdapter<T> mAdapter;
    private ItemImageClickListener<T> mItemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        if (mImgDataList != null && mImgDataList.size() > 0 && mColumnCount > 0) {
            mGridSize = (totalWidth - mGap * 2) / 3;
            height = mGridSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
        }
        int childSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mImgDataList == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), mImgDataList.size());
        for (int i = 0; i < childCount; i++) {
            ImageView childView = (ImageView) getChildAt(i);
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;
            int left = (mGridSize + mGap) * columnNum + getPaddingLeft();
            int top = (mGridSize + mGap) * rowNum + getPaddingTop();
            childView.layout(left, top, left + mGridSize, top + mGridSize);
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), childView, mImgDataList.get(i));
            }
        }
    }

    /**
     * 设置图片数据；超过 maxSize 的部分不显示
     */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        List<T> shown = lists;
        if (mMaxSize > 0 && lists.size() > mMaxSize) {
            shown = lists.subList(0, mMaxSize);
        }
        int size = shown.size();
        mColumnCount = size == 4 ? 2 : Math.min(size, 3);
        mRowCount = size / 3 + (size % 3 == 0 ? 0 : 1);
        if (size == 4) {
            mRowCount = 2;
        }
        if (mImgDataList == null) {
            for (int i = 0; i < size; i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    return;
                }
                addViewInLayout(iv, i, iv.getLayoutParams() == null ? generateDefaultLayoutParams() : iv.getLayoutParams(), true);
            }
        } else {
            int oldViewCount = mImgDataList.size();
            if (oldViewCount > size) {
                removeViews(size, oldViewCount - size);
            } else if (oldViewCount < size) {
                for (int i = oldViewCount; i < size; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addViewInLayout(iv, i, iv.getLayoutParams() == null ? generateDefaultLayoutParams() : iv.getLayoutParams(), true);
                }
            }
        }
        mImgDataList = new ArrayList<>(shown);
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        }
        if (mAdapter == null) {
            return null;
        }
        ImageView imageView = mAdapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemImageClickListener != null && mImgDataList != null) {
                    mItemImageClickListener.onItemImageClick(getContext(), (ImageView) v, position, mImgDataList);
                }
            }
        });
        mImageViewList.add(imageView);
        return imageView;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setGap(int gap) {
        mGap = gap;
    }

    public void setMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageViewClickListener) {
        mItemImageClickListener = itemImageViewClickListener;
    }
}
