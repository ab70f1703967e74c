/*
 * Renders a themed activity block. The header image and title come from the bean's activity, and
 * the performance's artists appear below as child views. Only the header image is clickable: a tap
 * opens HuoDongContentActivity with the activity id passed as the "activityid" extra. setData
 * clears the container on each call. It adds one LivePerformThemeSingleItemView per artist when
 * there are at most two, otherwise a single LivePerformThemeManyItemView. The callback and
 * position are not used here and are passed on to those children.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class LivePerformThemeItemView extends RelativeLayout {
    private ShopLiveBean liveInfo;

    private ImageView titleImg;

    private TextView titleText;

    private LinearLayout container;


    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checking liveInfo means a tap before setData, or after a null binding, does nothing.
            // getActivity() must be non-null here.
            if(v == titleImg && liveInfo != null){
                Intent intent = new Intent();
                intent.setClass(getContext(), HuoDongContentActivity.class);
                intent.putExtra("activityid",liveInfo.getActivity().getId());
                getContext().startActivity(intent);
            }
        }
    };

    public LivePerformThemeItemView(Context context) {
        super(context);
        init();
    }

    public LivePerformThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LivePerformThemeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LivePerformThemeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_theme, this);

        this.titleImg = (ImageView) this.findViewById(R.id.item_liveperform_theme_title_img);
        this.titleText = (TextView) this.findViewById(R.id.item_liveperform_theme_title);
        this.container = (LinearLayout) this.findViewById(R.id.item_liveperform_theme_container);
    }

    private void initListener() {
        // The listener is attached only to the header image. The block itself gets no click
        // listener.
        titleImg.setOnClickListener(onClickListener);
    }

    /**
     * liveInfo is stored even when it is null, which turns header taps off. The widgets then keep
     * their previous contents.
     */
    public void setData(ShopLiveBean liveInfo, ItemClickListener<View> listener, int position) {
        this.liveInfo = liveInfo;
        if (liveInfo == null) {
            return;
        }
        // The image URL is cached in the view's tag, so rebinding the same activity neither
        // flashes the placeholder nor fetches again. For example, with the tag "a.jpg", a new
        // "a.jpg" is skipped, while "b.jpg" sets the placeholder, updates the tag and loads.
        if (liveInfo.getActivity().getImage() != null && (titleImg.getTag() == null ||
                !titleImg.getTag().toString().equals(liveInfo.getActivity().getImage()))) {
            titleImg.setImageResource(R.drawable.zhanweitu);
            titleImg.setTag(liveInfo.getActivity().getImage());
            // The width is a fixed 1200 pixels, and the height is 75dp converted for the screen
            // density.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(liveInfo.getActivity().getImage(),titleImg,
                    1200,CommonUtil.dip2px(getContext(),75),2,0);
        }
        titleText.setText(liveInfo.getActivity().getTitle());
        // Children from the earlier binding are removed before new ones are added. getArtist()
        // must be non-null for the size checks below.
        container.removeAllViews();
        // Two artists give two single views with indexes 0 and 1. Three or more give one combined
        // view. An empty list adds nothing.
        if(liveInfo.getArtist().size() <= 2){
            for (int i = 0; i < liveInfo.getArtist().size(); i ++){
                LivePerformThemeSingleItemView singleChildView = new LivePerformThemeSingleItemView(getContext());
                singleChildView.setData(liveInfo, listener, position, i);
                container.addView(singleChildView);

            }
        }else if(liveInfo.getArtist().size() > 2){
            //多人表演(三人以上)
            LivePerformThemeManyItemView manyChildView = new LivePerformThemeManyItemView(getContext());
            // The combined view gets the whole bean and the row position, with no artist index.
            manyChildView.setData(liveInfo, listener, position);
            container.addView(manyChildView);
        }


    }
}
