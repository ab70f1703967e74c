package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A bottom sheet listing text items above a cancel button. Sizes given to the setters are in dp
 * (text sizes in sp), as the callers pass them. Tapping an item calls the OnOperItemClickL; the
 * dialog stays open unless that listener dismisses it. Cancel closes it.
 */
public class ActionSheetDialog extends BottomBaseDialog {

    private final String[] items;
    private OnOperItemClickL onOperItemClickL;
    private boolean titleShow = true;
    private String title = "提示";
    private float dividerHeightDp = 0.8f;
    private int dividerColor = Color.parseColor("#DDDDDD");
    private int itemTextColor = Color.parseColor("#44A2FF");
    private float itemTextSizeSp = 17.5f;
    private float itemHeightDp = 48;
    private String cancelText = "取消";
    private int cancelTextColor = Color.parseColor("#44A2FF");
    private float cancelTextSizeSp = 17.5f;
    private float cornerRadiusDp = 5;
    private int marginLeft, marginRight;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, animateView);
        this.items = items == null ? new String[0] : items;
    }

    private int dp(float dp) {
        return (int) (dp * mDisplayMetrics.density + 0.5f);
    }

    private GradientDrawable rounded() {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(dp(cornerRadiusDp));
        return d;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(marginLeft + dp(8), dp(8), marginRight + dp(8), dp(8));

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded());
        if (titleShow) {
            TextView titleTv = new TextView(mContext);
            titleTv.setText(title);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextColor(Color.parseColor("#8F8F8F"));
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            titleTv.setPadding(dp(10), dp(10), dp(10), dp(10));
            sheet.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(itemHeightDp)));
        }
        ListView listView = new ListView(mContext);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(dp(dividerHeightDp));
        listView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSizeSp);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(itemHeightDp)));
                return tv;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onOperItemClickL != null) {
                onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet);

        TextView cancelTv = new TextView(mContext);
        cancelTv.setText(cancelText);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setTextColor(cancelTextColor);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSizeSp);
        cancelTv.setBackground(rounded());
        cancelTv.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(itemHeightDp));
        cancelLp.topMargin = dp(8);
        root.addView(cancelTv, cancelLp);
        return root;
    }

    @Override
    public void setUiBeforeShow() {
    }

    public void setOnOpenItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog dividerHeight(float dp) {
        dividerHeightDp = dp;
        return this;
    }

    public ActionSheetDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    public ActionSheetDialog itemTextSize(float sp) {
        itemTextSizeSp = sp;
        return this;
    }

    public ActionSheetDialog itemHeight(float dp) {
        itemHeightDp = dp;
        return this;
    }

    public ActionSheetDialog cancelText(String text) {
        cancelText = text;
        return this;
    }

    /** The colour of the cancel label. */
    public ActionSheetDialog cancelText(int color) {
        cancelTextColor = color;
        return this;
    }

    public ActionSheetDialog cancelTextSize(float sp) {
        cancelTextSizeSp = sp;
        return this;
    }

    public ActionSheetDialog cornerRadius(float dp) {
        cornerRadiusDp = dp;
        return this;
    }

    /** Extra space, in px, left of the sheet. */
    public void setMarginLeft(int px) {
        marginLeft = px;
    }

    /** Extra space, in px, right of the sheet. */
    public void setMarginRight(int px) {
        marginRight = px;
    }
}
