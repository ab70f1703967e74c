/*
 * Shows the crowdfunding's current percentage and lists the titles of the milestones it has
 * passed, then marks the prompt as seen once it is closed. setUiBeforeShow rebuilds the list from
 * the entity on each call, adding one fixed-height row per passed milestone with a divider above
 * every row except the first, and hides the milestone section when no row was added. The dismiss
 * override stores the seen flag for every dismissal routed through dismiss(), including the
 * confirm button.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.activity.CrowdFundingEntity;
import cn.zenrorio.dudumusic.entity.activity.MilestoneRulEntity;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 众筹完成提示弹窗
 */
public class CrowdFundingFinishPromptDialog extends BaseDialog {
    private RLinearLayout crowdFundingLayout;
    private CustomTextView crowdFundingNumberTv;
    private LinearLayout crowdFundingItemLayout;
    private CustomTextView confirmTv;
    private RLinearLayout itemMilestoneRulLayout;

    private CrowdFundingEntity crowdFundingEntity;

    public CrowdFundingFinishPromptDialog(Context context, CrowdFundingEntity crowdFundingEntity) {
        super(context);
        this.crowdFundingEntity = crowdFundingEntity;
    }

    @Override
    public void dismiss() {
        BaseSharedPreferences.saveCrowdFundingFinishTip(true);
        super.dismiss();
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_crowd_funding_finish_prompt, null);
        crowdFundingLayout = view.findViewById(R.id.crowd_funding_layout);
        crowdFundingNumberTv = view.findViewById(R.id.crowd_funding_number_tv);
        crowdFundingItemLayout = view.findViewById(R.id.crowd_funding_item_layout);
        confirmTv = view.findViewById(R.id.confirm_tv);
        itemMilestoneRulLayout = view.findViewById(R.id.item_milestone_rul_layout);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        crowdFundingNumberTv.setText(crowdFundingEntity.getCurrent_progress() + "%");
        // Clearing first keeps rows from piling up when setUiBeforeShow runs again on the same
        // view.
        crowdFundingItemLayout.removeAllViews();
        for (int position = 0; position < crowdFundingEntity.getMilestone_rule().size(); position++) {
            MilestoneRulEntity milestoneRulEntityTemp = crowdFundingEntity.getMilestone_rule().get(position);
            // A milestone counts only when progress is strictly above its value and it has a
            // title: with progress 60 and milestones at 30, 60 and 80, only the one at 30 gets a
            // row, since 60 is not above 60. Untitled milestones are skipped even when passed.
            if (crowdFundingEntity.getCurrent_progress() > milestoneRulEntityTemp.getValue() && !TextUtils.isEmpty(milestoneRulEntityTemp.getTitle())) {
                View viewTemp = View.inflate(mContext, R.layout.item_crowd_funding_finish, null);
                View line = viewTemp.findViewById(R.id.line);
                CustomTextView unblockNameTv = viewTemp.findViewById(R.id.unblock_name_tv);
                unblockNameTv.setText(milestoneRulEntityTemp.getTitle());

                // Each row is set to full width and 42 dp high, converted to pixels for the
                // current screen density.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtils.dp2px(mContext, 42));
                viewTemp.setLayoutParams(param);
                // The child count before adding tells whether this is the first row; only that row
                // hides its divider line.
                if (crowdFundingItemLayout.getChildCount() == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                crowdFundingItemLayout.addView(viewTemp);
            }
        }
        // If no milestone qualified, the whole milestone section is hidden instead of showing an
        // empty box.
        if (crowdFundingItemLayout.getChildCount() > 0) {
            itemMilestoneRulLayout.setVisibility(View.VISIBLE);
        } else {
            itemMilestoneRulLayout.setVisibility(View.GONE);
        }
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
