package cn.zenrorio.dudumusic.interfaces;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 根据AppBarLayout的偏移值判定展开、折叠或中间状态
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts as IDLE, so a first offset of 0 or the full range still reports a transition.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Offset 0 means fully expanded. EXPANDED and COLLAPSED are reported only on entry, not on
        // each repeated offset at the edge.
        if (verticalOffset == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            // Unlike the edge states, this overload fires on every offset between expanded and
            // collapsed. It runs before the one-time IDLE transition notice.
            onStateChanged(appBarLayout, State.IDLE, verticalOffset);
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * Notifies that the state has changed.
     *
     * @param appBarLayout The {@link AppBarLayout} which state has changed.
     * @param state        The new state.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * Notifies every offset change while in the {@link State#IDLE} state.
     *
     * @param appBarLayout The {@link AppBarLayout} which offset has changed.
     * @param state        {@link State#IDLE} state.
     * @param offset       The current vertical offset.
     */
    public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
    }
}
