/*
 * Shows the phone's contacts in a list ordered by PinyinComparator, with a letter side bar that
 * scrolls the list to the position the adapter reports for the touched letter. Contacts are
 * reloaded through UserInfoUtils on every onResume. The shared mobilesEntity list is cleared and
 * refilled in place, so the adapter, built over that same list in initData, only needs
 * notifyDataSetChanged to show the new data.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.MailListInvitationAdapter;
import cn.zenrorio.dudumusic.entity.MobilesEntity;
import cn.zenrorio.dudumusic.interfaces.MobilesDataCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.ui.view.SideBar;
import cn.zenrorio.dudumusic.util.PinyinComparator;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MailListInvitationActivity extends BaseActivity {


    private RecyclerView mailFriendRv;
    private CustomTextView mailListDialog;
    private SideBar mailListSidebar;
    private LoadingPager loadingView;

    /**
     * The adapter holds this same list instance, so it is refilled rather than reassigned.
     */
    private List<MobilesEntity> mobilesEntity;//通讯录联系人列表
    private MailListInvitationAdapter adapter;
    private PinyinComparator pinyinComparator;  //添加比较器

    @Override
    protected int getLayout() {
        return R.layout.activity_mail_list_invitation;
    }

    @Override
    protected void findViewById() {
        mailFriendRv = findViewById(R.id.mail_friend_rv);
        mailListDialog = findViewById(R.id.mail_list_dialog);
        mailListSidebar = findViewById(R.id.mail_list_sidebar);
        loadingView = findViewById(R.id.loading_view);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("通讯录联系人");
        mobilesEntity = new ArrayList<>();
        Collections.sort(mobilesEntity, pinyinComparator);  //排序


        adapter = new MailListInvitationAdapter(mobilesEntity);

        pinyinComparator = new PinyinComparator();
        // While a letter is touched, the side bar shows it in mailListDialog.
        mailListSidebar.setTextView(mailListDialog);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载通讯录联系人
        UserInfoUtils.loadPhoneContactData(this, new MobilesDataCallBack() {
            @Override
            public void onCallBack(List<MobilesEntity> list) {

                // Cleared first so that reloading on each resume does not duplicate contacts.
                mobilesEntity.clear();
                if (list.size() <= 0) {
                    mLoadingPager.setVisibility(View.GONE);
                }

                mobilesEntity.addAll(list);
                // Sorting after addAll keeps adapter positions in pinyin order before the refresh.
                Collections.sort(mobilesEntity, pinyinComparator);  //排序

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setListener() {
        mailFriendRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(mailFriendRv);

        mailListSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Empty letters are ignored; only the first character is looked up.
                if (TextUtils.isEmpty(s))
                    return;

                int sectionForLetter = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 is skipped, so the list stays where it is.
                if (sectionForLetter != -1) {
                    mailFriendRv.smoothScrollToPosition(sectionForLetter);
                }
            }
        });

    }
}
