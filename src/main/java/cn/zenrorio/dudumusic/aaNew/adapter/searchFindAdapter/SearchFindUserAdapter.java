/*
 * Binds user rows on the site-wide search page: the avatar through GlideConfig, the nickname and
 * sign texts, a divider hidden on the first row, and a big-V badge whose two views show only when
 * the user role is IRONFANS.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchFindUserEntity;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 全站搜索首页 用户列表适配器
 */
public class SearchFindUserAdapter extends BaseQuickAdapter<SearchFindUserEntity, BaseViewHolder> {

    public SearchFindUserAdapter(int layoutResId, @Nullable List<SearchFindUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchFindUserEntity item) {

        //首个隐藏分割线
        if (holder.getLayoutPosition() == 0) {
            // Rows are recycled, so both branches must set the divider: position 0 hides it, and
            // every later position shows it again.
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.line, true);
        }

        //头像
        ImageView head_portrait = holder.getView(R.id.head_portrait);
        GlideConfig.with(mContext).load(item.getImage()).into(head_portrait);

        holder.setText(R.id.name, item.getNickname())
                .setText(R.id.signature, item.getSign());

        // The circle and icon views are switched together; any other role hides both, which also
        // clears a badge left over from a recycled row.
        if (item.getUserrole().equals("IRONFANS")) {
            //有大V标志
            holder.setGone(R.id.big_v_circle, true)
                    .setGone(R.id.big_v_icon, true);
        } else {
            holder.setGone(R.id.big_v_circle, false)
                    .setGone(R.id.big_v_icon, false);
        }
    }
}
