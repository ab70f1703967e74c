/*
 * Shows a fan club contribution ranking: the top three entries fill fixed podium views and the
 * full list feeds a RecyclerView. initData reads the club id and the page-style flag from the
 * arguments, builds the adapter around dataList and restyles the backgrounds for the artist home
 * page. onLazyLoad requests the ranking for that id with the user's token, refills dataList in
 * place, redraws the podium and notifies the adapter. It runs again each time the fragment is
 * unhidden. The podium views bound in findViewById are read by initData and initTopRankView, so
 * they must be bound before either runs.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.FansClubContributeAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.fansClub.FansClubContributeEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class FansClubContributeFragment extends BaseTableFragment {

    private AppCompatImageView topBgIv;
    private AppCompatImageView championBgIv;
    private AppCompatImageView runnerUpContributePhotoIv;
    private AppCompatImageView runnerUpFansLevelIv;
    private CustomTextView runnerUpUserNameTv;
    private CustomTextView runnerUpUserExpTv;
    private AppCompatImageView championContributePhotoIv;
    private AppCompatImageView championFansLevelIv;
    private CustomTextView championUserNameTv;
    private CustomTextView championUserExpTv;
    private AppCompatImageView thirdFlowerContributePhotoIv;
    private AppCompatImageView thirdFlowerFansLevelIv;
    private CustomTextView thirdFlowerUserNameTv;
    private CustomTextView thirdFlowerUserExpTv;
    private RecyclerView contributeRv;
    private View bgView;

    private FansClubContributeAdapter adapter;
    /**
     * Club id sent with every ranking request; it is read once from the "id" argument in initData.
     */
    private String id;
    /**
     * Single list instance handed to the adapter in initData. onLazyLoad clears and refills this
     * same object instead of assigning a new one, and initTopRankView reads its first three
     * entries.
     */
    private List<FansClubContributeEntity> dataList;

    /**
     * True selects the light style: white background, white-variant background images and #363636
     * podium text. False keeps the podium text white.
     */
    private boolean isArtistHomePage;

    @Override
    public void onLazyLoad() {
        // Each call issues a new request, so showing the fragment again refetches. The success
        // handler clears the list before adding, so repeated loads replace entries instead of
        // appending them. The error handler is empty, so a failed request leaves the previous list
        // and podium on screen.
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getFansClubContributeData(id, UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<FansClubContributeEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<FansClubContributeEntity>> entity) {
                        dataList.clear();
                        dataList.addAll(entity.getData());

                        // The podium is rebuilt before the adapter is notified; both read the
                        // freshly filled dataList.
                        initTopRankView();

                        adapter.notifyDataSetChanged();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads whenever the fragment becomes visible again after being hidden; hiding it
        // triggers nothing.
        if (!hidden) onLazyLoad();
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null and carry "id" and "isArtistHomePage"; a missing boolean
        // reads as false.
        id = getArguments().getString("id");
        isArtistHomePage = getArguments().getBoolean("isArtistHomePage");
        dataList = new ArrayList<>();
        adapter = new FansClubContributeAdapter(dataList, isArtistHomePage);
        // Uses contributeRv, so findViewById must already have bound the views before initData
        // runs.
        contributeRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(contributeRv);

        // Every row gets 12dp above it and 36dp on the left and right. The bottom offset stays 0,
        // so the gap between consecutive rows is exactly 12dp.
        contributeRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = BaseUtils.dp2px(mContext, 12);
                outRect.left = outRect.right = BaseUtils.dp2px(mContext, 36);
            }
        });

        // Only the artist home page variant is restyled here; otherwise the layout's own
        // background and images stay.
        if (isArtistHomePage) {
            bgView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            topBgIv.setImageResource(R.drawable.bg_fans_club_contribute_white);
            championBgIv.setImageResource(R.drawable.bg_fans_club_contribute_mid_white);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void findViewById() {
        topBgIv = mContentView.findViewById(R.id.top_bg_iv);
        championBgIv = mContentView.findViewById(R.id.champion_bg_iv);
        runnerUpContributePhotoIv = mContentView.findViewById(R.id.runner_up_contribute_photo_iv);
        runnerUpFansLevelIv = mContentView.findViewById(R.id.runner_up_fans_level_iv);
        runnerUpUserNameTv = mContentView.findViewById(R.id.runner_up_user_name_tv);
        runnerUpUserExpTv = mContentView.findViewById(R.id.runner_up_user_exp_tv);
        championContributePhotoIv = mContentView.findViewById(R.id.champion_contribute_photo_iv);
        championFansLevelIv = mContentView.findViewById(R.id.champion_fans_level_iv);
        championUserNameTv = mContentView.findViewById(R.id.champion_user_name_tv);
        championUserExpTv = mContentView.findViewById(R.id.champion_user_exp_tv);
        thirdFlowerContributePhotoIv = mContentView.findViewById(R.id.third_flower_contribute_photo_iv);
        thirdFlowerFansLevelIv = mContentView.findViewById(R.id.third_flower_fans_level_iv);
        thirdFlowerUserNameTv = mContentView.findViewById(R.id.third_flower_user_name_tv);
        thirdFlowerUserExpTv = mContentView.findViewById(R.id.third_flower_user_exp_tv);
        contributeRv = mContentView.findViewById(R.id.contribute_rv);

        bgView = mContentView.findViewById(R.id.bg_view);
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    /**
     * Maps dataList positions 0, 1 and 2 to the champion, runner-up and third slots. A slot with
     * an entry shows its image, level icon, nickname and point label. A slot without one gets the
     * default user picture, a hidden level icon, the fixed placeholder name in translucent #363636
     * (alpha 0x66) and empty point text. For example, with two entries the champion and runner-up
     * are filled and the third slot is a placeholder; with none, all three are placeholders.
     */
    private void initTopRankView() {
        if (dataList.size() > 0) {
            ViewUtil.loadImg(mContext, dataList.get(0).getImage(), championContributePhotoIv);
            // Visibility and text color are set again on every fill because an earlier empty
            // result may have hidden the icon and turned the name translucent.
            championFansLevelIv.setVisibility(View.VISIBLE);
            ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(0).getLevel()), championFansLevelIv);
            championUserNameTv.setText(dataList.get(0).getNickname());
            // The point text is the fixed label followed directly by the entry's point value, with
            // no separator.
            championUserExpTv.setText("贡献值" + dataList.get(0).getPoint());
            if (isArtistHomePage) {
                championUserNameTv.setTextColor(Color.parseColor("#363636"));
                championUserExpTv.setTextColor(Color.parseColor("#363636"));
            } else {
                championUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                championUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
            }

            if (dataList.size() > 1) {
                ViewUtil.loadImg(mContext, dataList.get(1).getImage(), runnerUpContributePhotoIv);
                runnerUpFansLevelIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(1).getLevel()), runnerUpFansLevelIv);
                runnerUpUserNameTv.setText(dataList.get(1).getNickname());
                if (isArtistHomePage) {
                    runnerUpUserNameTv.setTextColor(Color.parseColor("#363636"));
                    runnerUpUserExpTv.setTextColor(Color.parseColor("#363636"));
                } else {
                    runnerUpUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                    runnerUpUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                runnerUpUserExpTv.setText("贡献值" + dataList.get(1).getPoint());
            } else {
                runnerUpContributePhotoIv.setImageResource(R.drawable.userpic);
                runnerUpFansLevelIv.setVisibility(View.GONE);
                runnerUpUserNameTv.setText("虚位以待");
                runnerUpUserNameTv.setTextColor(Color.parseColor("#66363636"));
                runnerUpUserExpTv.setText("");
            }

            if (dataList.size() > 2) {
                ViewUtil.loadImg(mContext, dataList.get(2).getImage(), thirdFlowerContributePhotoIv);
                thirdFlowerFansLevelIv.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, ViewUtil.getFansClubLevelIconUrl(1, dataList.get(2).getLevel()), thirdFlowerFansLevelIv);
                thirdFlowerUserNameTv.setText(dataList.get(2).getNickname());
                if (isArtistHomePage) {
                    thirdFlowerUserNameTv.setTextColor(Color.parseColor("#363636"));
                    thirdFlowerUserExpTv.setTextColor(Color.parseColor("#363636"));
                } else {
                    thirdFlowerUserNameTv.setTextColor(Color.parseColor("#FFFFFF"));
                    thirdFlowerUserExpTv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                thirdFlowerUserExpTv.setText("贡献值" + dataList.get(2).getPoint());
            } else {
                thirdFlowerContributePhotoIv.setImageResource(R.drawable.userpic);
                thirdFlowerFansLevelIv.setVisibility(View.GONE);
                thirdFlowerUserNameTv.setText("虚位以待");
                thirdFlowerUserNameTv.setTextColor(Color.parseColor("#66363636"));
                thirdFlowerUserExpTv.setText("");
            }
        } else {
            championContributePhotoIv.setImageResource(R.drawable.userpic);
            championFansLevelIv.setVisibility(View.GONE);
            championUserNameTv.setText("虚位以待");
            championUserNameTv.setTextColor(Color.parseColor("#66363636"));
            championUserExpTv.setText("");

            runnerUpContributePhotoIv.setImageResource(R.drawable.userpic);
            runnerUpFansLevelIv.setVisibility(View.GONE);
            runnerUpUserNameTv.setText("虚位以待");
            runnerUpUserNameTv.setTextColor(Color.parseColor("#66363636"));
            runnerUpUserExpTv.setText("");

            thirdFlowerContributePhotoIv.setImageResource(R.drawable.userpic);
            thirdFlowerFansLevelIv.setVisibility(View.GONE);
            thirdFlowerUserNameTv.setText("虚位以待");
            thirdFlowerUserNameTv.setTextColor(Color.parseColor("#66363636"));
            thirdFlowerUserExpTv.setText("");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_fans_club_contribute;
    }
}
