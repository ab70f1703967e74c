/*
 * Shows the signed-in artist's own home page: a collapsible header with name, avatar and
 * ArtistPersonalHeadView, and an ArtistHomeFragment below it. Each resume or unhide sends a
 * request through HttpImpls.getYiRenXinXi. The reply goes through processNetData,
 * doGetArtistInfoCallBack and updateView, which builds the header and child fragment after the
 * first good reply. initSwitch resets the shared FloatTabViewManager, FloatPullDownManager and
 * FloatZoomManager singletons and binds kayView to them. Scroll callbacks then fade the top bar
 * and show or hide its buttons.
 */
package cn.zenrorio.dudumusic.activity.mine.artist;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseFragment;
import cn.zenrorio.dudumusic.activity.HomeFrameActivity;
import cn.zenrorio.dudumusic.activity.mine.iface.ArtistHomeListener;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeFragment;
import cn.zenrorio.dudumusic.artist.view.head.ArtistPersonalHeadView;
import cn.zenrorio.dudumusic.domain.YiRenXinXiBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatEntourageListener;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ArtistPersonalHomePageFragment extends BaseFragment{
    private static final String TAG = "ArtistHomeActivity";
    private String artistId;
    private View view;
    private ImageView jumpPersonalBtn, artistEditIcon;
    private ViewGroup kayView;
    private TextView artistName;
    private YiRenXinXiBean artistEntity;
    private RoundImageView artistHeadFace;
    /**
     * Only hadClickFollow is read here: when true on resume, it is cleared before refetching.
     */
    private boolean hadClickFollow = false,isFollowed = false;// 是否点了关注，
    private ArtistHomeFragment artistFragment;//艺人的主页
    private List<String> taglist;
    private String shareurl;
    private ArtistPersonalHeadView artistPersonalHeadView;
    private View blockEditBtn;
    private ArtistHomeListener artistHomeListener;
    private View blockTop;
    /**
     * Header scroll distance in pixels at which the top bar is fully opaque; set in initSwitch.
     */
    private int maxHeadY = 0;

    /**
     * Must be set before the personal button is tapped or the header is built, since both pass it
     * on or call it without a null check.
     */
    public void setAtistHomeListener(ArtistHomeListener artistHomeListener) {
        this.artistHomeListener = artistHomeListener;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_artist_personal, null);
        // The artist id comes from slot 7 of the stored user info array, not from arguments.
        artistId = SPUtils.getUserInfo(getContext())[7];
        jumpPersonalBtn = (ImageView) view.findViewById(R.id.jump_personal_btn);
        artistEditIcon = (ImageView) view.findViewById(R.id.artist_home_btn_edit);
        kayView = (ViewGroup) view.findViewById(R.id.artist_home_head_block);
        blockTop = view.findViewById(R.id.top_layout);
        blockEditBtn = view.findViewById(R.id.artist_home_btn_edit_block);
        artistHeadFace = (RoundImageView) view.findViewById(R.id.artist_home_headface);
        artistName = (TextView) view.findViewById(R.id.artist_home_name);
        return view;
    }

    private void addFragmentTab() {
        // The check is done in the activity's fragment manager, not a child manager. The existing
        // child fragment is kept only when artistId matches user info slot 6; otherwise it is
        // replaced.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.artist_fragment_container) != null) {
            if (!StringUtil.isEmpty(artistId) && artistId.equals(SPUtils.getUserInfo(getContext())[6])) {
                return;
            }
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        artistFragment = new ArtistHomeFragment();
        artistFragment.setArtistId(artistId);
        artistFragment.setArtistEntity(artistEntity);
        transaction.replace(R.id.artist_fragment_container, artistFragment);
        // Runs from a network callback that may arrive after state is saved; a plain commit would
        // throw IllegalStateException then.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The top bar starts invisible and the personal button inactive until the header has
        // scrolled up by maxHeadY.
        blockTop.setAlpha(0);
        jumpPersonalBtn.setEnabled(false);
        initHeadView();
        taglist = new ArrayList<String>();
    }

    private void initSwitch() {
        // 152 dp is converted to pixels for this screen's density.
        maxHeadY = ViewUtil.dipToPix(mContext, 152);
        // The managers are process-wide singletons, so they are cleared before this fragment
        // registers its header and listeners.
        FloatTabViewManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
        FloatTabViewManager.getInstance().setHeadMaxScrollHeight(maxHeadY);
        FloatTabViewManager.getInstance().registHeaderView(kayView, headViewListener);
        FloatPullDownManager.getInstance().setPullDownListener(pullDownListener);
        FloatZoomManager.getInstance().setZoomView(kayView);
    }

    private FloatPullDownManager.PullDownListener pullDownListener = new FloatPullDownManager.PullDownListener() {
        @Override
        public void onPullDown(float yChange) {
            // The same pull-down distance drives both the header zoom height and its mask alpha.
            FloatZoomManager.getInstance().onHeightChange(yChange);
            FloatZoomManager.getInstance().onMaskAlphaChange(yChange);
        }
    };

    private void initHeadView() {
        kayView.setY(0);
    }

    private FloatEntourageListener headViewListener = new FloatEntourageListener() {

        @Override
        public void onYChange(float yChange) {
            float heady = kayView.getY();
            // Alpha is 0 until the header has moved up half of maxHeadY, then rises linearly to 1
            // at maxHeadY. maxHeadY/2 uses integer division. Example: with maxHeadY 304 and heady
            // -228, (228 - 152) / 152 = 0.5.
            float alpha = (-heady) >= maxHeadY ? 1 : (-heady) <= (maxHeadY / 2) ? 0 : (-heady - maxHeadY / 2) / (maxHeadY / 2);
            blockTop.setAlpha(alpha);
            // Between maxHeadY-1 and maxHeadY neither branch runs, so the buttons keep their last
            // state. This stops flicker at the edge.
            if ((-heady) >= maxHeadY) {
                jumpPersonalBtn.setEnabled(true);
                jumpPersonalBtn.setVisibility(View.VISIBLE);
                blockEditBtn.setVisibility(View.VISIBLE);
            } else if ((-heady) < (maxHeadY - 1)) {
                jumpPersonalBtn.setEnabled(false);
                jumpPersonalBtn.setVisibility(View.GONE);
                blockEditBtn.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void setClickListener() {
        jumpPersonalBtn.setOnClickListener(onClickListener);
        blockEditBtn.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Ignores a second tap that ButtonClickUtils reports as too fast.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view==blockEditBtn){//编辑艺人信息
                // Opens the artist web page through ArtistManager with the localized edit title;
                // it uses the last loaded artistEntity.
                ArtistManager.getJumpeWebAction(getContext(),artistEntity,getResources().getString(R.string.artist_edit_info));
            }else if (view == jumpPersonalBtn) {
                artistHomeListener.onClick("PERSONAL");
            }
        }
    };

    @Override
    public void processNetData(String url, String jsonData) {
        // The request url is passed through BaseUtil.getGetUrl before comparison, so only replies
        // for GET_ARTIST_HOME_INFO are handled.
        String urlGET = BaseUtil.getGetUrl(url);
        if (ApiConstant.GET_ARTIST_HOME_INFO.equals(urlGET)) {
            // 获取艺人信息
            doGetArtistInfoCallBack(jsonData);
        }
    }

    @Override
    public void onFailure(String methodName, HttpException error, String msg) {
        super.onFailure(methodName, error, msg);

    }

    private void loadArtistInfo() {
        if (SPUtils.isLogin(getContext())) {// 登录了
            // Logged-in requests send user info slot 0 as the second id; anonymous ones send an
            // empty string.
            HttpImpls.getYiRenXinXi(getActivity(), getContext(), artistId,
                    SPUtils.getUserInfo(getContext())[0], this);
        } else {// 没登录
            HttpImpls.getYiRenXinXi(getActivity(), getContext(), artistId,
                    "", this);
        }
    }

    private void doGetArtistInfoCallBack(String jsonData) {
        try {
            int result = JSONParser.getResult(jsonData);
            // A result of 1 parses and shows the data, and -1 shows a no-more-data toast. Other
            // codes and JSON errors leave the view unchanged.
            if (result == 1) {
                artistEntity = JSONParser.getData(jsonData,
                        YiRenXinXiBean.class);
                updateView(artistEntity);
            } else if (result == -1) {
                ViewUtil.showToast(mContext,
                        getResources().getString(R.string.no_more_data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateView(YiRenXinXiBean artistEntity) {
        if (artistEntity == null) {
            return;
        }
        // The header is built once, on the first reply with data; later replies only refresh it
        // through setData. On that first reply, setData runs twice.
        if (artistPersonalHeadView == null) {
            artistName.setText(artistEntity.getName());
            // Only the first image of the list is loaded into the avatar, so the list must not be
            // empty.
            SyncCommonLocalLoadImage.getInstance().loadNetImage(artistEntity.getImage().get(0), artistHeadFace, 390, 390, 2, 0);
            artistPersonalHeadView = new ArtistPersonalHeadView(getContext());
            artistPersonalHeadView.setData((HomeFrameActivity) getActivity(), artistEntity, artistHomeListener);
            kayView.addView(artistPersonalHeadView);
            BaseUtil.reSetBigImgShowList(artistEntity.getImage());
            taglist.clear();
            shareurl = artistEntity.getShareurl();
            // The child fragment is added only after artistEntity exists, so it receives loaded
            // data.
            addFragmentTab();
        }
        artistPersonalHeadView.setData((HomeFrameActivity) getActivity(), artistEntity, artistHomeListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload; onHiddenChanged does it when the fragment is shown
        // again.
        if (isHidden()) {
            return;
        }
        if (artistEntity != null) {
            BaseUtil.reSetBigImgShowList(artistEntity.getImage());
            int size = 0;
            if (Constant.SHOPPIC != null) {
                size = Constant.SHOPPIC.size();
            }
        }
        if (SPUtils.isLogin(getContext())) {// 登录了
            // Both branches send the same request; the first one also clears hadClickFollow.
            if (artistEntity != null && hadClickFollow) {// 点了的话重新获取
                hadClickFollow = false;
                HttpImpls.getYiRenXinXi(getActivity(), getContext(), artistId,
                        SPUtils.getUserInfo(getContext())[0], this);
            } else {
                loadArtistInfo();
            }
        } else {// 没登录
            loadArtistInfo();
        }
        // Rebinds the shared scroll managers on every resume, since another screen may have reset
        // them.
        initSwitch();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (artistEntity != null) {
                BaseUtil.reSetBigImgShowList(artistEntity.getImage());
                int size = 0;
                if (Constant.SHOPPIC != null) {
                    size = Constant.SHOPPIC.size();
                }
            }
            if (SPUtils.isLogin(getContext())) {// 登录了
                if (artistEntity != null && hadClickFollow) {// 点了的话重新获取
                    hadClickFollow = false;
                    HttpImpls.getYiRenXinXi(getActivity(), getContext(), artistId,
                            SPUtils.getUserInfo(getContext())[0], this);
                } else {
                    loadArtistInfo();
                }
            } else {// 没登录
                loadArtistInfo();
            }
            initSwitch();
            // artistFragment sits in the activity's fragment manager, so it learns of visibility
            // changes only through these forwarded calls.
            if (artistFragment != null) {
                artistFragment.onHiddenChanged(hidden);
                artistFragment.onResume();
            }
        } else {
            if (artistFragment != null) {
                artistFragment.onHiddenChanged(hidden);
            }
            // Detaches kayView from the shared tab manager so scrolling elsewhere no longer moves
            // this hidden header.
            FloatTabViewManager.getInstance().unregistHeaderView(kayView);
        }
    }
}
