/*
 * Hosts a tabbed pager whose tabs and fragments are set up by TicketManager, through an adapter
 * tied to both the tab strip and the pager. The back button closes the activity. When the first
 * tab is current, the add button asks the fragment in slot 0 to open its add page. Selecting a
 * page shows the add and delete buttons only on the first tab. Page start and end are reported to
 * TCAgent outside debug builds.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.ui.fragment.UserCouponFragment;
import cn.zenrorio.dudumusic.ticket.TicketManager;
import cn.zenrorio.dudumusic.view.MyViewPager;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.tendcloud.tenddata.TCAgent;

public class VoucherAndCouponsFragment extends Fragment implements View.OnClickListener{
    private View view;
    private MyViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPageFragmentAdapter viewPageAdapter;
    private RelativeLayout backBtn;
    private TextView btnAdd;
    private ImageView deleteBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because the adapter setup needs the pager and tab
        // strip that initView finds.
        view = inflater.inflate(R.layout.fragment_voucher_coupons, null);
        initView();
        initData();
        return view;
    }

    public View initView() {
        viewPager = (MyViewPager) view.findViewById(R.id.voucher_coupons_vp);
        backBtn = (RelativeLayout) view.findViewById(R.id.back_btn);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_strip);
        btnAdd = (TextView) view.findViewById(R.id.top_right_add);
        deleteBtn = (ImageView) view.findViewById(R.id.top_right_delete);

        backBtn.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);

        // Page changes are observed through the tab strip's listener hook rather than on the pager
        // directly.
        tabStrip.setOnPageChangeListener(onPageChangeListener);

        return view;

    }

    public void initData() {
        // Built with the child fragment manager so the pager's fragments are nested under this
        // fragment.
        viewPageAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager, 5);
        TicketManager.setTabAdapter(getContext(), viewPageAdapter, tabStrip);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                getActivity().finish();
                break;
            case R.id.top_right_add:
                // The cast assumes slot 0 holds a UserCouponFragment; any other fragment type
                // there would throw a ClassCastException.
                if (viewPager.getCurrentItem() == 0) {
                    ((UserCouponFragment) viewPageAdapter.getFragment(0)).doOpenCouponAddPageAction();
                }
                break;
            case R.id.top_right_delete:
                viewPager.getCurrentItem();
                break;

        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page 0 shows the add and delete buttons; before the first page change their
            // visibility comes from the layout.
            btnAdd.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            deleteBtn.setVisibility(position==0?View.VISIBLE:View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reported only outside debug builds, with the same page name for start and end so the
        // analytics agent can pair them.
        if (!ServerTypeConstant.DEBUG){
            TCAgent.onPageStart(getContext() , "我的优惠");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ServerTypeConstant.DEBUG){
            TCAgent.onPageEnd(getContext() , "我的优惠");
        }
    }
}
