/*
 * Lets the user pick artist filters and returns them to the calling screen. processLogic requests
 * the sort types and the artist filter groups together. It then adds one
 * CircleArtistFilterTypeView per group to filerTypeLl, with the sort view always placed at index 0
 * and filter views after it. Earlier choices arrive through the bundle from getDataBundle and are
 * used to prefill the screen. Reset clears every view. Complete calls backFilterFactor, which
 * packs the current selections into a RESULT_OK intent and closes the screen.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SortEntity;
import cn.zenrorio.dudumusic.aaNew.entity.circle.ArtistFilterTypeEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.view.CircleArtistFilterTypeView;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.SearchClearEditText;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 类描述:梅漉圈下艺人的筛选页面
 * 包名:cn.zenrorio.dudumusic.aaNew.ui.activity
 */
public class CircleArtistFilterActivity extends BaseNewActivity implements View.OnClickListener {
    private CustomTextView resetFilter, completeFilter;
    /**
     * These default to empty strings so they are non-null even when the screen starts without
     * extras.
     */
    private String selectFilterType = "",selectSortType = "",selectName = "";
    private SearchClearEditText searchEditText;//筛选的条件姓名
    private LinearLayout filerTypeLl;
    private List<SortEntity> sortList;

    /**
     * Packs the previous name, sort and filter choices under the keys that initData reads back.
     */
    public static Bundle getDataBundle(String name,String selectSortType,String selectFilterType) {
        Bundle bundle = new Bundle();
        bundle.putString("selectName",name);
        bundle.putString("selectSortType",selectSortType);
        bundle.putString("selectFilterType",selectFilterType);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_filter:
                searchEditText.setText("");
                if (filerTypeLl.getChildCount() > 0) {
                    for (int i = 0; i < filerTypeLl.getChildCount(); i++) {
                        CircleArtistFilterTypeView view = (CircleArtistFilterTypeView) filerTypeLl.getChildAt(i);
                        // Index 0 is always the sort view, because initSortType adds it before
                        // initFilterType adds the filter groups. This means sort and filter views
                        // need different reset calls.
                        if(i == 0){
                            view.sortReset();//设置的排序类型的重置方法
                        }else{
                            view.reset();//设置的筛选的重置方法
                        }
                    }
                }
                break;
            case R.id.complete_filter:
                backFilterFactor();
                break;
        }
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_circle_artist_filter;
    }

    @Override
    protected void findViewById() {
        resetFilter = (CustomTextView) findViewById(R.id.reset_filter);
        completeFilter = (CustomTextView) findViewById(R.id.complete_filter);
        searchEditText = (SearchClearEditText) findViewById(R.id.search_edit_text);
        filerTypeLl = (LinearLayout) findViewById(R.id.filer_type_ll);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            selectFilterType = bundle.getString("selectFilterType");
            selectSortType = bundle.getString("selectSortType");
            selectName = bundle.getString("selectName");
        }
        // The search box is prefilled only when a previous name was actually passed in.
        if(!selectName.equals("")){
            searchEditText.setText(selectName);
        }
    }

    @Override
    protected void setListener() {
        resetFilter.setOnClickListener(this);
        completeFilter.setOnClickListener(this);
        searchEditText.setSearchTextWatcher(new SearchClearEditText.SearchTextWatcher() {
            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                // Hides the keyboard once the text becomes empty, for example after the box is
                // cleared.
                if(s.length() <= 0){
                    //隐藏键盘
                    InputManager.hideSoftInput(searchEditText);
                }
            }

            @Override
            public void onFocusChang(boolean hasFocus) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // zip emits only after both requests have succeeded. The combiner stores the sort list in
        // a field as a side effect and passes on only the filter groups.
        rxManager.add(Observable.zip(
                HttpRetrofit.getPrefixServer().getSortType("ARTIST"),
                HttpRetrofit.getPrefixServer().getArtistFilterType(),
                new Func2<BaseEntity<List<SortEntity>>, BaseEntity<List<ArtistFilterTypeEntity>>, List<ArtistFilterTypeEntity>>() {
                    @Override
                    public List<ArtistFilterTypeEntity> call(BaseEntity<List<SortEntity>> listBaseEntity1, BaseEntity<List<ArtistFilterTypeEntity>> listBaseEntity2) {
                        sortList = listBaseEntity1.getData();//排序的类型
                        return listBaseEntity2.getData();
                    }
                })
                .compose(RxSchedulers.<List<ArtistFilterTypeEntity>>io_main())
                .subscribe(new Action1<List<ArtistFilterTypeEntity>>() {
                    @Override
                    public void call(List<ArtistFilterTypeEntity> filterTypeList) {
                        // The sort view must be added before the filter views, because onClick and
                        // backFilterFactor both treat child 0 as the sort view.
                        initSortType();//排序的类型设置
                        initFilterType(filterTypeList);//筛选条件的设置
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored. In that case no views are added, and completing the
                    // filter returns empty strings.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    /**
     * 设置排序类型的筛选条件
     */

    private void initSortType() {
        CircleArtistFilterTypeView filterTypeView = new CircleArtistFilterTypeView(mContext);
        // Passes along the previously chosen sort type received through the bundle.
        filterTypeView.setSortType(sortList,selectSortType);
        filerTypeLl.addView(filterTypeView);
    }
    /**
     * 填充圈子的筛选内容数据
     *
     * @param filterTypeList
     */
    private void initFilterType(List<ArtistFilterTypeEntity> filterTypeList) {
        for (ArtistFilterTypeEntity entity : filterTypeList) {
            CircleArtistFilterTypeView filterTypeView = new CircleArtistFilterTypeView(mContext);
            // Each group view receives the same previously selected filter string.
            filterTypeView.setArtistFilerType(entity,selectFilterType);
            filerTypeLl.addView(filterTypeView);
        }
    }

    /**
     * 返回筛选条件数据
     */
    private void backFilterFactor() {
        Intent intent = new Intent();
        // The keys and values are joined with "|" in matching order, so the nth key belongs to the
        // nth value.
        StringBuffer filterKey = new StringBuffer();
        StringBuffer filterValue = new StringBuffer();

        String sorttype="",searchName = "";
        // Builds a readable summary joined with ",": the search name, then the sort label, then
        // each chosen filter value. Example: name "Li", sort label "Hot", and values "v1" and "v2"
        // with keys "k1" and "k2" give the summary "Li,Hot,v1,v2", key "k1|k2" and value "v1|v2".
        StringBuffer filterTextString = new StringBuffer();
        if(searchEditText.getText() != null && !searchEditText.getText().toString().equals("")){
            searchName = searchEditText.getText().toString();
            filterTextString.append(searchName);
        }
        if (filerTypeLl.getChildCount() > 0) {
            for (int i = 0; i < filerTypeLl.getChildCount(); i++) {
                CircleArtistFilterTypeView view = (CircleArtistFilterTypeView) filerTypeLl.getChildAt(i);
                if(i == 0){
                    sorttype = view.backSelectSortType().getSorttype();
                    if(filterTextString.length() > 0){
                        filterTextString.append("," + view.backSelectSortType().getContent());
                    }else{
                        filterTextString.append(view.backSelectSortType().getContent());
                    }
                }else{
                    // Groups with no selection return null and are skipped entirely, so they add
                    // nothing to the key, value or summary.
                    if(view.backArtistFilerType() != null){
                        String value = view.backArtistFilerType();
                        if(filterKey.length() > 0){
                            filterKey.append("|" + view.backArtistFilerKey());
                        }else{
                            filterKey.append(view.backArtistFilerKey());
                        }
                        if(filterValue.length() > 0){
                            filterValue.append("|" + value);
                        }else{
                            filterValue.append(value);
                        }
                        if(filterTextString.length() > 0){
                            filterTextString.append("," + value);
                        }else{
                            filterTextString.append(value);
                        }
                    }
                }

            }
        }
        intent.putExtra("name",searchName);
        intent.putExtra("key",filterKey.toString());
        intent.putExtra("value",filterValue.toString());
        intent.putExtra("sorttype",sorttype);
        intent.putExtra("filterTypeString",filterTextString.toString());
        // The result is set before the screen closes so that the caller receives RESULT_OK
        // together with these extras.
        setResult(Activity.RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    protected String getTCAgentName() {
        return "艺人搜索";
    }
}
