/*
 * Builds one list row that shows a single artist of a live-performance entry, chosen by
 * itemPosition within the bean's artist list. The constructor inflates the layout, installs the
 * row click handler and creates the two tag lists. setData then stores the bean, listener, list
 * position and artist index, and fills the views. The top block and the audience count text appear
 * only for artist index 0. Whether the divider shows depends on both the index and the number of
 * artists. The click handler needs setData to have run first.
 */
package cn.zenrorio.dudumusic.shophome.liveperform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Description：  列表页歌手演出独立主题
 */
public class LivePerformThemeSingleItemView extends LinearLayout {
    private MyTextView timeText;
    private List<String> postionTagList;
    private List<String> musicTagList;
    private GifImageView gifImageView;
    private MyTextView artistName;
    private ImageView artistImg;
    private ImageView artistIcon;
    private ImageView artistSex;
    private MyTextView artistTag;
    private MyTextView livePersons;
    private View line;
    private ImageView timeImg;
    private ImageView showFireImg;
    private RelativeLayout topRl;
    private ShopLiveBean data;
    private LinearLayout livePersonsBg;
    private RelativeLayout liveProcessing;
    private int position;
    private int itemPosition;
    private ItemClickListener<View> itemClickListener;
    /**
     * Reports type code 1, the row itself twice, and the list position; itemPosition is not passed
     * to the listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(1, v, v, position);
        }
    };

    public LivePerformThemeSingleItemView(Context context) {
        super(context);
        // init runs before the tag lists exist. That works because the lists are first touched in
        // setArtistData, which only runs from setData.
        init();
        postionTagList = new ArrayList<>();
        musicTagList = new ArrayList<>();
    }

    /**
     * itemPosition must be a valid index into data.getArtist(), because setArtistData reads that
     * element several times and would throw on an index out of range.
     */
    public void setData(ShopLiveBean data, ItemClickListener<View> itemClickListener, int position, int itemPosition) {
        this.itemClickListener = itemClickListener;
        this.position = position;
        this.itemPosition = itemPosition;
        this.data = data;
        initData();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_liveperform_theme_single, this);
        timeImg = findViewById(R.id.item_single_time_img);
        timeText = findViewById(R.id.item_single_time);
        artistName = findViewById(R.id.item_single_name);
        artistTag = findViewById(R.id.item_single_tag);
        livePersons = findViewById(R.id.item_single_persons);
        artistImg = findViewById(R.id.item_single_head);
        artistSex = findViewById(R.id.item_single_sex);
        artistIcon = findViewById(R.id.item_single_artist_icon);
        showFireImg = findViewById(R.id.item_single_fire);
        gifImageView = findViewById(R.id.item_single_processing_gif);
        liveProcessing = findViewById(R.id.item_single_processing);
        livePersonsBg = findViewById(R.id.item_single_persons_bg);
        topRl = findViewById(R.id.item_single_top_rl);
        line = findViewById(R.id.line);
    }

    private void initData() {
        // With no data or no artists nothing below runs, and the views keep their earlier state.
        if (null == data || null == data.getArtist() || data.getArtist().size() <= 0) {
            return;
        }
        if (data.isProcessing()) {
            liveProcessing.setVisibility(VISIBLE);
            // Assumes the GIF view holds a GifDrawable; a loop count of 0 makes it repeat
            // endlessly.
            GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();
            drawable.setLoopCount(0);
            timeImg.setVisibility(GONE);
        } else {
            liveProcessing.setVisibility(GONE);
            timeImg.setVisibility(VISIBLE);
        }
        setArtistData();
    }

    private void setArtistData() {
        postionTagList.clear();
        musicTagList.clear();
        // Only the row for artist 0 shows the top block.
        topRl.setVisibility(itemPosition == 0 ? VISIBLE : GONE);

        // With several artists the divider shows only at index 1, so of three rows, indexes 0 and
        // 2 hide it. With a single artist it always shows.
        if (data.getArtist().size() > 1) {        //设置分割线的显示
            line.setVisibility(itemPosition == 1 ? VISIBLE : GONE);
        } else {
            line.setVisibility(VISIBLE);
        }

        String s = (data.getStarttime() + " - " + data.getEndtime()).replace(":", " : ");       //设置起止时间文本
        timeText.setText(s);

        artistName.setText(data.getArtist().get(itemPosition).getName());        //设置名称

        // A local placeholder shows until the network image loads into a square of 90dp per side,
        // converted to this device's pixels.
        artistImg.setImageResource(R.drawable.test);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(data.getArtist().get(itemPosition).getOimage(), artistImg,
                CommonUtil.dip2px(getContext(), 90.0F), CommonUtil.dip2px(getContext(), 90.0F), 2, 0);

        // Sex value 2 selects the female singer icon; any other value uses the default icon.
        artistSex.setImageResource((2 == data.getArtist().get(itemPosition).getSex()) ? R.drawable.singerlogogirl
                : R.drawable.singerlogo);

        // The count text shows only for index 0, but the badge background below follows presence
        // count and isstart alone. So at index 1 with isstart 1, the background shows without the
        // text.
        livePersons.setVisibility(itemPosition == 0 ? VISIBLE : GONE);
        showFireImg.setVisibility(data.getHot_flag() == 1 ? VISIBLE :
                GONE);
        // A count of 0 or below hides the badge. With a count of 12, isstart 1 shows "● 12人在现场" in
        // the online colours, 0 hides it, and -1 shows "● 12人看过" in grey. Any other isstart value
        // leaves the badge unchanged.
        if (data.getPresenceCount() > 0) {
            if (1 == data.getIsstart()) {
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_online_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.mine_balance_num));
                livePersons.setText("● " + data.getPresenceCount() + "人在现场");
            } else if (0 == data.getIsstart()) {
                livePersonsBg.setVisibility(GONE);
            } else if (-1 == data.getIsstart()) {
                livePersonsBg.setVisibility(VISIBLE);
                livePersonsBg.setBackgroundResource(R.color.shop_number_bg);
                livePersons.setTextColor(getResources().getColor(R.color.warmGrey));
                livePersons.setText("● " + data.getPresenceCount() + "人看过");
            }
        } else {
            livePersonsBg.setVisibility(GONE);
        }

        artistIcon.setVisibility(data.getArtist().get(itemPosition).isArtist() ? VISIBLE : GONE);

        artistTag.setText(data.getArtist().get(itemPosition).getIntroduce());
    }

    private void initListener() {
        setOnClickListener(onClickListener);
    }
}
