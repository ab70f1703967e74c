/*
 * Displays one live show card. setData stores a ShopLiveBean and fills in the shop name, an
 * optional hot icon, the audience count, a performer line, the start time and a network background
 * image. A click on the card opens the show page for that bean. Before calling
 * ShowManager.jumpToShowPage, the click handler writes the bean's shop name into the static
 * Constant.SHOPNAME, so each tap also changes state outside the view.
 */
package cn.zenrorio.dudumusic.homepage.view.select;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.shophome.liveperform.ShopLiveBean;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.TextViewNor;

public class LiveItemView extends LinearLayout implements ViewInit {

    private TextViewNor tvAddress;
    private TextViewNor tvPresenceCount;
    private TextView tvName;
    private TextView tvTime;
    private ImageView ivBg;
    private View presenceCountBlock;
    private View addressBlock;
    private ShopLiveBean liveEntity;
    private ImageView showFireImg;

    public LiveItemView(Context context) {
        super(context);
        init();
    }

    public LiveItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_select_live_item, this);
        tvAddress = findViewById(R.id.select_live_address);
        tvPresenceCount = findViewById(R.id.select_live_presence_count);
        tvName = findViewById(R.id.select_live_name);
        tvTime = findViewById(R.id.select_live_time);
        presenceCountBlock = findViewById(R.id.select_live_presence_count_block);
        addressBlock = findViewById(R.id.select_live_address_block);
        ivBg = findViewById(R.id.select_live_bg);
        showFireImg = findViewById(R.id.show_fire_icon);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // The whole card is the click target, and it reads the bean from the most recent setData
        // call.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The global is set before the jump so it already holds this show's shop name when
                // the show page opens.
                Constant.SHOPNAME = liveEntity.getShopname();
                ShowManager.jumpToShowPage(getContext(), liveEntity.get_id(), liveEntity.getType());
            }
        });
    }

    public void setData(ShopLiveBean liveEntity) {
        this.liveEntity = liveEntity;
        tvAddress.setTextNor(liveEntity.getShopName());
        // Widens the address block to the text view's layout width plus 20 dp. For example, a 100
        // px text width on a 2x density screen gives a 140 px block.
        addressBlock.getLayoutParams().width = tvAddress.getLayoutParams().width + ViewUtil.dipToPix(getContext(), 20);
        // A hot flag of exactly 1 shows the fire icon; any other value hides it.
        showFireImg.setVisibility(liveEntity.getHot_flag() == 1 ? VISIBLE : GONE);
        initPresenceCount();
        setName();
        tvTime.setText(getResources().getString(R.string.live_time, DateUtils.getHourAndMinuteFormate(liveEntity.getStarttime())));
        setBackground();
    }

    private void initPresenceCount() {
        // A count of zero or less hides the whole count block instead of showing 0; a positive
        // count is shown as plain digits.
        if (liveEntity.getPresenceCount() > 0) {
            presenceCountBlock.setVisibility(VISIBLE);
            tvPresenceCount.setTextNor("" + liveEntity.getPresenceCount());
        } else {
            presenceCountBlock.setVisibility(GONE);
        }
    }


    private void setBackground() {
        // The placeholder goes in first so no earlier image shows while the network image loads.
        // The load is sized to screen width by 154 dp and falls back to the same placeholder.
        ivBg.setImageResource(R.drawable.zhanweitu);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(liveEntity.getOimage()), ivBg, ViewUtil.getScreenWidth(getContext()), ViewUtil.dipToPix(getContext(), 154), 2, R.drawable.zhanweitu);
    }

    private void setName() {
        // A null artist list yields an empty name.
        if (liveEntity.getArtist() == null) {
            tvName.setText("");
            return;
        }
        // Playbill shows use artist names: with three or more artists the first two fill the
        // multi-artist string, with exactly two the two-artist string, otherwise the first name
        // alone. PK shows use the title, and any other type, null included, leaves the name empty.
        if ("PLAYBILL".equals(liveEntity.getActivityType())) {
            if (liveEntity.getArtist().size() > 2) {
                tvName.setText(getResources().getString(R.string.live_name_multi_artist, liveEntity.getArtist().get(0).getName(), liveEntity.getArtist().get(1).getName()));
            } else if (liveEntity.getArtist().size() > 1) {
                tvName.setText(getResources().getString(R.string.live_name_two_artist, liveEntity.getArtist().get(0).getName(), liveEntity.getArtist().get(1).getName()));
            } else {
                tvName.setText(liveEntity.getArtist().get(0).getName());
            }
        } else if ("PK".equals(liveEntity.getActivityType())) {
            tvName.setText(liveEntity.getTitle());
        } else {
            tvName.setText("");
        }
    }

}
