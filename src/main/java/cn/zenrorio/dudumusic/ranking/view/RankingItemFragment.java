/*
 * Shows one ranking list inside a pull-to-refresh RecyclerView. initView looks up the views.
 * initData reads a RankingItemEntity from the fragment arguments, binds an adapter to a list the
 * fragment owns, and sends a GET to ApiConstant.BASE_URI plus the entity's url, with the user
 * token added as a parameter. The callback keeps a response only if its URL equals that request
 * URL rebuilt at that moment. A result code of 1 then refills the shared list with artist entries,
 * stamps each with type 1 and redraws the adapter.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.adapter.RankingItemAdapter;
import cn.zenrorio.dudumusic.ranking.entity.RankingArtistEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemBaseEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.BaseFragment;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 排行榜项Fragment
 */

public class RankingItemFragment extends BaseFragment implements ViewInit {
    // 布置参数
    private View rootView;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private RankingItemAdapter<RankingItemBaseEntity> rankingItemAdapter;
    /**
     * The adapter is built over this same list instance, so refreshes must change its contents in
     * place rather than assign a new list.
     */
    private List<RankingItemBaseEntity> artistEntityList;
    // 初始化数据
    private RankingItemEntity rankingEntity;
    /**
     * Set to 1 here and never changed in this class, so doGetDataCallBack always takes its artist
     * branch.
     */
    private int tabType = 1;    // 1 表示歌手


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ranking_item, null);
        // 初始化
        init();
        return rootView;
    }

    @Override
    public void init() {
        // initView must run first because initData reads refreshView and recyclerView.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initData() {
        // The caller must put the entity under the key "rankingItemEntity"; its url becomes the
        // request path.
        rankingEntity = (RankingItemEntity) getArguments().getSerializable("rankingItemEntity");
        artistEntityList = new ArrayList<>();
        rankingItemAdapter = new RankingItemAdapter<RankingItemBaseEntity>(artistEntityList, getContext());
        // Pull gestures are turned off, so this fragment fetches data only once, when it creates
        // its view.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        initRecycleView();
        // 拉取数据
        NetUtils.doGet(getActivity(), getContext(), BaseUtil.getAddParamUrl("usertoken", BaseUtil.getUserToken(getContext()), ApiConstant.BASE_URI + rankingEntity.getUrl()), false, netCallBackListener);
    }

    @Override
    public void initView() {
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ranking_item_refreshview);
        recyclerView = refreshView.getRefreshableView();
    }

    @Override
    public void initListener() {

    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        recyclerView.setAdapter(rankingItemAdapter);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
    }



    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String successString) {
            // The URL is rebuilt with the token read now, so a response is dropped if the stored
            // token changed after the request went out.
            String compareUrl = BaseUtil.getAddParamUrl("usertoken", BaseUtil.getUserToken(getContext()), ApiConstant.BASE_URI + rankingEntity.getUrl());
            if (url.equals(compareUrl)) {
                doGetDataCallBack(successString);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String strMsg) {

        }
    };

    private void doGetDataCallBack(String data) {
        try {
            int code = JSONParser.getResult(data);
            if (code == 1) {
                if (tabType == 1) {
                    List<RankingArtistEntity> entityList = JSONParser.getDataList(data, new TypeToken<List<RankingArtistEntity>>() {
                    }.getType());
                    // clear then addAll replaces the contents while keeping the instance the
                    // adapter holds.
                    artistEntityList.clear();
                    artistEntityList.addAll(entityList);
                    // Each entity gets its type set before notifyDataSetChanged, so rebinding sees
                    // the new value.
                    setType(1);
                    rankingItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // A parse error is only logged, and the list keeps whatever it held before.
            e.printStackTrace();
        }
    }

    private void setType(int type) {
        for (RankingItemBaseEntity entity : artistEntityList) {
            entity.setType(type);
        }
    }
}
