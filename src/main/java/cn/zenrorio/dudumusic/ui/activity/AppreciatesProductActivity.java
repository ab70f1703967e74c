/*
 * Loads one shop's products in a single request and lists them, letting the user like a row or
 * pick a row to return to the caller. The request uses the current user token and the shopId
 * extra. A like posts one request per row and, on success, updates that row locally. Picking a row
 * stores a result intent and a result code in fields, and finish() reads those fields to report
 * the pick. Without a pick it reports RESULT_OK with no data. dataList and adapter are created in
 * initData, and both processLogic and setListener use them.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.AppreciatesProductAdapter;
import cn.zenrorio.dudumusic.entity.AppreciatesProductEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.AppreciatesProductBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppreciatesProductActivity extends BaseActivity {
    private RecyclerView appreciatesRv;

    private AppreciatesProductAdapter adapter;
    private List<AppreciatesProductEntity> dataList;

    /**
     * Read from the launch extras in initData and sent with the product request.
     */
    private String shopId;

    /**
     * Stays null until a row is picked, so finish() uses the setResult overload that carries no
     * data.
     */
    private Intent intent;
    /**
     * Only the row click changes this to RESULT_FIRST_USER, so the other ways of finishing return
     * RESULT_OK.
     */
    private int resultCode = RESULT_OK;
    /**
     * Holds the positions with a like request in flight. Each position is added on child click and
     * removed when its request either succeeds or fails, so a failed like can be tried again.
     */
    private final Set<Integer> likingPositions = new HashSet<>();

    /**
     * Builds the extras that initData reads; the keys "title" and "shopId" must match on both
     * sides.
     */
    public static Bundle getAppreciatesProductBundle(String title, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("shopId", shopId);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appreciates_product;
    }

    @Override
    protected void findViewById() {
        appreciatesRv = findViewById(R.id.appreciates_rv);
    }

    /**
     * Overridden so every exit path, including the back button, sets a result before closing.
     */
    @Override
    public void finish() {
        if (intent != null) {
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires the launch intent to carry extras, since getExtras() is dereferenced directly.
        shopId = getIntent().getExtras().getString("shopId");
        setToolBarTitle(getIntent().getExtras().getString("title"));
        dataList = new ArrayList<>();
        adapter = new AppreciatesProductAdapter(dataList);
        appreciatesRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(appreciatesRv);
    }

    @Override
    protected void processLogic() {
        // Makes a single load with no paging or refresh; the rows are appended to the empty
        // dataList.
        rxManager.add(HttpRetrofit.getPrefixServer().getAppreciatesProduct(UserInfoUtils.getUserToken(), shopId)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AppreciatesProductEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AppreciatesProductEntity>> listBaseEntity) {
                        dataList.addAll(listBaseEntity.getData());
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the list stays empty and only an error toast is shown.
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }

    @Override
    protected void setListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows already appreciated, or with a like still pending, ignore the child click,
                // so this screen sends at most one like per row.
                if (dataList.get(position).isIsAppreciates() || !likingPositions.add(position)) {
                    return;
                }
                productLike(position);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product id goes back as the "productId" extra, and the screen closes right
                // away.
                intent = new Intent();
                intent.putExtra("productId", dataList.get(position).getProductid());
                resultCode = RESULT_FIRST_USER;
                finish();
            }
        });
    }

    /**
     * The position is captured by both callbacks, so the reply updates the same index that was
     * clicked.
     */
    private void productLike(int position) {
        AppreciatesProductBody body = new AppreciatesProductBody(UserInfoUtils.getUserToken(), dataList.get(position).getProductid());
        rxManager.add(HttpRetrofit.getPrefixServer().postAppreciatesProduct(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Removing the position first releases the row whatever the result code
                        // is.
                        likingPositions.remove(position);
                        // Only result 1 counts as success. The count is bumped locally instead of
                        // reloaded, for example 5 becomes 6. Any other result leaves the row
                        // unchanged and silent.
                        if (baseEntity.getResult() == 1) {
                            dataList.get(position).setIsAppreciates(true);
                            dataList.get(position).setAppreciatesCount(dataList.get(position).getAppreciatesCount() + 1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Releasing the position on error lets the user tap like again.
                        likingPositions.remove(position);
                        BaseUtils.toastErrorShow(mContext, "点赞失败");
                    }
                }));
    }

}
