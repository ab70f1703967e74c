/*
 * Lets the user pick artist search filters and returns them to the calling screen. Earlier choices
 * arrive as extras built by getDataBundle. processLogic fetches sort options and filter categories
 * together with Observable.zip, then adds one CircleArtistFilterTypeView for sorting, followed by
 * one per category, into filerTypeLl. The sort view is always child 0, and both the reset button
 * and backFilterFactor rely on that when they walk the children. Pressing complete packs the
 * search text, sort type, category keys and values into a result intent and closes the screen.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.SortEntity;
import cn.zenrorio.dudumusic.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CircleArtistFilterTypeView;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.SearchClearEditText;
import cn.zenrorio.dudumusic.util.InputManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class CircleArtistFilterActivity extends BaseActivity implements View.OnClickListener {
    private CustomTextView resetFilter;
    private CustomTextView completeFilter;
    private SearchClearEditText searchEditText;
    private LinearLayout filerTypeLl;
    /**
     * Earlier selections read from the extras; they stay "" when the activity starts without
     * extras.
     */
    private String selectFilterType = "";
    private String selectSortType = "";
    private String selectName = "";
    /**
     * Written inside the zip combiner and read by initSortType, so it is filled only once both
     * requests have answered.
     */
    private List<SortEntity> sortList;

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_artist_filter;
    }

    @Override
    protected void findViewById() {
        resetFilter = findViewById(R.id.reset_filter);
        completeFilter = findViewById(R.id.complete_filter);
        searchEditText = findViewById(R.id.search_edit_text);
        filerTypeLl = findViewById(R.id.filer_type_ll);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectFilterType = bundle.getString("selectFilterType");
            selectSortType = bundle.getString("selectSortType");
            selectName = bundle.getString("selectName");
        }

        // Puts the earlier search text back into the search box.
        if (!selectName.equals("")) {
            searchEditText.setText(selectName);
        }
    }

    @Override
    protected void processLogic() {
        // zip emits only after both the sort-type request for "ARTIST" and the filter-type request
        // have produced a value. The combiner stores the sort list in a field and passes only the
        // filter categories downstream.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getSortType("ARTIST"), HttpRetrofit.getPrefixServer().getArtistFilterType(), new BiFunction<BaseEntity<List<SortEntity>>, BaseEntity<List<ArtistFilterTypeEntity>>, List<ArtistFilterTypeEntity>>() {
            @Override
            public List<ArtistFilterTypeEntity> apply(BaseEntity<List<SortEntity>> listBaseEntity, BaseEntity<List<ArtistFilterTypeEntity>> listBaseEntity2) throws Throwable {
                sortList = listBaseEntity.getData();
                return listBaseEntity2.getData();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<ArtistFilterTypeEntity>>() {
                                                         @Override
                                                         public void accept(List<ArtistFilterTypeEntity> artistFilterTypeEntities) {
                                                             // The sort view is added before the category views
                                                             // so that it lands at child 0.
                                                             initSortType();
                                                             initFilterType(artistFilterTypeEntities);
                                                         }
                                                     }, new Consumer<Throwable>() {
                                                         @Override
                                                         public void accept(Throwable throwable) {

                                                         }
                                                     }
        ));

    }

    @Override
    protected void setListener() {
        resetFilter.setOnClickListener(this);
        completeFilter.setOnClickListener(this);
        searchEditText.setSearchTextWatcher(new SearchClearEditText.SearchTextWatcher() {
            @Override
            public void onFocusChang(boolean hasFocus) {

            }

            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box hides the soft keyboard.
                if (s.length() <= 0) {
                    InputManager.hideSoftInput(searchEditText);
                }
            }

            @Override
            public void touchable() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_filter:
                //恢复默认
                searchEditText.setText("");
                // Child 0 is the sort view and gets sortReset; every later child is a category
                // view and gets reset.
                if (filerTypeLl.getChildCount() > 0) {
                    for (int i = 0; i < filerTypeLl.getChildCount(); i++) {
                        CircleArtistFilterTypeView circleArtistFilterTypeView = (CircleArtistFilterTypeView) filerTypeLl.getChildAt(i);
                        if (i == 0) {
                            circleArtistFilterTypeView.sortReset();
                        } else {
                            circleArtistFilterTypeView.reset();
                        }
                    }
                }
                break;
            case R.id.complete_filter:
                //完成
                backFilterFactor();
                break;
        }
    }


    /**
     * Each category view gets its entity together with the earlier selectFilterType string, in the
     * order the server returned them.
     */
    private void initFilterType(List<ArtistFilterTypeEntity> artistFilterTypeEntities) {
        for (ArtistFilterTypeEntity entity : artistFilterTypeEntities) {
            CircleArtistFilterTypeView circleArtistFilterTypeView = new CircleArtistFilterTypeView(mContext);
            circleArtistFilterTypeView.setArtistFilerType(entity, selectFilterType);
            filerTypeLl.addView(circleArtistFilterTypeView);
        }
    }


    private void initSortType() {
        CircleArtistFilterTypeView circleArtistFilterTypeView = new CircleArtistFilterTypeView(mContext);
        circleArtistFilterTypeView.setSortType(sortList, selectSortType);
        filerTypeLl.addView(circleArtistFilterTypeView);
    }


    /**
     * 返回筛选后的条件
     */
    private void backFilterFactor() {
        // Builds five extras. name is the search text and sorttype comes from child 0. key and
        // value join each chosen category's key and type with "|", and filterTypeString joins the
        // name, sort label and chosen types with ",". Example: text "abc", sort label "S", and
        // categories k1/v1 and k2/v2 give key "k1|k2", value "v1|v2" and filterTypeString
        // "abc,S,v1,v2".
        Intent intent = new Intent();
        String name = "";
        String sorttype = "";
        StringBuffer key = new StringBuffer();
        StringBuffer value = new StringBuffer();
        StringBuffer filterTypeString = new StringBuffer();
        // Empty text leaves name as "" and adds nothing to the summary.
        if (searchEditText.getText() != null && !searchEditText.getText().toString().equals("")) {
            name = searchEditText.getText().toString();
            filterTypeString.append(name);
        }
        if (filerTypeLl.getChildCount() > 0) {
            for (int i = 0; i < filerTypeLl.getChildCount(); i++) {
                CircleArtistFilterTypeView circleArtistFilterTypeView = (CircleArtistFilterTypeView) filerTypeLl.getChildAt(i);
                // Child 0 is read as the sort view; backSelectSortType supplies both the sort type
                // and its display label.
                if (i == 0) {
                    //排序
                    sorttype = circleArtistFilterTypeView.backSelectSortType().getSorttype();
                    if (filterTypeString.length() > 0) {
                        filterTypeString.append("," + circleArtistFilterTypeView.backSelectSortType().getContent());
                    }else filterTypeString.append(circleArtistFilterTypeView.backSelectSortType().getContent());
                } else {
                    // Categories whose backArtistFilerType is null are left out of key, value and
                    // the summary alike, so key and value stay aligned entry by entry.
                    if (circleArtistFilterTypeView.backArtistFilerType() != null) {
                        String filterType = circleArtistFilterTypeView.backArtistFilerType();
                        // The separator is added only when the buffer already holds something, so
                        // no leading "|" or "," appears.
                        if (key.length() > 0) {
                            key.append("|" + circleArtistFilterTypeView.backArtistFilerKey());
                        } else {
                            key.append(circleArtistFilterTypeView.backArtistFilerKey());
                        }
                        if (value.length() > 0) {
                            value.append("|" + filterType);
                        } else {
                            value.append(filterType);
                        }
                        if (filterTypeString.length() > 0) {
                            filterTypeString.append("," + filterType);
                        } else {
                            filterTypeString.append(filterType);
                        }

                    }
                }
            }
        }
        intent.putExtra("name", name);
        intent.putExtra("key", key.toString());
        intent.putExtra("value", value.toString());
        intent.putExtra("sorttype", sorttype);
        intent.putExtra("filterTypeString",filterTypeString.toString());
        // The intent is set as the RESULT_OK result before onBackPressed closes the screen, so the
        // caller receives it.
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * Builds the extras this activity reads in initData, under the same three keys.
     */
    public static Bundle getDataBundle(String selectName, String selectSortType, String selectFilterType) {
        Bundle bundle = new Bundle();
        bundle.putString("selectName", selectName);
        bundle.putString("selectSortType", selectSortType);
        bundle.putString("selectFilterType", selectFilterType);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "艺人搜索";
    }
}
