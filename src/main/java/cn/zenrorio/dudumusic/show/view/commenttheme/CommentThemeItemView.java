/*
 * Renders one comment-theme cell in a list or grid: name, price, theme image, lock overlay and a
 * selection check mark. setData binds an entity and resets the selection state whenever the cell
 * is reused for a different entity. When the theme image finishes loading, a nine-patch is built
 * from the entity's insets and kept for the edit box. onSelected later toggles the check mark and
 * hands that nine-patch, or null when deselecting, to the click listener.
 */
package cn.zenrorio.dudumusic.show.view.commenttheme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.iface.GridItemListener;
import cn.zenrorio.dudumusic.iface.SyncImageLoadListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.entity.CommentThemeEntity;
import cn.zenrorio.dudumusic.show.iface.CommentThemeClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class CommentThemeItemView extends LinearLayout implements ViewInit, GridItemListener {

    private ImageView ivSelected;
    private TextView userLevelView;
    private ImageView ivLock;
    private ImageView ivLockBg;
    private ImageView ivImage;
    private TextView tvName;
    private TextView tvBalance;
    private CommentThemeEntity commentThemeEntity;
    /**
     * Stays null until the theme image loads and converts successfully; while it is null,
     * selecting an unlocked theme has no effect.
     */
    private NinePatchDrawable ninePatchDrawableForEdit;
    private CommentThemeClickListener commentThemeClickListener;

    public CommentThemeItemView(Context context) {
        super(context);
        init();
    }

    public CommentThemeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentThemeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CommentThemeItemView(Context context, AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_theme_item, this);

        tvName = (TextView) findViewById(R.id.comment_theme_item_name);
        tvBalance = (TextView) findViewById(R.id.comment_theme_item_balance);
        ivLock = (ImageView) findViewById(R.id.comment_theme_item_lock);
        ivLockBg = (ImageView) findViewById(R.id.comment_theme_item_lock_bg);
        ivImage = (ImageView) findViewById(R.id.comment_theme_item_image);
        userLevelView = (TextView) findViewById(R.id.comment_theme_item_userlevel);
        ivSelected = (ImageView) findViewById(R.id.comment_theme_item_selected);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public void setData(CommentThemeEntity commentThemeEntity, CommentThemeClickListener commentThemeClickListener) {
        // Reused cells keep their old nine-patch and check mark only when rebound to the same
        // entity; a different entity drops both so nothing carries over from the previous theme.
        if (this.commentThemeEntity != commentThemeEntity) {
            ninePatchDrawableForEdit = null;
            ivSelected.setVisibility(GONE);
        }
        this.commentThemeEntity = commentThemeEntity;
        this.commentThemeClickListener = commentThemeClickListener;
        initBalance();
        //根据高宽比设置item的size
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (ViewUtil.getScreenWidth(getContext()) / 376f * 200f) / 2));
        //加载图片
        SyncCommonLocalLoadImage.getInstance().loadNetImage(
                commentThemeEntity.getThemeImage(),
                ivImage,
                ViewUtil.dipToPix(getContext(), 90),
                ViewUtil.dipToPix(getContext(), 44),
                1,
                0,
                syncImageLoadListener);
        //加载锁图片
        SyncCommonLocalLoadImage.getInstance().loadNetImage(
                commentThemeEntity.getLockImage(),
                ivLock,
                ViewUtil.dipToPix(getContext(), 40),
                ViewUtil.dipToPix(getContext(), 40),
                1,
                0);
        //设置用户等级
        userLevelView.setText("LV." + commentThemeEntity.getLevel());
        //设置颜色
        tvName.setText(commentThemeEntity.getName());
        // The font color must be a string Color.parseColor accepts, such as #RRGGBB, or this
        // throws IllegalArgumentException.
        tvName.setTextColor(Color.parseColor(commentThemeEntity.getFontColor()));
        initLock();
    }

    /**
     * Unlocked themes hide the lock background, the lock icon and the level label; locked themes
     * show all three.
     */
    private void initLock() {
        if (commentThemeEntity.isEnable()) {//没有锁定
            ivLockBg.setVisibility(GONE);
            ivLock.setVisibility(GONE);
            userLevelView.setVisibility(GONE);
        } else {//锁定
            ivLockBg.setVisibility(VISIBLE);
            ivLock.setVisibility(VISIBLE);
            userLevelView.setVisibility(VISIBLE);
        }
    }

    @Override
    public String getSelectedId() {
        return null;
    }

    @Override
    public void onSelected(boolean isSelected) {
        // Each tap on an unlocked, ready theme alternates the state. If the check is hidden, the
        // nine-patch is sent and the check is shown. If it is visible, null is sent and the check
        // is hidden. If the theme is selected and unlocked but the nine-patch is not ready yet, no
        // branch matches and nothing changes.
        if (isSelected && commentThemeEntity.isEnable() && ninePatchDrawableForEdit != null) {
            //根据被选择和解锁状态传递相对应的是否在编辑框背景中显示边距白色框
            commentThemeClickListener.onItemClick(commentThemeEntity, ivSelected.getVisibility() == VISIBLE ? null : ninePatchDrawableForEdit);
            ivSelected.setVisibility(ivSelected.getVisibility() == VISIBLE ? GONE : VISIBLE);
        } else if (isSelected && !commentThemeEntity.isEnable()) {
            //没有解锁
            ivSelected.setVisibility(GONE);
        } else if (!isSelected) {
            //没有被选中
            ivSelected.setVisibility(GONE);
        }
    }

    private void initBalance() {
        // Only an exact price of 0.0 shows the free label; any other value is formatted by
        // BaseUtil.addMantissa.
        if (0.0 == commentThemeEntity.getPrice()) {
            //免费
            tvBalance.setText(getResources().getString(R.string.gift_free));
        } else {
            tvBalance.setText(BaseUtil.addMantissa(commentThemeEntity.getPrice()));
        }
    }


    private SyncImageLoadListener syncImageLoadListener = new SyncImageLoadListener() {
        @Override
        public void onLoadComplete(ImageView view, String path) {
            try {
                // Each inset from the entity is doubled before the nine-patch is built, so a left
                // value of 10 becomes 20.
                NinePatchDrawable ninePatchDrawable = BaseUtil.changeAndCopyBitmapToNinePatch(view, getContext(),
                        commentThemeEntity.getLeftNum() * 2,
                        commentThemeEntity.getTopNum() * 2,
                        commentThemeEntity.getRightNum() * 2,
                        commentThemeEntity.getBottomNum() * 2);
                // A null result leaves the previous value unchanged, which after a rebind to
                // another entity is null.
                if (ninePatchDrawable != null) {
                    ninePatchDrawableForEdit = ninePatchDrawable;
                }
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLoadError(ImageView view, String path) {

        }
    };
}
