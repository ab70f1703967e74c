/*
 * Pages through a list of photos and videos in an AlbumViewPager, building an AlbumShowView or a
 * MovieShowView for each page and tagging it with its entity id. The page-change listener
 * registered in the constructor uses currentId to pause the previous page's video, tell the new
 * page it was selected, and notify the AlbumShowPageChange callback. isShare, cancelShare and
 * destory act on the current page, found by that id tag, or on the pager's first child if no page
 * has it. refreshImageView handles an orientation change in two passes, the second posted 500 ms
 * later.
 */
package cn.zenrorio.dudumusic.common.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.iface.AlbumShowListener;
import cn.zenrorio.dudumusic.common.iface.AlbumShowPageChange;
import cn.zenrorio.dudumusic.common.view.albumshow.AlbumShowView;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieShowView;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.view.AlbumViewPager;

import java.util.List;

/**
 * 功能：图片视频展示适配器
 */
public class AlbumShowAdapter extends PagerAdapter {

    private Context context;
    private List<AlbumShowEntity> albumShowList;
    private AlbumViewPager albumViewPager;
    private int clickPosition;
    /**
     * Id of the selected page's entity, used as the view tag to find that page; replaced on each
     * page selection or by setCurrentId.
     */
    private String currentId = "";
    private AlbumShowPageChange albumShowPageChange;

    public AlbumShowAdapter(Context context, List<AlbumShowEntity> albumShowList,
                            AlbumViewPager albumViewPager, AlbumShowPageChange albumShowPageChange) {
        this.context = context;
        this.albumShowList = albumShowList;
        this.albumViewPager = albumViewPager;
        this.albumShowPageChange = albumShowPageChange;
        // Registered here so paging pauses videos and reports changes without further setup by the
        // caller.
        albumViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof MovieShowView || object instanceof AlbumShowView) {
            AlbumShowListener listener = (AlbumShowListener) object;
            AlbumShowEntity albumShowEntity = listener.getAlbumShowEntity();
            // A page whose entity is no longer in the list returns POSITION_NONE, which makes the
            // pager destroy it after notifyDataSetChanged; a kept entity reports its new index.
            int index = albumShowList.indexOf(albumShowEntity);
            return index < 0 ? POSITION_NONE : index;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return albumShowList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) {
            return;
        }
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AlbumShowEntity albumShowEntity = albumShowList.get(position);
        // 创建view
        View singleView;
        // msgType 1 builds a video page; 0 and any other value build a photo page.
        switch (albumShowEntity.getMsgType()) {
            case 0:
                singleView = new AlbumShowView(context);
                break;
            case 1:
                singleView = new MovieShowView(context);
                break;
            default:
                singleView = new AlbumShowView(context);
                break;
        }
        ((AlbumShowListener) singleView).setData(albumShowEntity, albumViewPager);
        // This id tag is what findViewWithTag matches in onPageSelected, directStart and
        // getCurrentView.
        singleView.setTag(albumShowEntity.getId());
        container.addView(singleView);
        return singleView;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            AlbumShowEntity albumShowEntity = albumShowList.get(position);
            // Looked up before currentId is replaced, so this finds the page being left.
            View preSingleView = albumViewPager.findViewWithTag(currentId);
            if (preSingleView != null && preSingleView instanceof MovieShowView) {
                ((MovieShowView) preSingleView).pause();
            }
            currentId = albumShowEntity.getId();
            View currentView = albumViewPager.findViewWithTag(currentId);
            if (currentView != null && currentView instanceof AlbumShowListener) {
                AlbumShowListener albumShowListener = (AlbumShowListener) currentView;
                albumShowListener.hadSelected(albumShowEntity);
            }
            if (albumShowPageChange != null) {
                albumShowPageChange.onPageChange(albumShowEntity);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 直接开始播放
     */
    public void directStart(int position) {
        // Starts the video at the given position only if its page is built and is a video page.
        AlbumShowEntity albumShowEntity = albumShowList.get(position);
        View preSingleView = albumViewPager.findViewWithTag(albumShowEntity.getId());
        if (preSingleView != null && preSingleView instanceof MovieShowView) {
            ((MovieShowView) preSingleView).start();
        }
    }

    /**
     * 停止当前视频
     */
    public void destory() {
        View currentView = getCurrentView();
        if (currentView != null && currentView instanceof MovieShowView) {
            ((MovieShowView) currentView).stop();
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its key.
        return arg0 == arg1;
    }

    /**
     * 是否需要分享
     *
     * @return 结果
     */
    public boolean isShare() {
        View currentView = getCurrentView();
        if (currentView != null) {
            return ((AlbumShowListener) currentView).isShare();
        }
        return false;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    /**
     * 取消分享
     */
    public void cancelShare() {
        View currentView = getCurrentView();
        if (currentView != null) {
            ((AlbumShowListener) currentView).cancelShare();
        }
    }

    /**
     * 获取当前view
     *
     * @return 结果
     */
    private View getCurrentView() {
        View currentView = albumViewPager.findViewWithTag(currentId);
        if (currentView == null && albumViewPager.getChildCount() > 0) {
            // Fallback when no page carries currentId; the first child is not necessarily the page
            // on screen.
            currentView = albumViewPager.getChildAt(0);
        }
        return currentView;
    }

    /**
     * 方向转换刷新
     *
     * @param isPortrait 是否是竖屏
     */
    public void refreshImageView(final boolean isPortrait) {
        int count = albumViewPager.getChildCount();
        // 清空动态视图
        for (int i = 0; i < count; i++) {
            View currentView = albumViewPager.getChildAt(i);
            if (currentView instanceof AlbumShowView) {
                AlbumShowView albumShowView = (AlbumShowView) currentView;
                albumShowView.removeImageView();
            }
        }
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                int count = albumViewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    AlbumShowListener currentView = (AlbumShowListener) albumViewPager.getChildAt(i);
                    currentView.doRefresh(isPortrait);
                }
            }
        }, 500);
    }

}
