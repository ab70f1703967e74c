/*
 * Shows the results of one final search as a single list and opens the page of a tapped result.
 * setData sends the query through HttpImpls with myCallBackListener. On a successful final-search
 * response, the listener parses a FinalSearchDomain, addList flattens its best-match and match
 * groups into resultData, and the adapter and empty-message views are refreshed. Item clicks go
 * through jumpMatch, which reads the SearchMatch at the clicked position, so resultData order must
 * match the list rows. The hosting Context must be an Activity, because it is cast to one for the
 * adapter, the request and navigation.
 */
package cn.zenrorio.dudumusic.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.adapter.FinalSearchAdapter;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.domain.ArtistBean;
import cn.zenrorio.dudumusic.domain.FinalSearchDomain;
import cn.zenrorio.dudumusic.domain.SearchActivityDomain;
import cn.zenrorio.dudumusic.domain.SearchShopDomain;
import cn.zenrorio.dudumusic.domain.SearchUserDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索结果自定义View
 */
public class FinalSearchView extends RelativeLayout {

    /**
     * Last item opened by jumpMatch for each kind of result; each one is overwritten on every
     * click of that kind.
     */
    private SearchUserDomain mSearchUserDomain;
    private SearchShopDomain mSearchShopDomain;
    private SearchActivityDomain mSearchActivityDomain;
    private ArtistBean mArtistBean;
    /**
     * Flattened rows behind the list; rebuilt on every successful response and indexed by list
     * position in jumpMatch.
     */
    private List<SearchMatch> resultData;
    private FinalSearchDomain mFinalSearchDomain;
    private ListView final_search_second_list;
    private FinalSearchAdapter mFinalSearchAdapter;
    /**
     * One Intent reused for every jump; jumpMatch only sets its target class and a single id extra
     * per click.
     */
    private Intent intent;
    private TextView final_search_second_null;
    private RelativeLayout final_search_second_history_rl;
    private View final_search_second_line;


    /**
     * Receives responses for requests started by setData. Only onSuccess does work; start and
     * failure are ignored, so after a failed request the blank placeholder set by setData stays
     * visible.
     */
    private NetUtils.NetCallBackListener myCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String result, String msg) {
            // The URL derived from result tells which request this response belongs to; anything
            // other than the final-search endpoint is ignored.
            String url = BaseUtil.getGetUrl(result);
            if (ApiConstant.FINAL_SEARCH.equals(url)) {
                try {
                    // Only a result code of 1 counts as success; any other value leaves the list
                    // and views as they were.
                    int isSuc = JSONParser.getResult(msg);
                    if (isSuc == 1) {
                        mFinalSearchDomain = JSONParser.getData(msg, FinalSearchDomain.class);
                        // Cleared before addList so a new query replaces the previous rows instead
                        // of appending to them.
                        resultData.clear();
                        addList();
                        if (mFinalSearchDomain != null) {
                            // Non-empty results hide the placeholder and show the divider and
                            // header block; an empty result shows the no-data text and hides both.
                            if (resultData != null && resultData.size() > 0) {
                                final_search_second_null.setVisibility(View.GONE);
                                final_search_second_line.setVisibility(View.VISIBLE);
                                final_search_second_history_rl.setVisibility(View.VISIBLE);
                            } else {
                                final_search_second_null.setText(getResources().getString(R.string.search_no_data));
                                final_search_second_null.setVisibility(View.VISIBLE);
                                final_search_second_line.setVisibility(View.GONE);
                                final_search_second_history_rl.setVisibility(View.GONE);
                            }
                            // The adapter gets both the flattened rows and the parsed domain,
                            // replacing the null domain it was built with in initData.
                            mFinalSearchAdapter.initList(resultData, mFinalSearchDomain);
                            mFinalSearchAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors are only printed; no message reaches the user.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String result, HttpException error, String msg) {
        }
    };

    /**
     * All four constructors call init, so the view is set up the same way whether it is built in
     * code or inflated from XML.
     */
    public FinalSearchView(Context context) {
        super(context);
        init();
    }

    public FinalSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FinalSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public FinalSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: initData and initListener use views that initView looks up.
     */
    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's children directly to this view,
        // so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_search_second, this);

        final_search_second_history_rl = (RelativeLayout) findViewById(R.id.final_search_second_history_rl);
        final_search_second_list = (ListView) findViewById(R.id.final_search_second_list);
        final_search_second_line = findViewById(R.id.final_search_second_line);
        final_search_second_null = (TextView) findViewById(R.id.final_search_second_null);
    }

    private void initData() {
        intent = new Intent();
        resultData = new ArrayList<>();

        // mFinalSearchDomain is still null here; the adapter gets the real domain through initList
        // on the first successful response. The cast requires the view's Context to be an
        // Activity.
        mFinalSearchAdapter = new FinalSearchAdapter(getContext(), resultData, mFinalSearchDomain, (Activity) getContext());
        final_search_second_list.setAdapter(mFinalSearchAdapter);
    }

    private void initListener() {
        final_search_second_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpMatch(position);
            }
        });
    }

    /**
     * Starts a search for finalContent. The placeholder is blanked and made visible first, so old
     * text does not show while the request runs; the response later either hides it or fills it
     * with the no-data text.
     */
    public void setData(String finalContent) {
        final_search_second_null.setText("");
        final_search_second_null.setVisibility(View.VISIBLE);
        HttpImpls.getFinalSearch((Activity) getContext(), getContext(), finalContent, myCallBackListener);
    }

    /**
     * The row's type string picks the target. Artists, shops and activities fill the shared intent
     * with an id extra. Users are opened through UserHomeManager instead: as a singer-bound home
     * when the role is SINGER, otherwise as a plain user home.
     */
    private void jumpMatch(int position) {
        if ("ARTISTTYPE".equals(resultData.get(position).getType())) {
            mArtistBean = (ArtistBean) resultData.get(position).getData();
            intent.setClass(getContext(), ArtistHomeActivity.class);
            intent.putExtra("yirenid", mArtistBean.get_id());
        } else if ("USERTYPE".equals(resultData.get(position).getType())) {
            mSearchUserDomain = (SearchUserDomain) resultData.get(position).getData();
            if ("SINGER".equals(mSearchUserDomain.getUserrole())) {
                UserHomeManager.jumpArtistBindUserHome((Activity) getContext(), mSearchUserDomain.getUsertoken());
            } else {
                UserHomeManager.jumpUserHome(getContext(), mSearchUserDomain.getUsertoken(), false);
            }
        } else if ("SHOPTYPE".equals(resultData.get(position).getType())) {
            mSearchShopDomain = (SearchShopDomain) resultData.get(position).getData();
            intent.setClass(getContext(), ShopHomeNewActivity.class);
            intent.putExtra("shopid", mSearchShopDomain.get_id());
        } else if ("ACTIVITYTYPE".equals(resultData.get(position).getType())) {
            mSearchActivityDomain = (SearchActivityDomain) resultData.get(position).getData();
            intent.setClass(getContext(), HuoDongContentActivity.class);
            intent.putExtra("activityid", mSearchActivityDomain.get_id());
        }

        // User rows have already navigated through UserHomeManager, so only the other types start
        // the shared intent here.
        if (!"USERTYPE".equals(resultData.get(position).getType())) {
            getContext().startActivity(intent);
        }
    }

    /**
     * Appends one SearchMatch per result: all best matches come before all plain matches, and
     * within each group the order is artists, users, shops, then activities. For example, 1
     * best-match artist, 2 best-match users and 1 matched shop give row 0 artist, rows 1 and 2
     * user, and row 3 shop. That row number is the position jumpMatch receives on a click.
     */
    private void addList() {
        for (int i = 0; i < mFinalSearchDomain.getBestmatch().getArtist().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("BESTMATCH");
            searchMatch.setType("ARTISTTYPE");
            searchMatch.setData(mFinalSearchDomain.getBestmatch().getArtist().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getBestmatch().getUser().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("BESTMATCH");
            searchMatch.setType("USERTYPE");
            searchMatch.setData(mFinalSearchDomain.getBestmatch().getUser().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getBestmatch().getShop().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("BESTMATCH");
            searchMatch.setType("SHOPTYPE");
            searchMatch.setData(mFinalSearchDomain.getBestmatch().getShop().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getBestmatch().getActivity().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("BESTMATCH");
            searchMatch.setType("ACTIVITYTYPE");
            searchMatch.setData(mFinalSearchDomain.getBestmatch().getActivity().get(i));
            resultData.add(searchMatch);
        }
        // Plain matches follow the best matches and are tagged MATCH, in the same artist, user,
        // shop, activity order.
        for (int i = 0; i < mFinalSearchDomain.getMatch().getArtist().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("MATCH");
            searchMatch.setType("ARTISTTYPE");
            searchMatch.setData(mFinalSearchDomain.getMatch().getArtist().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getMatch().getUser().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("MATCH");
            searchMatch.setType("USERTYPE");
            searchMatch.setData(mFinalSearchDomain.getMatch().getUser().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getMatch().getShop().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("MATCH");
            searchMatch.setType("SHOPTYPE");
            searchMatch.setData(mFinalSearchDomain.getMatch().getShop().get(i));
            resultData.add(searchMatch);
        }
        for (int i = 0; i < mFinalSearchDomain.getMatch().getActivity().size(); i++) {
            SearchMatch searchMatch = new SearchMatch();
            searchMatch.setMatchType("MATCH");
            searchMatch.setType("ACTIVITYTYPE");
            searchMatch.setData(mFinalSearchDomain.getMatch().getActivity().get(i));
            resultData.add(searchMatch);
        }
    }

}
