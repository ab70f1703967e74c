package cn.zenrorio.dudumusic.ui.view.nineGridImageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to {@link #setMaxSize(int) maxSize} pictures in a grid of square cells: one row of
 * up to three, or a 2x2 grid for four pictures. Each cell is made and filled by the
 * {@link NineGridImageViewAdapter}; a tap on a cell goes to the {@link ItemImageClickListener}.
 */
public class NineGridImageView<T> extends ViewGroup {
    private int maxSize = 9;
    private int gap;
    private int columnCount;
    private int rowCount;
    private int gridSize;
    private List<T> imgDataList;
    private final List<ImageView> imageViewList = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> itemImageClickListener;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (imgDataList != null && imgDataList.size() > 0 && columnCount > 0) {
            gridSize = (totalWidth - gap * 2) / 3;
            height = gridSize * rowCount + gap * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int childSpec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(childSpec, childSpec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (imgDataList == null) {
            return;
        }
        int childCount = Math.min(getChildCount(), imgDataList.size());
        for (int i = 0; i < childCount; i++) {
            ImageView child = (ImageView) getChildAt(i);
            int row = i / columnCount;
            int column = i % columnCount;
            int left = (gridSize + gap) * column + getPaddingLeft();
            int top = (gridSize + gap) * row + getPaddingTop();
            child.layout(left, top, left + gridSize, top + gridSize);
            if (adapter != null) {
                adapter.onDisplayImage(getContext(), child, imgDataList.get(i));
            }
        }
    }

    /**
     * Shows the given pictures, at most maxSize of them. Cells already made are reused.
     */
    public void setImagesData(List<T> lists) {
        if (lists == null || lists.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (maxSize > 0 && lists.size() > maxSize) {
            lists = lists.subList(0, maxSize);
        }
        int[] gridParam = calculateGridParam(lists.size());
        rowCount = gridParam[0];
        columnCount = gridParam[1];
        if (imgDataList == null) {
            for (int i = 0; i < lists.size(); i++) {
                ImageView iv = getImageView(i);
                if (iv == null) {
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = imgDataList.size();
            int newViewCount = lists.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = oldViewCount; i < newViewCount; i++) {
                    ImageView iv = getImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        imgDataList = lists;
        requestLayout();
    }

    private ImageView getImageView(final int position) {
        if (position < imageViewList.size()) {
            return imageViewList.get(position);
        }
        if (adapter == null) {
            return null;
        }
        final ImageView imageView = adapter.generateImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemImageClickListener != null) {
                    itemImageClickListener.onItemImageClick(getContext(), imageView, position, imgDataList);
                }
            }
        });
        imageViewList.add(imageView);
        return imageView;
    }

    /**
     * Rows and columns for a number of pictures: 4 pictures make 2x2, otherwise rows of three.
     */
    protected static int[] calculateGridParam(int imagesSize) {
        int[] gridParam = new int[2];
        if (imagesSize == 4) {
            gridParam[0] = 2;
            gridParam[1] = 2;
        } else {
            gridParam[0] = imagesSize / 3 + (imagesSize % 3 == 0 ? 0 : 1);
            gridParam[1] = Math.min(imagesSize, 3);
        }
        return gridParam;
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> itemImageClickListener) {
        this.itemImageClickListener = itemImageClickListener;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
