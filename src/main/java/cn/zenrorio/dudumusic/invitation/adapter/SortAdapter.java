package cn.zenrorio.dudumusic.invitation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.ui.activity.MailListInvitationActivity;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.invitation.manager.LoadPhoneManager;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.lidroid.xutils.exception.HttpException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows arrive grouped by sort letter: "@" for contacts who are registered users, an uppercase
 * letter, or "#" for everything else.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {

    private List<MobilesEntity> list = null;
    private Context mContext;
    private String phonenumber;

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onSuccess(String apiName, String resultJson) {
            try {
                // Drops the first and last character so that a response like [{...}] parses as the
                // single object inside.
                JSONObject jsonObject = new JSONObject(resultJson.substring(1, resultJson.length() - 1));
                String urlShort = jsonObject.optString("url_short");
                // Uses the number stored in the phonenumber field, which the invite click sets
                // before a message is sent.
                LoadPhoneManager.sendMessage(mContext, phonenumber, mContext.getString(R.string.maillist_invited_message) + urlShort);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartRequest() {
        }

        @Override
        public void onFailure(String apiName, HttpException error, String msg) {
        }
    };

    public SortAdapter(Context ctx, List<MobilesEntity> list) {
        this.mContext = ctx;
        this.list = list;
    }

    public void updateListView(List<MobilesEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final MobilesEntity mobilesEntity = this.list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_mail_list_invitation, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.item_mail_list_name);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.tvAppName = (TextView) view.findViewById(R.id.item_mail_list_app_name);
            viewHolder.headfaceImg = (RoundImageView) view.findViewById(R.id.item_mail_list_headface);
            viewHolder.rightBtn = (TextView) view.findViewById(R.id.item_mail_list_btn);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (list != null && list.size() > 0) {
            // A row shows the letter header only if it is the first row of its section.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(mobilesEntity.getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            MobilesEntity mMobilesEntity = this.list.get(position);
            viewHolder.tvName.setText(mMobilesEntity.getPhoneName());
            if (StringUtil.isEmpty(mMobilesEntity.getNickname())) {
                viewHolder.tvAppName.setVisibility(View.GONE);
            } else {
                viewHolder.tvAppName.setVisibility(View.VISIBLE);
                viewHolder.tvAppName.setText(mMobilesEntity.getNickname());
            }
            // "@" rows are registered users and get a follow button; all other rows get an invite
            // button.
            if (mMobilesEntity.getSortLetters().equals("@")) {
                // A cannice of -1 means the user is not yet followed.
                if ("-1".equals(String.valueOf(mMobilesEntity.getCannice()))) {
                    //未关注
                    setButtonState(viewHolder, R.drawable.artist_dynamic_details_unfollow, mContext.getResources().getColor(R.color.lan),
                            mContext.getString(R.string.guanzhu_btn_text_width_space));
                } else {
                    //已关注
                    setButtonState(viewHolder, R.drawable.artist_dynamic_details_followed, mContext.getResources().getColor(R.color.white),
                            mContext.getString(R.string.guanzhued_btn_text));
                }
            } else {
                //邀请
                setButtonState(viewHolder, R.drawable.corners_yuanjiao_attention_button, mContext.getResources().getColor(R.color.white),
                        mContext.getString(R.string.maillist_invitation));
            }
            // The listener is set again on every bind because recycled views would otherwise keep
            // the previous row's position and entity.
            viewHolder.rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtils.isLogin(mContext)) {
                        if (mobilesEntity.getSortLetters().equals("@")) {
                            // Passes -1 when not followed, so the request adds a follow; any other
                            // value cancels it.
                            doAttentionAction(position, "-1".equals(String.valueOf(mobilesEntity.getCannice())) ? -1 : 0);
                        } else {
                            phonenumber = mobilesEntity.getPhonenumber();
                            LoadPhoneManager.sendMessage(mContext, phonenumber,
                                    mContext.getString(R.string.maillist_invited_message) + BaseSharedPreferences.getAppAConfigure().getShort_link().getAndroid());
                        }
                    } else {
                        // The cast requires mContext to be a MailListInvitationActivity.
                        JumpScrubManager.jumpLoginRegistPage((MailListInvitationActivity) mContext, false);
                    }
                }
            });
        }

        return view;
    }

    //关注与取消关注
    private void doAttentionAction(int position, int isAttention) {
        if ("-1".equals(String.valueOf(isAttention))) {
            //未关注,点击加关注
            HttpImpls.getUserNice((MailListInvitationActivity) mContext, mContext, list.get(position).getUsertoken(), "6", SPUtils.getUserInfo(mContext)[0], list.get(position).getNickname(), SPUtils.getUserInfo(mContext)[3], null);
        } else {
            //已关注,点击取消关注
            HttpImpls.cancleUserNice((MailListInvitationActivity) mContext, mContext, list.get(position).getUsertoken(), "6", SPUtils.getUserInfo(mContext)[0], null);
        }
        // The local follow state flips right away, without waiting for the request to finish: -1
        // becomes 0, anything else becomes -1.
        MobilesEntity mMobilesEntity = list.get(position);
        //修改本地数据源
        mMobilesEntity.setCannice("-1".equals(String.valueOf(isAttention)) ? 0 : -1);
        // Removing and re-adding at the same index keeps the row order unchanged.
        list.remove(position);
        list.add(position, mMobilesEntity);
        notifyDataSetChanged();
    }

    //设置按钮状态
    private void setButtonState(ViewHolder holder, int rightBtnBG, int rightBtnTextColor, String rightBtnText) {
        holder.rightBtn.setBackgroundResource(rightBtnBG);
        holder.rightBtn.setTextColor(rightBtnTextColor);
        holder.rightBtn.setText(rightBtnText);
    }

    static final class ViewHolder {
        RoundImageView headfaceImg;
        TextView tvName;
        TextView tvLetter;
        TextView tvAppName;
        TextView rightBtn;
    }

    /**
     * The section is the character code of the sort letter, so "A" gives 65.
     */
    public int getSectionForPosition(int position) {
        return (this.list.get(position).getSortLetters().charAt(0));
    }

    /**
     * Returns the first index whose letter matches, or -1 if none does. This relies on the list
     * being grouped by letter.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if ((this.list.get(i).getSortLetters().toUpperCase().charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * The first non-blank character is uppercased: A to Z is kept and anything else becomes "#".
     * An empty or all-blank string throws.
     */
    private String getAlpha(String str) {
        String sortLetter = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortLetter.matches("[A-Z]")) {
            return sortLetter;
        } else {
            return "#";
        }
    }

}
