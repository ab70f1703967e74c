package cn.zenrorio.dudumusic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.widget.BottomTableLayout;

/**
 * The rules of the screens' base pieces that the dialogs and the home tab bar rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBasesTest {

    static class CountingDialog extends BaseDialog {
        int created, bound;

        CountingDialog(Activity activity) {
            super(activity);
        }

        @Override
        public View onCreateView() {
            created++;
            return new TextView(mContext);
        }

        @Override
        public void setUiBeforeShow() {
            bound++;
        }
    }

    @Test
    public void contentIsBuiltOnceAndBoundOnEveryShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingDialog dialog = new CountingDialog(activity);
        dialog.show();
        dialog.dismiss();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(1, dialog.created);
        assertEquals(2, dialog.bound);
    }

    @Test
    public void actionSheetReportsTheTappedRowAndCancelCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> picked = new ArrayList<>();
        ActionSheetDialog sheet = new ActionSheetDialog(activity, new String[]{"从相册中选择", "拍照"}, null).isTitleShow(false);
        sheet.setOnOpenItemClickL((parent, view, position, id) -> picked.add(position));
        sheet.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(sheet.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(List.of(1), picked);
        assertTrue(sheet.isShowing());
        TextView cancel = findText(sheet.getWindow().getDecorView(), "取消");
        cancel.performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void tabBarSelectMarksTheTabAndTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomTableLayout tabs = new BottomTableLayout(activity);
        List<Integer> selected = new ArrayList<>();
        tabs.setTabSelectedListener(selected::add);
        tabs.select(2);
        assertEquals(List.of(2), selected);
        assertEquals(2, tabs.getSelectedPosition());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void rTextViewTextColourFollowsTheSelectedState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RTextView view = new RTextView(activity);
        view.getHelper().setTextColorNormal(Color.GRAY);
        view.getHelper().setTextColorSelected(Color.RED);
        assertEquals(Color.GRAY, view.getCurrentTextColor());
        view.setSelected(true);
        assertEquals(Color.RED, view.getCurrentTextColor());
    }

    @Test
    public void loadingPagerShowsOneStateAtATime() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingPager pager = new LoadingPager(activity);
        pager.showSafePagerView(3);
        // All three start visible; the state is applied once the main thread runs.
        idleUntil(() -> pager.getmLoadingView().getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, pager.getmErrorView().getVisibility());
        assertEquals(View.INVISIBLE, pager.getmEmptyView().getVisibility());
        // show() after an error goes back to loading.
        pager.show();
        idleUntil(() -> pager.getmLoadingView().getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, pager.getmErrorView().getVisibility());
    }

    /** The pager switches views on the main thread after a hop through the io scheduler. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView findList(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
