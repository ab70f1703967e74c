/*
 * Search entry screen that shows stored search history, fetches suggestions as the user types, and
 * opens FinalSearchActivity with the chosen text. Every non-blank edit sends a global search
 * request with this activity as the callback, and processNetData puts the returned SearchDomain
 * list into the adapter. When the field becomes blank, the adapter filters the stored history
 * instead. A list tap reads from the suggestions if there are any and from the history otherwise,
 * saves the text to history, opens results and finishes. The keyboard search action saves and
 * opens results without finishing.
 */
package cn.zenrorio.dudumusic.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.domain.SearchDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.view.ClearEditText5;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GlobalSearchFirstActivity extends BaseActivity {

    private ImageView global_search_bg_iv, global_search_first_back;
    private TextView global_search_first_cancel, global_search_first_history;
    private ClearEditText5 global_search_first_et;
    private RelativeLayout global_search_first_history_rl, global_search_top_layout;
    private ListView global_search_first_list;
    private GlobalSearchAdapter mGlobalSearchAdapter;
    /**
     * Stored search history, read once in initData; list taps index into it when there are no
     * suggestions.
     */
    private List<SearchDomain> mOriginalValues;
    private String name;
    private boolean showBack;
    private Intent intent;
    /**
     * Suggestions from the last successful response. It is reset to an empty list when the field
     * is cleared, which routes later taps to the history.
     */
    private List<SearchDomain> mSearchList;

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_global_search);

        global_search_first_history_rl = (RelativeLayout) findViewById(R.id.global_search_first_history_rl);
        global_search_first_et = (ClearEditText5) findViewById(R.id.global_search_first_et);
        global_search_first_cancel = (TextView) findViewById(R.id.global_search_first_cancel);
        global_search_first_history = (TextView) findViewById(R.id.global_search_first_history);
        global_search_first_list = (ListView) findViewById(R.id.global_search_first_list);
        global_search_first_back = (ImageView) findViewById(R.id.global_search_first_back);
        global_search_bg_iv = (ImageView) findViewById(R.id.global_search_bg_iv);
        global_search_top_layout = (RelativeLayout) findViewById(R.id.global_search_top_layout);

        global_search_top_layout.setBackgroundColor(getResources().getColor(R.color.lan));
    }

    /**
     * Uses views found in initView. The extras set the starting text and whether the back icon
     * shows; the icon is hidden by default.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        intent = new Intent();
        name = getIntent().getStringExtra("name");
        showBack = getIntent().getBooleanExtra("showBack", false);
        if (showBack) {
            global_search_first_back.setVisibility(View.VISIBLE);
        } else {
            global_search_first_back.setVisibility(View.GONE);
        }

        if (name != null) {
            global_search_first_et.setText(name);
        }

        mOriginalValues = SPUtils.initSearchHistory(mContext);
        mSearchList = new ArrayList<>();

        // The adapter starts on the empty suggestion list, not on the loaded history.
        mGlobalSearchAdapter = new GlobalSearchAdapter(mContext, mSearchList, this);
        global_search_first_list.setAdapter(mGlobalSearchAdapter);

        // The history header is shown only when the first stored entry has a non-empty name.
        if (!StringUtil.isEmpty(mOriginalValues.get(0).getName())) {
            global_search_first_history_rl.setVisibility(View.VISIBLE);
            global_search_first_history.setText("搜索历史");
        } else {
            global_search_first_history_rl.setVisibility(View.GONE);
        }

        // Puts the cursor after any prefilled text.
        global_search_first_et.setSelection(global_search_first_et.getText().length());
    }

    @Override
    public void setClickListener() {
        global_search_bg_iv.setOnClickListener(this);
        global_search_first_cancel.setOnClickListener(this);
        global_search_first_back.setOnClickListener(this);

        global_search_first_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter only once the field has become empty, so s is empty here.
                if (StringUtil.isEmpty(global_search_first_et.getText().toString())) {
                    mGlobalSearchAdapter.performFiltering(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-blank edit sends a new request with the full text, so typing 'ab' sends
                // one request for 'a' and one for 'ab'. The header shows the current query in
                // quotes.
                if (!StringUtil.isEmpty(s.toString().trim())) {
                    name = s.toString();
                    global_search_first_history.setText("搜索" + "“" + s.toString() + "”");
                    HttpImpls.getGlobalSearch(GlobalSearchFirstActivity.this, mContext, name, GlobalSearchFirstActivity.this);
                } else {
                    // Blank text restores the hint, drops the suggestions and shows the history
                    // header only if history was loaded.
                    global_search_first_et.setHint(R.string.search_hint_prompt);
                    global_search_first_et.setFocusable(true);
                    global_search_first_et.setFocusableInTouchMode(true);
                    mSearchList = new ArrayList<>();
                    if (mOriginalValues != null && mOriginalValues.size() > 0) {
                        global_search_first_history_rl.setVisibility(View.VISIBLE);
                        global_search_first_history.setText("搜索历史");
                        mGlobalSearchAdapter.performFiltering(s);
                        mGlobalSearchAdapter.notifyDataSetChanged();
                    } else {
                        global_search_first_history_rl.setVisibility(View.GONE);
                    }
                }
            }
        });

        global_search_first_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action opens results, and the text is saved to
                // history first. Returning false leaves the event unconsumed, so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SPUtils.saveSearchHistory(GlobalSearchFirstActivity.this, global_search_first_et);
                    intent.setClass(mContext, FinalSearchActivity.class);
                    intent.putExtra("name", global_search_first_et.getText().toString());
                    startActivity(intent);
                }
                return false;
            }
        });

        global_search_first_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.setClass(mContext, FinalSearchActivity.class);
                // The tapped position indexes the suggestions when any exist, otherwise the stored
                // history. setText also runs the TextWatcher, so a non-blank name sends one more
                // suggestion request.
                if (mSearchList != null && mSearchList.size() > 0) {
                    intent.putExtra("name", mSearchList.get(position).getName());
                    global_search_first_et.setText(mSearchList.get(position).getName());
                } else {
                    intent.putExtra("name", mOriginalValues.get(position).getName());
                    global_search_first_et.setText(mOriginalValues.get(position).getName());
                }
                // Saving reads the edit text, so it must follow setText to store the tapped name.
                SPUtils.saveSearchHistory(GlobalSearchFirstActivity.this, global_search_first_et);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void processNetData(String result, String msg) {
        String url = BaseUtil.getGetUrl(result);
        if (ApiConstant.GLOBAL_SEARCH.equals(url)) {
            try {
                int isSuccess = JSONParser.getResult(msg);
                // The field is checked again so that a response arriving after the field was
                // cleared does not put suggestions back into the list.
                if (isSuccess == 1 && !StringUtil.isEmpty(global_search_first_et.getText().toString().trim())) {
                    mSearchList = JSONParser.getDataList(msg, new TypeToken<List<SearchDomain>>() {
                    }.getType());

                    mGlobalSearchAdapter.initList(mSearchList);
                    mGlobalSearchAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
