/*
 * Renders the artist's own page header as a RelativeLayout that inflates its layout into itself
 * and wires three tappable areas to one shared click listener. Every constructor calls init, which
 * finds the child views and then attaches the listener. The host must call setData to supply the
 * artist bean, the activity and the listener for the home button; that fills the name, fans count,
 * banner image and next-show row. The click branches read the same artistEntity and
 * artistHomeListener fields that setData stores.
 */
package cn.zenrorio.dudumusic.artist.view.head;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.HomeFrameActivity;
import cn.zenrorio.dudumusic.activity.mine.artist.ArtistManager;
import cn.zenrorio.dudumusic.activity.mine.iface.ArtistHomeListener;
import cn.zenrorio.dudumusic.artist.view.show.ArtistShowListActivity;
import cn.zenrorio.dudumusic.common.iface.IfMaskAlphaChange;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

public class ArtistPersonalHeadView extends RelativeLayout implements IfMaskAlphaChange {
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 艺人全局数据
     */
    private YiRenXinXiBean artistEntity;
    /**
     * 上下文
     */
    private HomeFrameActivity activity;

    private TextView artistfansNums;

    private TextView artistName;
    /**
     * 箭头
     */
    private ImageView artistShowDown;
    private TextView artistShowTitle;
    private RelativeLayout artistShowBtn;
    private ImageView jumpArtistShowBtn;
    private RelativeLayout editBtn;
    /**
     * 返回按钮
     */
    private ImageView topToHomeBtn;
    /**
     * 顶部背景
     */
    private ImageView topImgBg;
    /**
     * 事件接口
     */
    private ArtistHomeListener artistHomeListener;

    /**
     * Each of the four constructors runs init after super, so the layout is inflated and listeners
     * attached whether the view is built in code or from XML.
     */
    public ArtistPersonalHeadView(Context context) {
        super(context);
        this.init();
    }

    public ArtistPersonalHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ArtistPersonalHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public ArtistPersonalHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init();
    }


    /**
     * Being a field initializer, this is assigned after super() and before init() in every
     * constructor, so initListener receives a non-null listener even though the declaration sits
     * below the constructors.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that ButtonClickUtils counts as a fast repeat is dropped before any branch
            // runs.
            if(ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (v == editBtn) {
                // All three branches read artistEntity or artistHomeListener, which are only
                // assigned in setData, so taps rely on setData having run first.
                ArtistManager.getJumpeWebAction(getContext(),artistEntity,getResources().getString(R.string.artist_edit_info));
            } else if (v == topToHomeBtn) {
                artistHomeListener.onClick("PERSONAL");
            }else if(v == artistShowBtn){//点击艺人演出情况模块
                Intent intent = new Intent(getContext(), ArtistShowListActivity.class);
                intent.putExtra("artistId",artistEntity.get_id());
                intent.putExtra("artistName",artistEntity.getName());
                // "ARTIST" makes ArtistShowListActivity show its up-arrow icon and play
                // slide_out_to_top on exit, pairing with the slide_in_from_top started here.
                intent.putExtra("jumpType","ARTIST");
                getContext().startActivity(intent);
                ((HomeFrameActivity)getContext()).overridePendingTransition(R.anim.slide_in_from_top, 0);
            }
        }
    };

    private void init() {
        this.initView();
        this.initListener();
    }

    /**
     * All three arguments are stored before the null check, so a null info still replaces the
     * stored activity and listener but leaves the texts, image and show row as they were.
     */
    public void setData(HomeFrameActivity act, YiRenXinXiBean info, ArtistHomeListener listener) {
        artistEntity = info;
        activity = act;
        artistHomeListener = listener;
        if (artistEntity == null) {
            return;
        }

        this.artistName.setText(artistEntity.getName());
        artistfansNums.setText(String.format(getResources().getString(R.string.fans_count),artistEntity.getNicecount()));

        // Reads index 0 of the image list, so the bean must carry at least one image; the
        // requested size is 800 by 400.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0),
                topImgBg, 400*2, 200*2, 2, 0);

        //当艺人演出安排有数据的时候
        if(artistEntity.getActivity() != null && artistEntity.getActivity().size() > 0){
            this.artistShowTitle.setVisibility(View.VISIBLE);
            this.jumpArtistShowBtn.setVisibility(VISIBLE);
            this.artistShowDown.setVisibility(View.VISIBLE);

            // Characters 5-6 and 8-9 of the first activity's playbilldate_s are read as month and
            // day, as in a yyyy-MM-dd prefix; parseInt drops leading zeros, so "07" and "05" give
            // "7.5", then a space and the shop name.
            String startTime = artistEntity.getActivity().get(0).getPlaybilldate_s();
            String monthText = Integer.parseInt(startTime.substring(5,7)) + "." + Integer.parseInt(startTime.substring(8,10));
            String allTimeStr = monthText + " " + artistEntity.getActivity().get(0).getShopname();
            this.artistShowTitle.setText(allTimeStr);
        }else{
            // With no activity list or an empty one, the title, jump icon and arrow are all
            // hidden.
            this.artistShowTitle.setVisibility(View.GONE);
            this.jumpArtistShowBtn.setVisibility(GONE);
            this.artistShowDown.setVisibility(GONE);
        }



    }


    /**
     * Passing this as root attaches the layout's children to this view, and inflate then returns
     * the root, so rootView is this view itself.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_artist_personal_head,this);
        this.editBtn = rootView.findViewById(R.id.artist_personal_edit_btn);
        this.artistShowBtn = rootView.findViewById(R.id.artist_personal_show_rl);
        this.artistfansNums = rootView.findViewById(R.id.artist_personal_fans);
        this.topImgBg = rootView.findViewById(R.id.artist_personal_headface_bg);
        this.topToHomeBtn = rootView.findViewById(R.id.artist_personal_home_btn);
        this.artistName = rootView.findViewById(R.id.artist_personal_name);
        this.jumpArtistShowBtn = rootView.findViewById(R.id.artist_personal_show_btn);
        this.artistShowDown = rootView.findViewById(R.id.artist_personal_show_down_icon);
        this.artistShowTitle = rootView.findViewById(R.id.artist_personal_show_titile);
    }

    /**
     * Only these three views get the shared listener, and its branches match the tapped view
     * against these same references.
     */
    private void initListener() {
        this.editBtn.setOnClickListener(myOnClickListener);
        this.topToHomeBtn.setOnClickListener(myOnClickListener);
        this.artistShowBtn.setOnClickListener(myOnClickListener);
    }

    @Override
    public void setMaskAlpha(float alpha) {

    }
}
