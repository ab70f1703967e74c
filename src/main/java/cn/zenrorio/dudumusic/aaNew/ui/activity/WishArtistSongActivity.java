/*
 * Shows a wish-song board for one or more artists and lets a logged-in user submit a wished song
 * to the artist currently on screen. The intent extras supply the artist list, the start page and
 * a single-artist flag. The flag picks one of two headers: a static header for the first artist,
 * or a tappable strip of artists bound to the ViewPager. The pager holds one WishSongFragment per
 * artist, cached by position. The pager's current item decides which artist id a submission goes
 * to, so the strip, the pager and the submit form all rely on that one index.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveChooseSongArtistEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.WishArtistSongBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.WishSongFragment;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.CommonPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import java.util.List;

import rx.c.c;

/**
 * Describe:歌手的心愿点歌榜
 */
public class WishArtistSongActivity extends BaseNewActivity {
    /**
     * Caches fragments by pager position so the adapter gets the same instance back each time it
     * asks for a position; getItemFragment fills it lazily.
     */
    private SparseArray<WishSongFragment> mFragmentMap = new SparseArray<>();
    /**
     * Artist list taken from the intent. Its size sets both the pager page count and the strip tab
     * count, and each index matches the pager position.
     */
    private List<LiveChooseSongArtistEntity> artistInfoList;
    /**
     * Page to open first. A value of -1 leaves the pager where it is, and a missing extra yields 0
     * from getInt, which is the first page.
     */
    private int currentShowPosition;

    private MagicIndicator artistIndicator;
    private ViewPager songListVp;
    private REditText editSongEt;
    private REditText editSongSingerEt;
    private RTextView submitTv;
    /**
     * Last submitted text in the form "song - singer", built in postWishArtistSong.
     */
    private String songName;
    private RImageView singleArtistPhotoIv;
    private CustomTextView singleArtistTitle;
    private RelativeLayout singleArtistWishSongLayout;
    private LinearLayout multipleArtistWishSongLayout;
    /**
     * When true, a header built only from the first artist is shown and the tab strip is hidden.
     * The pager is still filled from the whole list.
     */
    private boolean isSingleArtist;

    @Override
    protected void findViewById() {
        artistIndicator = findViewById(R.id.artist_indicator);
        songListVp = findViewById(R.id.song_list_vp);
        editSongEt = findViewById(R.id.edit_song_et);
        editSongSingerEt = findViewById(R.id.edit_song_singer_et);
        submitTv = findViewById(R.id.submit_tv);
        singleArtistPhotoIv = findViewById(R.id.single_artist_photo_iv);
        singleArtistTitle = findViewById(R.id.single_artist_title);
        singleArtistWishSongLayout = findViewById(R.id.single_artist_wish_song_layout);
        multipleArtistWishSongLayout = findViewById(R.id.multiple_artist_wish_song_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("心愿点歌榜");

        // All three extras are read from the same Bundle before either layout branch uses them.
        // The list must be a parcelable list of LiveChooseSongArtistEntity.
        artistInfoList = getIntent().getExtras().getParcelableArrayList("artistInfoList");
        currentShowPosition = getIntent().getExtras().getInt("currentShowPosition");
        isSingleArtist = getIntent().getExtras().getBoolean("isSingleArtist", false);

        // Only one of the two header layouts is visible, and only the multi-artist branch binds
        // the strip to the pager.
        if (isSingleArtist) {
            singleArtistWishSongLayout.setVisibility(View.VISIBLE);
            multipleArtistWishSongLayout.setVisibility(View.GONE);
            initSingleArtist();
        } else {
            singleArtistWishSongLayout.setVisibility(View.GONE);
            multipleArtistWishSongLayout.setVisibility(View.VISIBLE);
            initMagicIndicator();
        }


        // Page count follows artistInfoList.size(), and getItemFragment creates or reuses each
        // page.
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
    protected void setListener() {
        // The jump is skipped when the start page is -1. A value of 2 opens the pager on the third
        // artist.
        if (currentShowPosition != -1)
            songListVp.setCurrentItem(currentShowPosition);

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点歌
                postWishArtistSong();
            }
        });


    }

    /**
     * Validates both fields, checks login, then posts the song for the artist on the current pager
     * page.
     */
    private void postWishArtistSong() {
        // The checks trim the input, so a field holding only spaces counts as empty and stops here
        // with an error toast.
        if (TextUtils.isEmpty(editSongEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入歌名");
            return;
        }
        if (TextUtils.isEmpty(editSongSingerEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请输入原唱者");
            return;
        }

        // Returns before any request is made when the login check fails.
        if (!BaseUtil.checkLogin(this))
            return;

        // Example: song "A" and singer "B" give "A - B".
        songName = editSongEt.getText().toString().trim() + " - " + editSongSingerEt.getText().toString().trim();

        // The artist id comes from artistInfoList at the pager's current item, so in single-artist
        // mode it is whichever page the pager is on. The first handler gets the BaseEntity reply
        // and the second gets any Throwable.
        HttpRetrofit.getPrefixServer().postWishArtistSong(new WishArtistSongBody(artistInfoList.get(songListVp.getCurrentItem()).getArtist_id(),
                UserInfoUtils.getUserToken(mContext), songName))
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new c<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        // A result of 1 counts as success. The confirmation shows only the song
                        // field, not the singer, and both fields are cleared for the next wish.
                        // Any other result shows the entity's error text.
                        if (entity.getResult() == 1) {
                            BaseViewUtil.openSubmitOK(((Activity) mContext), editSongEt.getText().toString().trim(),
                                    getResources().getString(R.string.submit_want_sing_ok_dialog_tip));
                            editSongEt.setText("");
                            editSongSingerEt.setText("");
                        } else {
                            BaseUtils.toastErrorShow(mContext, entity.getError());
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any Throwable from the request shows a generic error string. The fields
                        // keep their text, so the user can submit again.
                        BaseUtils.toastErrorShow(mContext, getResources().getString(R.string.request_normal_error));
                    }
                });
    }

    /**
     * Reads only index 0, so the single-artist header needs at least one artist in the list.
     */
    private void initSingleArtist() {
        LiveChooseSongArtistEntity liveChooseSongArtistEntity = artistInfoList.get(0);

        ViewUtil.loadImg(mContext,liveChooseSongArtistEntity.getArtistImage(),singleArtistPhotoIv);
        singleArtistTitle.setText(liveChooseSongArtistEntity.getArtistName() + "的心愿点歌榜");
    }

    /**
     * Builds one tab per artist with photo and name. Each tab toggles its own selected look and
     * underline, and the strip is then bound to the pager.
     */
    private void initMagicIndicator() {
        final CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return artistInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                CommonPagerTitleView view = new CommonPagerTitleView(mContext);

                final RLinearLayout indicatorView = (RLinearLayout) View.inflate(mContext, R.layout.view_wish_artist_song_indicator, null);
                RoundImageView artistPhotoIv = indicatorView.findViewById(R.id.artist_photo);
                CustomTextView artistNameTv = indicatorView.findViewById(R.id.artist_name_tv);
                final View line = indicatorView.findViewById(R.id.line);

                // Tab 0 is marked selected and underlined when it is created, whatever
                // currentShowPosition holds.
                if (index == 0) {
                    indicatorView.setSelected(true);
                    line.setVisibility(View.VISIBLE);
                }

                ViewUtil.loadImg(mContext, artistInfoList.get(index).getArtistImage(), artistPhotoIv);
                artistNameTv.setText(artistInfoList.get(index).getArtistName());

                // Tapping a tab moves the pager to that tab's index.
                indicatorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        songListVp.setCurrentItem(index);
                    }
                });

                view.setContentView(indicatorView);

                // The selected callback sets the selected state and shows the line, and the
                // deselected callback undoes both. Leave and enter progress is ignored.
                view.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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

                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No shared sliding indicator is drawn; each tab's own line view marks the
                // selection instead.
                return null;
            }
        });

        artistIndicator.setNavigator(navigator);


        ViewPagerHelper.bind(artistIndicator, songListVp);
    }

    /**
     * Returns the cached fragment for the position, or creates one whose arguments carry that
     * artist's id under the key "artistId". Example: position 1 gets the second artist's id, and
     * later calls for position 1 get the same instance.
     */
    private Fragment getItemFragment(int position) {
        WishSongFragment mFragment = mFragmentMap.get(position);
        if (mFragment == null) {
            mFragment = new WishSongFragment();
            Bundle bundle = new Bundle();

            bundle.putString("artistId", artistInfoList.get(position).getArtist_id());

            mFragment.setArguments(bundle);
            mFragmentMap.put(position, mFragment);
        }

        return mFragment;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wish_song_list;
    }

    @Override
    protected String getTCAgentName() {
        return "心愿歌单";
    }


}
