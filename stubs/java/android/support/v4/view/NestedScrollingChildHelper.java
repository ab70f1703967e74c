// Stand-in for the support library's android.support.v4.view.NestedScrollingChildHelper, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0, built against android.support and meant to be
// jetified) names. It hands on to the androidx class of the same role, androidx.core.view.NestedScrollingChildHelper.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
