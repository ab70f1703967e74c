/*
 * Builds the artist label filter popup from a list of categories, one ArtistLabelPopupCategoryView
 * for each, and pads its bottom by the height of the on-screen navigation keys. The clear button
 * deselects every label and reports a count of zero. The submit button gathers each category's
 * selected labels into a key string and a value string and passes both to the ArtistLabelCallBack.
 * recoveryLabel asks each category to restore the selection confirmed by the last submit.
 */
package cn.zenrorio.dudumusic.artist.view.general;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.iface.ArtistLabelCallBack;
import cn.zenrorio.dudumusic.iface.LabelClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.List;

/**
 * @详述：歌手标签弹出窗打开后的View
 */
public class ArtistLabelPopupView extends LinearLayout {

    private TextView btnClear;
    private TextView btnSubmit;
    private TextView spaceSoftKey;
    private LinearLayout categoryContainer;
    private ScrollView scrollView;

    private List<ArtistLabelCategoryEntity> categoryList;
    private ArtistLabelCallBack labelCallBack;
    /**
     * Category keys and their label groups from the last submit, both joined with "$$" in the same
     * category order.
     */
    private String key;
    private String value;
    private int selectedLabelCount = 0;

    public ArtistLabelPopupView(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_popup_artist_filter, this);

        btnClear = (TextView) findViewById(R.id.artist_label_filter_clear);
        btnSubmit = (TextView) findViewById(R.id.artist_label_filter_submit);
        spaceSoftKey = (TextView) findViewById(R.id.artist_label_filter_soft_key_space);
        categoryContainer = (LinearLayout) findViewById(R.id.artist_label_category_container);
        scrollView = (ScrollView) findViewById(R.id.artist_label_filter_scrollview);
    }

    private void initData() {
        // Requires a callback and a non-empty category list; otherwise no categories are added and
        // no padding is applied. Each further call appends the categories again and adds the key
        // height to the padding once more.
        if (labelCallBack == null || categoryList == null || categoryList.size() == 0) {return ;}
        for (ArtistLabelCategoryEntity categoryEntity : categoryList) {
            ArtistLabelPopupCategoryView categoryView = new ArtistLabelPopupCategoryView(getContext());
            categoryView.setData(categoryEntity, labelClickListener);
            categoryContainer.addView(categoryView);
        }

        //底部留出虚拟按键的高度
        spaceSoftKey.getLayoutParams().height = BaseUtil.getSoftKeyHeight(((Activity)getContext()).getWindowManager());
        spaceSoftKey.requestLayout();

        //增加滑动视图的底部padding
        scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                scrollView.getPaddingRight(), scrollView.getPaddingBottom()
                + BaseUtil.getSoftKeyHeight(((Activity)getContext()).getWindowManager()));
         scrollView.requestLayout();
    }

    private void initListener() {
        btnClear.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnClear) {//清除所有选择
                doClearAction();
            } else if (view == btnSubmit) {//提交选择
                doSubmitAction();
            }
        }
    };

    public void setData(ArtistLabelCallBack labelCallBack, List<ArtistLabelCategoryEntity> categoryList) {
        this.labelCallBack = labelCallBack;
        this.categoryList = categoryList;
        initData();
    }

    /**清除所有选择*/
    private void doClearAction() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            ArtistLabelPopupCategoryView categoryView = (ArtistLabelPopupCategoryView) categoryContainer.getChildAt(i);
            categoryView.clearSelected();
        }
        // Clearing changes only what is shown. Until the next submit, recoveryLabel still restores
        // the labels that were last submitted.
        selectedLabelCount = 0;
        labelCallBack.onLabelCountChange(selectedLabelCount, "", "");
    }

    /**提交已选取的标签*/
    private void doSubmitAction() {
        collectSelectedLabel();
        // key and value are rebuilt on every submit and cover only categories that have a
        // selection.
        labelCallBack.onSubmit(key, value);
    }

    /**采集被选中的标签*/
    private void collectSelectedLabel() {
        StringBuilder labelSet = new StringBuilder();
        StringBuilder categoryKeys = new StringBuilder();
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            ArtistLabelPopupCategoryView categoryView = (ArtistLabelPopupCategoryView) categoryContainer.getChildAt(i);
            // getSelectedLabel also records each item's state as confirmed, so the state at submit
            // is the one recoveryLabel restores later.
            String labels = categoryView.getSelectedLabel();
            // Categories with no selected label are skipped for both builders, which keeps them
            // aligned: the n-th key belongs to the n-th label group.
            if (!StringUtil.isEmpty(labels)) {
                labelSet.append(labels).append("$$");
                categoryKeys.append(categoryView.getCategoryKey()).append("$$");
            }
        }
        // Worked example: a category keyed "area" with "A,B" and one keyed "style" with "C" build
        // "A,B$$C$$" and "area$$style$$". Trimming the last two characters leaves value "A,B$$C"
        // and key "area$$style".
        BaseUtil.deleteLastTwoChar(labelSet);
        BaseUtil.deleteLastTwoChar(categoryKeys);

        value = labelSet.toString();
        key = categoryKeys.toString();
    }

    /**
     * Label clicks reach this listener, but the popup takes no action on them; the selection is
     * read only on submit.
     */
    private LabelClickListener labelClickListener = new LabelClickListener() {

        @Override
        public void onSelected(View view, String label) {

        }

        @Override
        public void onUnSelected(View view, String label) {

        }
    };

    /**恢复数据*/
    public void recoveryLabel() {
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            ((ArtistLabelPopupCategoryView)categoryContainer.getChildAt(i)).recoveryLabel();
        }
    }
}
