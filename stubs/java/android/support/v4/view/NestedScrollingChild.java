// Stand-in for the support library's android.support.v4.view.NestedScrollingChild, which the served SmartRefreshLayout kernel
// (io.github.scwang90:refresh-layout-kernel 2.1.0, built against android.support and meant to be
// jetified) names. It hands on to the androidx class of the same role, androidx.core.view.NestedScrollingChild.
package android.support.v4.view;

public interface NestedScrollingChild extends androidx.core.view.NestedScrollingChild {
}
