/*
 * Hosts a tab strip and view pager of artist pages below a top block with two filter buttons. Both
 * buttons open one shared filter dialog, and a chosen filter is pushed into every
 * ArtistGeneralListFragment held by the pager adapter. RxBus event 8 shows or hides the right
 * filter button. The top block is registered with a scroll show/hide helper keyed "artistList".
 * Each time the fragment becomes visible again it sends a kick-out check request. The init steps
 * must run in order, because the listener and data steps use views that initView looks up.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.common.view.FilterDialog;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.FilterItemClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.lidroid.xutils.exception.HttpException;

import rx.functions.Action1;

public class ArtistGeneralFragment extends BaseFragment{
    private View topBlock;
    private ImageView btnTopLeftFilter,btnTopRightFilter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private FilterDialog filterDialog;

    private ViewScrollShowHideUtil viewScrollShowHideUtil;

    private ViewPageFragmentAdapter viewPageAdapter;

    private View root;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_artist_general,null);
        init();
        return root;
    }

    /**
     * The order matters: initListener and initData dereference the buttons, tab strip, pager and
     * top block that initView assigns.
     */
    private void init(){
        initView();
        initListener();
        initData();
    }

    private void initView(){
        if(root == null){
            return ;
        }

        topBlock = root.findViewById(R.id.artist_general_top_layout);
        btnTopLeftFilter = (ImageView) root.findViewById(R.id.artist_general_top_left_filter);
        btnTopRightFilter = (ImageView) root.findViewById(R.id.artist_general_top_right_filter);

        viewPager = (ViewPager) root.findViewById(R.id.artist_general_viewpager);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.artist_general_tab_strip);
    }

    @Override
    public void initData() {

        // Pages are nested fragments, so the adapter uses the child fragment manager.
        // ArtistViewManager.setGeneralAdapter then receives the adapter together with the tab
        // strip.
        viewPageAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(),tabStrip,viewPager,1);
        ArtistViewManager.setGeneralAdapter(getContext(),viewPageAdapter,tabStrip);

        // bus event 8: show or hide the filter button
        RxBus.getInstance().registerMain(8,rxFilterVisiableAction);

        // The helper is fetched by the key "artistList". The top block is registered with 48 dp
        // converted to pixels for the current screen density.
        viewScrollShowHideUtil = ViewScrollShowHideUtil.getInstance("artistList");
        viewScrollShowHideUtil.registerListenerView(new ScrollShowHideEntity(topBlock, ViewUtil.dipToPix(getContext(),48)));

        // Keeps two pages on each side of the current page alive, so nearby artist lists are not
        // rebuilt when the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
    }

    private void initListener(){
        btnTopLeftFilter.setOnClickListener(onClickListener);
        btnTopRightFilter.setOnClickListener(onClickListener);
    }

    /**
     * The dialog is created lazily on the first click and then reused, so later clicks show the
     * same instance with the "ARTIST" type and the same item listener.
     */
    private void doClickFilterAction(){
        if(filterDialog == null){
            filterDialog = new FilterDialog(getActivity(), "ARTIST",filterItemClickListener);
        }
        filterDialog.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Either button opens the same dialog, so both act alike.
            if(view == btnTopLeftFilter){
                doClickFilterAction();
            }else if(view == btnTopRightFilter){
                doClickFilterAction();
            }
        }
    };

    /**filterItemClickListener***************************************************************************************/
    /**
     * 筛选项目点击的事件。
     */
    private FilterItemClickListener filterItemClickListener = new FilterItemClickListener() {
        // Walks every fragment in the adapter and refreshes only those that are
        // ArtistGeneralListFragment, passing the chosen filter and true. Other page types are
        // skipped.
        @Override
        public void onItemClickListener(View view, int currentIndex, FilterInfo currentFilterInfo) {
            for(Fragment fragment : viewPageAdapter.getFragmentArray()){
                if(fragment instanceof ArtistGeneralListFragment){
                    ((ArtistGeneralListFragment)fragment).refreshFilterData(currentFilterInfo,true);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * When the fragment is shown again (hidden is false), a kick-out check is sent with the stored
     * user token. The hidden state is forwarded to the adapter's pages in both cases.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            HttpImpls.kickOutUser(getActivity(), BaseUtil.getUserToken(getContext()),netCallBackListener);
        }
        viewPageAdapter.sendHiddenChanged(hidden);
    }

    private NetUtils.NetCallBackListener netCallBackListener=new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String url, String resultStr) {
            // Responses are matched by URL type, so only the KICK_OUT_USER response is acted on,
            // with its raw result passed to BaseUtil.
            String urlTypeStr= BaseUtil.getGetUrl(url);
            if(ApiConstant.KICK_OUT_USER.equals(urlTypeStr)){
                BaseUtil.doKickOutUserCallBack(getActivity(), resultStr);
            }
        }

        // Failures and request starts are ignored.
        @Override
        public void onFailure(String url, HttpException error, String errorMsg) {

        }

        @Override
        public void onStartRequest() {

        }
    };

    /**
     * Receives the Boolean posted on bus event 8. True shows the right filter button, while false
     * sets it to GONE, which also removes its space from the layout.
     */
    private Action1<Boolean> rxFilterVisiableAction = new Action1<Boolean>(){
        @Override
        public void call(Boolean visiableEnable) {
            btnTopRightFilter.setVisibility(visiableEnable ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Unregistering here pairs with the registerMain call in initData, so the bus stops calling
     * this action after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregisterMain(rxFilterVisiableAction);
    }
}
