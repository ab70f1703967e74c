/*
 * Shows one silk bag card in a full-height popup window, over a bitmap taken from the hosting
 * Activity, and lets the user use it, put it into their bag, share it or close it. showSilkBag
 * stores the card, the listener, the fromList flag and the team list, then fills the title and
 * image. It builds team or artist choices from ShowPKActivity.PK_INT_TYPE, sets up the buttons in
 * initButton and shows the window at dropView. All clicks go through one listener, and every
 * outcome is reported to SilkBagListener as onUse or onPutInto. The canUse flag is set in
 * initButton and read on clicks, so showSilkBag must run before the buttons are pressed.
 */
package cn.zenrorio.dudumusic.show.view.silkbag;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMSilkBagInfo;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.iface.ISilkBagArtistSelectListener;
import cn.zenrorio.dudumusic.show.iface.SilkBagListener;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.List;

public class SilkBagReceiveView extends LinearLayout implements ViewInit {

    private ImageView btnClose;

    private ImageView ivImage;

    private TextView btnUse;

    private TextView btnPutIno;

    private TextView btnShare;

    private TextView tvTitle;

    private TextView tvTip;

    private TextView tvIntroduce;

    private TextView tvRanksLeft;
    private TextView tvRanksRight;

    private View btnRanksLeft;
    private View btnRanksRight;

    /**
     * Built in initData with this view as its content, and its height is forced to MATCH_PARENT so
     * it covers the whole screen.
     */
    private PopupWindow silkBagWindow;

    private SilkBagListener silkBagListener;

    /**
     * Anchor passed to showAtLocation; only the two-argument code constructor sets it, and the XML
     * constructors leave it null.
     */
    private View dropView;

    private Bitmap backgroundBm;

    private QQIMSilkBagInfo silkBagInfo;
    private List<ShowTeamEntity> teamList;
    /**
     * When true the put-into button is hidden, and closing does not call onPutInto.
     */
    private boolean fromList;

    /**
     * Recomputed on every initButton call; false makes the use button grey and turns clicks into a
     * toast.
     */
    private boolean canUse = true;

    private LinearLayout artistContainer;

    private View ranksChooseBlock;

    private View artistChooseBlock;

    private View directChooseBlock;

    public SilkBagReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SilkBagReceiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SilkBagReceiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Constructor for building the view from code with the anchor the popup is shown against.
     */
    public SilkBagReceiveView(Context context, View dropView) {
        super(context);
        this.dropView = dropView;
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_slik_bag_receive, this);
        tvTitle = (TextView) findViewById(R.id.silk_bag_receive_title);
        tvTip = (TextView) findViewById(R.id.silk_bag_receive_tip);
        btnUse = (TextView) findViewById(R.id.silk_bag_receive_btn_use);
        btnPutIno = (TextView) findViewById(R.id.silk_bag_receive_btn_put_into);
        btnShare = (TextView) findViewById(R.id.silk_bag_receive_btn_share);
        tvIntroduce = (TextView) findViewById(R.id.silk_bag_receive_introduce);
        btnClose = (ImageView) findViewById(R.id.silk_bag_receive_close);
        ivImage = (ImageView) findViewById(R.id.silk_bag_receive_img);
        tvRanksLeft = (TextView) findViewById(R.id.silk_bag_receive_ranks_left_name);
        tvRanksRight = (TextView) findViewById(R.id.silk_bag_receive_ranks_right_name);
        artistContainer = (LinearLayout) findViewById(R.id.silk_bag_receive_artist_container);
        ranksChooseBlock = findViewById(R.id.silk_bag_receive_ranks_choose_block);
        directChooseBlock = findViewById(R.id.silk_bag_receive_direct_choose_block);
        btnRanksLeft = findViewById(R.id.silk_bag_receive_ranks_left_bg);
        btnRanksRight = findViewById(R.id.silk_bag_receive_ranks_right_bg);
        artistChooseBlock = findViewById(R.id.silk_bag_receive_artist_choose_block);
    }

    @Override
    public void initData() {
        silkBagWindow = BaseViewUtil.getViewTopWindow(getContext(), this);
        silkBagWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initListener() {
        btnClose.setOnClickListener(onClickListener);
        btnUse.setOnClickListener(onClickListener);
        btnPutIno.setOnClickListener(onClickListener);
        btnRanksLeft.setOnClickListener(onClickListener);
        btnRanksRight.setOnClickListener(onClickListener);
        btnShare.setOnClickListener(onClickListener);
    }

    /**
     * The context must be an Activity because of the cast below. Each call resets the choice
     * blocks and buttons, so a view can be shown again for another card.
     */
    public void showSilkBag(QQIMSilkBagInfo silkBagInfo, SilkBagListener silkBagListener, boolean fromList, List<ShowTeamEntity> teamList) {
        this.silkBagInfo = silkBagInfo;
        this.silkBagListener = silkBagListener;
        this.fromList = fromList;
        this.teamList = teamList;
        backgroundBm = BaseUtil.getBackgroundBm((Activity) getContext());
        setBackground(new BitmapDrawable(getResources(), backgroundBm));
        tvTitle.setText(silkBagInfo.getContent());
        // Placeholder stays visible until the network image loads into the same ImageView.
        ivImage.setImageResource(R.drawable.silk_bag_null);
        SyncCommonLocalLoadImage.getInstance().loadNetImage(silkBagInfo.getOkitimage(), ivImage, 0);
        initTeamInfo();
        setVisibility(VISIBLE);
        // Puts the direct block back at x = 0 and hides both choice blocks, so a choice block
        // switched in for an earlier card does not carry over.
        directChooseBlock.setX(0);
        directChooseBlock.setVisibility(VISIBLE);
        ranksChooseBlock.setVisibility(GONE);
        artistChooseBlock.setVisibility(GONE);
        initButton();
        silkBagWindow.showAtLocation(dropView, Gravity.TOP, 0, 0);
    }

    /**
     * Artist rows report their position, which is passed on as the target index given to onUse.
     */
    private ISilkBagArtistSelectListener silkBagArtistSelectListener = new ISilkBagArtistSelectListener() {
        @Override
        public void onSelect(int position) {
            doSelectRanksAction(position);
        }
    };

    private void initTeamInfo() {
        // At least two non-null teams are needed; otherwise it only logs and returns, and team
        // names or artist rows from an earlier card stay as they were.
        if (teamList == null || teamList.size() < 2 || teamList.get(0) == null || teamList.get(1) == null) {
            MyLogUtil.e("SilkBagReceiveView", "");
            return;
        }
        // Type 1 fills the two team names and type 2 builds artist rows; any other type leaves
        // both as they are.
        switch (ShowPKActivity.PK_INT_TYPE) {
            case 1: {
                initNormalPKInfo();
                break;
            }
            case 2: {
                initMultiPersionPKInfo();
                break;
            }
        }
    }

    private void initNormalPKInfo() {
        tvRanksLeft.setText(teamList.get(0).getTeam_name());
        tvRanksRight.setText(teamList.get(1).getTeam_name());

    }

    private void initMultiPersionPKInfo() {
        // Cleared first so that repeated showSilkBag calls do not stack rows.
        artistContainer.removeAllViews();
        for (ShowTeamEntity team : teamList) {
            SilkBagArtistSelectItemView itemView = new SilkBagArtistSelectItemView(getContext());
            // Uses only the first artist of each team, tagged with that team's code so a selection
            // can be tied to a team; a team with an empty artist list throws here.
            team.getArtists().get(0).setTeamCode(team.getTeam_code());
            itemView.setData(team.getArtists().get(0), silkBagArtistSelectListener);
            artistContainer.addView(itemView);
        }
    }

    /**
     * Each branch sets the title again, so the content set earlier is always overwritten. Example:
     * fromList true with count 0 shows only the "none left" text; a gift card (type 3) then
     * overrides whatever the earlier branches set and shows only the share button.
     */
    private void initButton() {
        tvIntroduce.setVisibility(GONE);
        btnShare.setVisibility(GONE);
        btnUse.setVisibility(VISIBLE);
        if (fromList && silkBagInfo.getCount() <= 0) {//从列表打开且数量为0
            btnPutIno.setVisibility(GONE);
            btnUse.setVisibility(GONE);
            tvIntroduce.setVisibility(VISIBLE);
            tvTitle.setText(silkBagInfo.getKitname());
            tvIntroduce.setText(getResources().getString(R.string.silk_bag_count_none));
        } else if (fromList) {
            btnPutIno.setVisibility(GONE);
            tvTitle.setText(getResources().getString(R.string.silk_bag_receive_title_use, silkBagInfo.getKitname()));
        } else {
            btnPutIno.setVisibility(VISIBLE);
            tvTitle.setText(getResources().getString(R.string.silk_bag_receive_title_show, silkBagInfo.getKitname()));
        }

        // A coupon (type 2) is blocked once SilkBagEffectQueueManager reports a discount in
        // effect, and any card with count 0 or less is blocked. The button stays visible but grey.
        if ((silkBagInfo.getKittype() == 2 && SilkBagEffectQueueManager.isDiscount) || silkBagInfo.getCount() <= 0) {//使用优惠券 且已经使用过了优惠券 或者个数是0不能使用
            btnUse.setBackgroundResource(R.drawable.silk_bag_btn_cannotselecte);
            canUse = false;
        } else {
            btnUse.setBackgroundResource(R.drawable.silk_bag_btn_selected);
            canUse = true;
        }

        if (silkBagInfo.getKittype() == 3) {//礼品卡
            tvTitle.setText(getResources().getString(R.string.silk_bag_receive_title_show_for_keepsake, silkBagInfo.getKitname()));
            btnUse.setVisibility(GONE);
            btnPutIno.setVisibility(GONE);
            btnShare.setVisibility(VISIBLE);
        }
    }

    public boolean isShow() {
        return silkBagWindow.isShowing();
    }

    public void hiddenSilkBg() {
        silkBagWindow.dismiss();
    }

    /**
     * When attached to an animation, at its end it drops the background drawable and hides this
     * view.
     */
    private Animation.AnimationListener hiddenListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            setBackground(null);
            setVisibility(GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A single fast-click guard covers all buttons, so a quick tap on a second button is
            // also ignored.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == btnClose) {
                doCloseAction();
            } else if (v == btnUse) {
                doUseAction();
            } else if (v == btnPutIno) {
                doPutIntoAction();
            } else if (v == btnRanksLeft) {
                // Left team maps to 1 and right to 2; coupons pass 0, and artist rows pass their
                // row position.
                doSelectRanksAction(1);
            } else if (v == btnRanksRight) {
                doSelectRanksAction(2);
            } else if (v == btnShare) {
                doShareAction();
            }
        }
    };

    /**
     * Returns true when use is blocked. The count check comes first, so a used-up coupon with
     * count 0 gets the "none left" toast rather than the discount one.
     */
    private boolean showCannotUseTip() {
        if (canUse) {
            return false;
        }
        if (silkBagInfo.getCount() <= 0) {
            ViewUtil.showToast(getContext(), getResources().getString(R.string.silk_bag_count_none));
        } else if (silkBagInfo.getKittype() == 2 && SilkBagEffectQueueManager.isDiscount) {
            ViewUtil.showToast(getContext(), getResources().getString(R.string.silk_bag_discount_used, SilkBagEffectQueueManager.discountName));
        }
        return true;
    }

    private void doUseAction() {
        if (showCannotUseTip()) { //使用 优惠卷 已经使用过了 或者 数量是0
            return;
        }
        // A coupon is used at once with target 0. A type 1 card switches from the direct block to
        // the team block (1V1) or the artist block (multi-person), and the choice made there calls
        // doSelectRanksAction. Other types do nothing.
        if (silkBagInfo.getKittype() == 2) { //使用优惠券
            doSelectRanksAction(0);
        } else if (silkBagInfo.getKittype() == 1) {
            //非礼品卡
            if (ShowPKActivity.PK_INT_TYPE == 1) {//1V1 pk
                ShowManager.doSilkBagReceiveIncreateSwitch(getContext(), directChooseBlock, ranksChooseBlock);
                tvTitle.setText(getResources().getString(R.string.silk_bag_receive_title_use, silkBagInfo.getKitname()));
            } else if (ShowPKActivity.PK_INT_TYPE == 2) {//多人PK
                ShowManager.doSilkBagReceiveIncreateSwitch(getContext(), directChooseBlock, artistChooseBlock);
                tvTitle.setText(getResources().getString(R.string.silk_bag_receive_title_use, silkBagInfo.getKitname()));
            }
        }
    }

    private void doPutIntoAction() {
        // The window is dismissed before the listener receives the image view.
        hiddenSilkBg();
        silkBagListener.onPutInto(ivImage);
    }

    private void doSelectRanksAction(int which) {
        // Only coupons close the window here; other cards leave it open.
        if (silkBagInfo.getKittype() == 2) {//优惠卷 使用完关闭
            hiddenSilkBg();
        }
        // The PK type is written into the card before it goes to the listener, so onUse always
        // sees the current PK mode.
        silkBagInfo.setPkType(ShowManager.getPKType(ShowPKActivity.PK_INT_TYPE));
        silkBagListener.onUse(ivImage, silkBagInfo, which);
    }

    public void doCloseAction() {
        hiddenSilkBg();
        // A freshly received card (not opened from the list) is still put into the bag when the
        // window is closed.
        if (!fromList) {
            silkBagListener.onPutInto(ivImage);
        }
    }

    /**
     * The link is built from the card's share URL, its kit id, the "kit" type and the user token,
     * and the same link is passed as both share URLs. The shared text names the shop and the card.
     */
    private void doShareAction() {
        //秀场分享丝袋
        String shareUrl = BaseUtil.getShareUrl(getContext(), silkBagInfo.getShareurl(), silkBagInfo.getKitid(), "kit", BaseUtil.getUserToken(getContext()));
        ShareUtil.getInstance().showShareCommon(getContext(), "【听果音乐】我在" + Constant.SHOPNAME + "获得了" + silkBagInfo.getKitname(), shareUrl, silkBagInfo.getKitname(),
                shareUrl, silkBagInfo.getKitImage(), "kit", WechatMoments.NAME);
    }

    public ImageView getCardView() {
        return ivImage;
    }

    public QQIMSilkBagInfo getSilkBagInfo() {
        return silkBagInfo;
    }
}
