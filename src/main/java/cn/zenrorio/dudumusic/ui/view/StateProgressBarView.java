/*
 * Builds a crowdfunding progress display: a thin horizontal progress bar plus milestone items,
 * each showing a title, a percentage and a lock state. The constructors only store the context.
 * init adds the bar, and each initMilestoneRuleView call inflates one milestone item, styles it by
 * a progress code and appends it as a child. milestoneRuleList and currentProgress hold the rules
 * and the current value alongside these views.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.activity.MilestoneRulEntity;
import cn.zenrorio.dudumusic.util.BaseUtils;

import java.util.List;

/**
 * 众筹进度条
 */
public class StateProgressBarView extends RelativeLayout {

    private Context mContext;
    private ProgressBar progressBar;

    private List<MilestoneRulEntity> milestoneRuleList;//里程碑规则

    private int currentProgress;// 当前进度


    public StateProgressBarView(Context context) {
        this(context, null);
    }


    public StateProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StateProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void init() {
        // Passing progressBarStyleHorizontal as the default style attribute gives a horizontal
        // determinate bar instead of the default spinner.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width and 4 dp tall, placed 51 dp below the top of this layout.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                BaseUtils.dp2px(mContext, 4));
        layoutParams.topMargin = BaseUtils.dp2px(mContext, 51);
        progressBar.setLayoutParams(layoutParams);
        // Context.getDrawable(int) is used directly, and the SuppressLint above silences lint's
        // compat-loader warning for this call.
        progressBar.setProgressDrawable(mContext.getDrawable(R.drawable.bg_crowdsale_activity_progress));//水平进度条背景
        addView(progressBar);
    }

    private void initMilestoneRuleView(MilestoneRulEntity milestoneRulEntity, int progress) {
        // Inflated with a null parent, so the item's XML root layout params are dropped; addView
        // then gives it RelativeLayout's default wrap_content params, with no position rules.
        View mView = View.inflate(mContext, R.layout.view_milestone_rule, null);
        LinearLayout milestoneRuleContentLayout = mView.findViewById(R.id.milestone_rule_content_layout);
        // The casts assume these ids are CustomTextView in the layout, and would throw
        // ClassCastException otherwise.
        TextView milestoneStateTv = (CustomTextView) mView.findViewById(R.id.milestone_state_tv);
        TextView milestoneContentTv = (CustomTextView) mView.findViewById(R.id.milestone_content_tv);
        AppCompatImageView milestoneRuleImg = mView.findViewById(R.id.milestone_rule_img);
        TextView milestoneRuleValueTv = (CustomTextView) mView.findViewById(R.id.milestone_rule_value_tv);
        milestoneContentTv.setText(milestoneRulEntity.getTitle());
        // The value is shown with a percent sign, for example 30 becomes "30%".
        milestoneRuleValueTv.setText(milestoneRulEntity.getValue() + "%");
        // Code 1 marks the current milestone with a highlighted background and an unlock icon.
        // Code 2 marks a passed milestone with no background and the unlocked icon. Both show
        // white "已解锁" text, and any other code shows grey "未解锁" text with a lock icon.
        switch (progress) {
            case 1://当前进度
                milestoneRuleContentLayout.setBackgroundResource(R.drawable.bg_milestone_rule);
                milestoneStateTv.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneStateTv.setText("已解锁");
                milestoneContentTv.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneRuleImg.setImageResource(R.drawable.icon_milestone_rule_unlock);
                break;
            case 2://已完成
                // Resource id 0 removes any background.
                milestoneRuleContentLayout.setBackgroundResource(0);
                milestoneStateTv.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneStateTv.setText("已解锁");
                milestoneContentTv.setTextColor(Color.parseColor("#FFFFFF"));
                milestoneRuleImg.setImageResource(R.drawable.icon_milestone_rule_unlocked);
                break;
            default://未完成
                milestoneRuleContentLayout.setBackgroundResource(0);
                milestoneStateTv.setTextColor(Color.parseColor("#9898AB"));
                milestoneStateTv.setText("未解锁");
                milestoneContentTv.setTextColor(Color.parseColor("#9898AB"));
                milestoneRuleImg.setImageResource(R.drawable.icon_milestone_rule_lock);
                break;
        }
        // Each call appends a new child and never removes earlier ones; without layout rules every
        // item is placed at the top-left corner.
        addView(mView);

    }
}
