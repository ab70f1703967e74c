/*
 * Host screen that shows one list fragment chosen by an integer type: home settings, private
 * messages, coupons, consumption tickets, orders, dynamics or notifications. The type comes from
 * the "type" extra, or from the "type" query parameter when the intent carries a URI. A MobLink
 * scene for "couponlist" adds type=2 to that URI. refreshData is called from onResume and
 * onReturnSceneData and commits a fragment only when BaseUtil.checkLogin passes. It uses the one
 * transaction begun in initView.
 */
package cn.zenrorio.dudumusic.activity.mine;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.fragment.MyDynamicFragment;
import cn.zenrorio.dudumusic.activity.fragment.MyOrderListFragment;
import cn.zenrorio.dudumusic.activity.fragment.MySiXinListFragment;
import cn.zenrorio.dudumusic.activity.fragment.SetHomeFragment;
import cn.zenrorio.dudumusic.notice.NotificationListFragment;
import cn.zenrorio.dudumusic.ticket.view.MyTicketFragment;
import cn.zenrorio.dudumusic.ticket.view.VoucherAndCouponsFragment;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;

import com.mob.moblink.Scene;

/**
 * @Description 各种消息列表活动
 **/
public class MineManagerActivity extends BaseActivity {


    public static FragmentManager fManager;
    /**
     * The transaction begun in initView is the one refreshData commits; a transaction can be
     * committed only once, which is why hasCommit stops later calls from committing it again.
     */
    public static FragmentTransaction transaction;
    private RelativeLayout replace;
    private boolean hasCommit = false ;

    private int type ;

    @Override
    public void initView() {
        setContentView(R.layout.activity_mine_manager);
        fManager = getSupportFragmentManager();
        transaction = fManager.beginTransaction();


        replace = (RelativeLayout) findViewById(R.id.mine_replace);

    }


    private void getIntentData(){
        if (getIntent().getData() == null){
            type = getIntent().getIntExtra("type",-1);
        }else {
            // A missing or empty query parameter gives -1, which shows coupons; "type=4" shows
            // orders. A value that is not a number makes parseInt throw NumberFormatException.
            type = StringUtil.isEmpty(getIntent().getData().getQueryParameter("type")) ? -1 : Integer.parseInt(getIntent().getData().getQueryParameter("type"));
        }
    }

    private void refreshData(){
        // If the user is not logged in, nothing is committed and hasCommit stays false, so the
        // next onResume tries again.
        if(BaseUtil.checkLogin(this)){
            if (!hasCommit) {
                getIntentData();
                hasCommit = true ;
                switch (type){
                    case 0:  // 我的首页
                        transaction.replace(R.id.mine_replace, new SetHomeFragment());
                        transaction.commit();
                        break;
                    case 1: //私信
                        transaction.replace(R.id.mine_replace, new MySiXinListFragment());
                        transaction.commit();
                        break;
                    case 2: //优惠券
                    // -1, meaning no type was given, falls through to the coupon fragment, the
                    // same as 2.
                    case -1:
                        transaction.replace(R.id.mine_replace, new VoucherAndCouponsFragment());
                        transaction.commit();
                        break;
                    case 3:   //消费券
                        transaction.replace(R.id.mine_replace, new MyTicketFragment());
                        transaction.commit();
                        break;
                    case 4:    // 我的订单
                        transaction.replace(R.id.mine_replace, new MyOrderListFragment());
                        transaction.commit();
                        break;
                    case 5:   //我的动态
                        transaction.replace(R.id.mine_replace, new MyDynamicFragment());
                        transaction.commit();
                        break;
                    case 7:  // 消息列表
                        transaction.replace(R.id.mine_replace, new NotificationListFragment());
                        transaction.commit();
                        break;
                    // A type with no case, such as 6, commits nothing and resets hasCommit, so a
                    // later call reads the intent again.
                    default:
                        hasCommit = false ;
                        break;
                }
            }
        }
    }
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void processNetData(String url, String str) {
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);
        // The path matches with or without a leading slash. "&type=2" is appended to the current
        // URI string so getIntentData reads type 2; refreshData runs whether or not the path
        // matched.
        if (scene.path.equals("couponlist")||scene.path.equals("/couponlist")){
            getIntent().setData(Uri.parse(getIntent().getDataString()+"&type=2"));
        }
        refreshData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // refreshData runs on every resume, but hasCommit makes it act only until one fragment has
        // been committed.
        refreshData();
    }
}
