/*
 * Lets the user request a song from an artist and browse each artist's wish-song list in a
 * ViewPager with one WishSongFragment per artist. The intent extras supply the artist list, a
 * starting page and a single-artist flag. The flag picks between a fixed header for the first
 * artist and a tab strip of artist photos and names bound to the pager. The pager adapter is set
 * up in both modes. Submitting validates the two text fields, then posts "song - singer" for the
 * artist on the current pager page and shows a confirmation dialog on success.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.WishArtistSongBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.WantSingSongOkDialog;
import cn.zenrorio.dudumusic.ui.fragment.WishSongFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.ViewUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class WishArtistSongActivity extends BaseActivity {

    /**
     * Caches one fragment per page index, each built with that artist's id as its only argument.
     */
    private SparseArray<WishSongFragment> mFragmentMap = new SparseArray<>();
    private ViewPager songListVp;
    private MagicIndicator artistIndicator;
    private List<LiveChooseSongArtistEntity> artistInfoList;
    /**
     * Holds the starting page from the intent. -1 means no page is preselected.
     */
    private int currentShowPosition;
    private REditText editSongEt, editSongSingerEt;
    private RTextView submitTv;
    private String songName;
    private RImageView singleArtistPhotoIv;
    private CustomTextView singleArtistTitle;
    private RelativeLayout singleArtistWishSongLayout;
    private LinearLayout multipleArtistWishSongLayout;
    /**
     * When true, only the first artist is shown in the header and the tab strip is hidden. The
     * pager still gets one page per artist.
     */
    private boolean isSingleArtist;

    private Fragment getItemFragment(int position) {
        WishSongFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new WishSongFragment();
            Bundle bundle = new Bundle();
            bundle.putString("artistId", artistInfoList.get(position).getArtist_id());
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // The navigator gets one title view per artist. Each title view inflates a photo, a name
        // and an underline.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return artistInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mContext);
                RLinearLayout indicatorView = (RLinearLayout) View.inflate(mContext, R.layout.view_wish_artist_song_indicator, null);
                RoundImageView artistPhoto = indicatorView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = indicatorView.findViewById(R.id.artist_name_tv);
                View line = indicatorView.findViewById(R.id.line);
                // Page 0 is marked selected when its title is built, so the first tab looks active
                // before any selection callback has fired.
                if (index == 0) {
                    indicatorView.setSelected(true);
                    line.setVisibility(View.VISIBLE);
                }
                ViewUtil.loadImg(mContext, artistInfoList.get(index).getArtistImage(), artistPhoto);
                artistNameTv.setText(artistInfoList.get(index).getArtistName());
                indicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the pager binding then calls the
                        // selection listener below.
                        songListVp.setCurrentItem(index);
                    }
                });

                commonPagerTitleView.setContentView(indicatorView);
                // Selection shows the underline and sets the selected state. Deselection hides the
                // line with GONE. The leave and enter progress callbacks are left empty, so
                // switching tabs has no animation.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        indicatorView.setSelected(true);
                        line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicatorView.setSelected(false);
                        line.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn. The selection shows only through each title's
                // selected state and its line.
                return null;
            }
        });
        artistIndicator.setNavigator(commonNavigator);
        // Links the tab strip and the pager so that swipes update the tabs.
        ViewPagerHelper.bind(artistIndicator, songListVp);
    }

    private void initSingleArtist() {
        // Uses only the first entry, so the list must be non-empty in single-artist mode.
        LiveChooseSongArtistEntity entity = artistInfoList.get(0);
        ViewUtil.loadImg(mContext, entity.getArtistImage(), singleArtistPhotoIv);
        singleArtistTitle.setText(entity.getArtistName() + "的心愿点歌榜");
    }

    private void postWishArtistSong() {
        // Field checks run in order and stop at the first empty one after trimming. A missing
        // login returns silently, without a toast.
        if (TextUtils.isEmpty(editSongEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入歌名");
            return;
        }
        if (TextUtils.isEmpty(editSongSingerEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入原唱者");
            return;
        }
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // For example, "Hello " and " Adele" become "Hello - Adele".
        songName = editSongEt.getText().toString().trim() + " - " + editSongSingerEt.getText().toString().trim();
        // The artist is taken from the pager's current page, not from currentShowPosition, so in
        // multi-artist mode it follows the selected tab.
        rxManager.add(HttpRetrofit.getPrefixServer().postWishArtistSong(new WishArtistSongBody(artistInfoList.get(songListVp.getCurrentItem()).getArtist_id(), UserInfoUtils.getUserToken(), songName))
                .compose(RxSchedulers.io_main()).
                subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) {
                        // A result of 1 counts as success; any other result shows the server's
                        // error text.
                        if (entity.getResult() == 1) {
                            // The song name is read for the dialog before the fields are cleared
                            // below. Reversing the order would pass an empty name.
                            new WantSingSongOkDialog(mContext, editSongEt.getText().toString().trim(), "若您想听的歌曲被歌手选中，会有奖励哦").show();
                            editSongEt.setText("");
                            editSongSingerEt.setText("");
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network or parsing failures show a generic message and leave the fields
                        // as they were.
                        BaseUtils.toastErrorShow(mContext, "果果遇到一点小麻烦，等下再试吧");
                    }
                }));
    }

    @Override
    protected void findViewById() {
        artistIndicator = (MagicIndicator) findViewById(R.id.artist_indicator);
        songListVp = (ViewPager) findViewById(R.id.song_list_vp);

        editSongEt = findViewById(R.id.edit_song_et);
        editSongSingerEt = findViewById(R.id.edit_song_singer_et);
        submitTv = findViewById(R.id.submit_tv);

        singleArtistPhotoIv = findViewById(R.id.single_artist_photo_iv);
        singleArtistTitle = findViewById(R.id.single_artist_title);
        singleArtistWishSongLayout = findViewById(R.id.single_artist_wish_song_layout);
        multipleArtistWishSongLayout = findViewById(R.id.multiple_artist_wish_song_layout);
    }

    @Override
    protected String getTCAgentName() {
        return "心愿歌单";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("心愿点歌榜");
        // Reads the extras without a null check, so the launching code must supply them.
        // isSingleArtist defaults to false when absent.
        artistInfoList = getIntent().getExtras().getParcelableArrayList("artistInfoList");
        currentShowPosition = getIntent().getExtras().getInt("currentShowPosition");
        isSingleArtist = getIntent().getExtras().getBoolean("isSingleArtist", false);
        if (isSingleArtist) {
            singleArtistWishSongLayout.setVisibility(View.VISIBLE);
            multipleArtistWishSongLayout.setVisibility(View.GONE);
            initSingleArtist();
        } else {
            singleArtistWishSongLayout.setVisibility(View.GONE);
            multipleArtistWishSongLayout.setVisibility(View.VISIBLE);
            initMagicIndicator();
        }

        // The adapter is attached in both modes, so the submit path can always read the current
        // pager item.
        songListVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return artistInfoList.size();
            }
        }));
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        // Any value other than -1 opens that artist's page, and in multi-artist mode the bound tab
        // strip follows it.
        if (currentShowPosition != -1) {
            songListVp.setCurrentItem(currentShowPosition);
        }
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postWishArtistSong();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wish_song_list;
    }
}
