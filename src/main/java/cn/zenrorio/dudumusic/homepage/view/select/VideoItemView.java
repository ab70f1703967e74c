/*
 * Displays one video card with a thumbnail, play count, duration, title, artist name and head
 * image, and an optional style tag; tapping the card opens the video's detail page. init inflates
 * the layout and attaches the click handler. initData binds an entity and may be called repeatedly
 * on the same view, as SelectVideoView does when it reuses item views. Both images keep their last
 * requested URL in the view tag, so rebinding the same entity skips the network load.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.homepage.entity.HomePageVideoEntity;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class VideoItemView extends LinearLayout {
    private ImageView videoBg;
    private TextView clickAmount;
    private TextView videoTime;
    private TextView videoInfo;
    private TextView artistName;
    private TextView videoTag;
    private RoundImageView artistHeadFace;

    /**
     * Last bound entity; the click handler reads its dynamic id.
     */
    private HomePageVideoEntity videoEntity;

    public VideoItemView(Context context) {
        super(context);
        init();
    }

    public VideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init(){
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_video_item, this);

        videoBg = (ImageView)this.findViewById(R.id.video_select_item_bg);
        clickAmount = (TextView)this.findViewById(R.id.video_select_item_click_amount);
        videoTime = (TextView)this.findViewById(R.id.video_select_item_time);
        videoInfo = (TextView)this.findViewById(R.id.video_select_item_info);
        artistName = (TextView)this.findViewById(R.id.video_select_item_name);
        videoTag = (TextView)this.findViewById(R.id.video_select_item_tag);
        artistHeadFace = (RoundImageView)this.findViewById(R.id.video_select_item_headface);
    }

    public void initData(HomePageVideoEntity videoEntity){
        // A null entity leaves every field and the click target as they were from the previous
        // bind.
        if(videoEntity == null){
            return;
        }

        this.videoEntity = videoEntity;

        // The view tag holds the last thumbnail URL requested for this ImageView, and the load
        // runs only when the URL differs. Rebinding the same video keeps the image without a new
        // request. A different URL first shows the zhanweitu placeholder, so a reused view does
        // not keep showing the old picture. A null thumbnail changes nothing.
        if((videoEntity.getThumbnail() != null)
                && (videoBg.getTag() == null
                || !videoBg.getTag().toString().equals(videoEntity.getThumbnail()))){
            this.videoBg.setImageResource(R.drawable.zhanweitu);
            videoBg.setTag(videoEntity.getThumbnail());
            // Target size is 160 by 110 dp converted to pixels.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(videoEntity.getThumbnail(), videoBg, CommonUtil.dip2px(getContext(), 160), CommonUtil.dip2px(getContext(), 110), 2, 0);
        }

        // 生成视频类型标签分别为 "人气，最新， 推荐"
        if(StringUtil.isEmpty(videoEntity.getTagStyle())) {
            // INVISIBLE keeps the tag's space in the layout. A style other than style1 to style3
            // hides the tag as well.
            videoTag.setVisibility(INVISIBLE);
        } else if("style1".equals(videoEntity.getTagStyle())){
            // Each known style sets visibility, background, text colour and text together, since a
            // reused view may still carry another style's settings.
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.homepage_video_tag_red));
            videoTag.setTextColor(getResources().getColor(R.color.white));
            videoTag.setText("人气");
        }else if("style2".equals(videoEntity.getTagStyle())){
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.homepage_video_tag_green));
            videoTag.setTextColor(getResources().getColor(R.color.white));
            videoTag.setText("最新");
        }else if("style3".equals(videoEntity.getTagStyle())) {
            videoTag.setVisibility(VISIBLE);
            videoTag.setBackground(getResources().getDrawable(R.drawable.homepage_video_tag_white));
            videoTag.setTextColor(getResources().getColor(R.color.black));
            videoTag.setText("推荐");
        } else {
            videoTag.setVisibility(INVISIBLE);
        }

        videoInfo.setText(videoEntity.getTitle());
        // A missing artist shows an empty name rather than the previous one.
        artistName.setText(videoEntity.getArtist() != null ? videoEntity.getArtist().getName() : "");
        clickAmount.setText(StringUtil.formatWatchedCount(videoEntity.getWatchedCount()));
        videoTime.setText(videoEntity.getPlayTime());

        // The head image follows the same tag rule as the thumbnail, keyed on the first entry of
        // the artist's image list and loaded at 20 by 20 dp. When the artist is null, the head
        // image and its tag stay unchanged.
        if(videoEntity.getArtist() != null
                && (artistHeadFace.getTag() == null
                || !artistHeadFace.getTag().toString().equals(videoEntity.getArtist().getImage().get(0)))){
            artistHeadFace.setImageResource(R.drawable.test);
            artistHeadFace.setTag(videoEntity.getArtist().getImage().get(0));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(videoEntity.getArtist().getImage().get(0), artistHeadFace, CommonUtil.dip2px(getContext(), 20), CommonUtil.dip2px(getContext(), 20), 2, 0);
        }
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the entity stored by the most recent non-null initData call.
                ArtistViewManager.jumpIntoVideoDetail(videoEntity.getDynamicId(), getContext(), true, false);
            }
        });
    }
}
