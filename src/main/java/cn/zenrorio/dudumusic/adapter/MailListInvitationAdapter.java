/*
 * Lists phone contacts for inviting friends. Each row shows the contact's name and one action
 * button whose look depends on the contact's sort letters and cannice value. getPositionForSection
 * maps an index letter to the first row whose sort letters start with it, so the list can jump
 * there.
 */
package cn.zenrorio.dudumusic.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.MobilesEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 邀请好友
 */
public class MailListInvitationAdapter extends BaseQuickAdapter<MobilesEntity, BaseViewHolder> {

    public MailListInvitationAdapter(@Nullable List<MobilesEntity> data) {
        super(R.layout.item_mail_invitation, data);
    }

    /**
     * Background, text colour and text are set together on every bind, so a recycled button never
     * mixes two states.
     */
    private void setButtonState(BaseViewHolder holder, int res, int color, String text) {
        holder.setBackgroundRes(R.id.item_mail_list_btn, res)
                .setTextColor(R.id.item_mail_list_btn, color)
                .setText(R.id.item_mail_list_btn, text);
    }


    /**
     * sectionIndex is compared as a character code against the upper-cased first sort letter. For
     * example, 66 ('B') matches the first row, in list order, whose sort letters start with b or
     * B. The method returns -1 when no row matches.
     */
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getData().size(); i++) {
            String sortStr = getData().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MobilesEntity item) {

        helper.setText(R.id.item_mail_list_name, item.getPhoneName());
        // A non-empty nickname replaces the phone name; an empty one keeps the phone name.
        if (TextUtils.isEmpty(item.getNickname())) {
            helper.setGone(R.id.item_mail_list_name, true);
        } else {
            helper.setText(R.id.item_mail_list_name, item.getNickname()).setGone(R.id.item_mail_list_name, true);
        }
        // Contacts whose sort letters are "@" get a follow button; all other contacts get an
        // invite button.
        if (item.getSortLetters().equals("@")) {
            // String.valueOf turns cannice into text, so it matches -1 whether the value is a
            // number or the string "-1". Any other value shows the followed style.
            if ("-1".equals(String.valueOf(item.getCannice()))) {
                setButtonState(helper, R.drawable.artist_dynamic_details_unfollow, mContext.getResources().getColor(R.color.lan), "\u2000关注");
            } else {
                setButtonState(helper, R.drawable.artist_dynamic_details_followed, mContext.getResources().getColor(R.color.white), "已关注");
            }
        } else {
            setButtonState(helper, R.drawable.corners_yuanjiao_attention_button, mContext.getResources().getColor(R.color.white), "邀请");
        }
        // Button taps go to the child click listener; the adapter does not change the row's state
        // itself.
        helper.addOnClickListener(R.id.item_mail_list_btn);
    }

}
