/*
 * Lays out a list of palace entries with one of four inflated grid layouts, chosen by list size:
 * one, two, three, or four and up. Only the first four entries are shown. setData stores the list
 * and the click callback, rebuilds the children through loadView, and then attaches a click
 * listener to each image gathered during the rebuild. Inflated layouts are cached in fields and
 * reused on later calls. Each image view keeps its URL as its tag, so an unchanged image is not
 * reloaded.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.List;

public class AdaptiveFourPalaceView extends LinearLayout {

    /**
     * One cached layout per list size; each is inflated at most once and re-added whenever that
     * size comes up again.
     */
    private View blockOne,blockTwo,blockThree,blockFour;
    private ItemClickListener<View> itemClickListener;

    /**
     * Image views filled by the latest loadView, in position order; initListener uses each one's
     * index as its click position.
     */
    private ArrayList<ImageView> imageViewList;
    private List<HomePagePalaceEntity> adaptiveList;

    public AdaptiveFourPalaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdaptiveFourPalaceView(Context context) {
        super(context);
        init();
    }

    /**
     * At construction adaptiveList is still null, so loadView returns at once and nothing is shown
     * until setData.
     */
    private void init() {
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        loadView();
    }

    /**
     * Positions 0, 1, 2… follow the order images were added, which matches list indexes because
     * addImageView is called in position order.
     */
    private void initListener() {
        if (imageViewList == null || imageViewList.size() == 0) {
            return;
        }
        int i = 0;
        for (ImageView imageView : imageViewList) {
            imageView.setOnClickListener(new ClickListener(i++));
        }
    }

    /**
     * loadView must fill imageViewList before initListener reads it. With a null or empty list
     * loadView returns early, so the previous layout and images stay and are re-bound with the new
     * callback.
     */
    public void setData(List<HomePagePalaceEntity> adaptiveList, ItemClickListener<View> itemClickListener) {
        this.adaptiveList = adaptiveList;
        this.itemClickListener = itemClickListener;
        loadView();
        initListener();
    }

    private void loadView() {
        if (adaptiveList == null || adaptiveList.size() == 0) {
            return;
        }

        // A fresh list on each rebuild, so images from an earlier layout stop receiving listeners.
        imageViewList = new ArrayList<>();

        // Detaches the previously shown block so it can be added again later; adding a view that
        // still has a parent throws.
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Example: a list of 5 falls to default, which uses the four-slot layout and entries 0 to
        // 3; entry 4 is not shown.
        switch (adaptiveList.size()) {
            case 1:
                if (blockOne == null) {
                    blockOne = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_adaptive_one, null);
                }
                blockOne.setLayoutParams(params);
                addView(blockOne);
                addImageView(R.id.homepage_adaptive_iv_one, 0,400,400);
                addTextView(R.id.homepage_adaptive_tv_one, 0);
                break;
            case 2:
                if (blockTwo == null) {
                    blockTwo = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_adaptive_two, null);
                }
                blockTwo.setLayoutParams(params);
                addView(blockTwo);
                addImageView(R.id.homepage_adaptive_iv_one, 0,400,400);
                addImageView(R.id.homepage_adaptive_iv_two, 1,400,400);
                addTextView(R.id.homepage_adaptive_tv_one, 0);
                addTextView(R.id.homepage_adaptive_tv_two, 1);
                break;
            case 3:
                if (blockThree == null) {
                    blockThree = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_adaptive_three, null);
                }
                blockThree.setLayoutParams(params);
                addView(blockThree);
                addImageView(R.id.homepage_adaptive_iv_one, 0,400,400);
                addImageView(R.id.homepage_adaptive_iv_two, 1,400,400);
                addImageView(R.id.homepage_adaptive_iv_three, 2,400,400);
                addTextView(R.id.homepage_adaptive_tv_one, 0);
                addTextView(R.id.homepage_adaptive_tv_two, 1);
                addTextView(R.id.homepage_adaptive_tv_three, 2);
                break;
            default:
                if (blockFour == null) {
                    blockFour = LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_adaptive_four, null);
                }
                blockFour.setLayoutParams(params);
                addView(blockFour);
                addImageView(R.id.homepage_adaptive_iv_one, 0,400,400);
                addImageView(R.id.homepage_adaptive_iv_two, 1,400,400);
                addImageView(R.id.homepage_adaptive_iv_three, 2,400,400);
                addImageView(R.id.homepage_adaptive_iv_four, 3,400,400);
                addTextView(R.id.homepage_adaptive_tv_one, 0);
                addTextView(R.id.homepage_adaptive_tv_two, 1);
                addTextView(R.id.homepage_adaptive_tv_three, 2);
                addTextView(R.id.homepage_adaptive_tv_four, 3);
                break;
        }
    }

    /**
     * findViewById searches this view's children, so it finds the id inside the block just added.
     * The URL comes from the entry's first image passed through BaseUtil.getBigImg.
     */
    private void addImageView(int viewId,int position,int w,int h) {
        ImageView imageView = (ImageView) findViewById(viewId);
        String url = BaseUtil.getBigImg(BaseUtil.getFirstImage(adaptiveList.get(position).getImage()));
        // If the tag already holds this URL, the load is skipped, so re-binding the same data does
        // not flash the placeholder.
        if (imageView.getTag() == null || !imageView.getTag().toString().equals(url)) {
            imageView.setImageResource(R.drawable.zhanweitu);
            imageView.setTag(url);
            SyncCommonLocalLoadImage.getInstance().loadNetImage(url, imageView, w,h, 2, 0);
        }
        // Added whether or not a reload happened, so every visible slot gets a click listener.
        imageViewList.add(imageView);
    }

    private void addTextView(int viewId, int position) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(adaptiveList.get(position).getName());
    }

    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reports type 2, the image's parent, the image itself and the slot index.
            // itemClickListener is read at click time, so the callback from the latest setData is
            // used.
            itemClickListener.onItemClick(2, (View) v.getParent(), (ImageView) v, position);
        }
    }
}
