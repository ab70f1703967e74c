/*
 * Eager singleton that runs MovieEmbedActivity inside a host activity through a
 * LocalActivityManager, and hands out that activity's decor view and the tagged MovieEmbedView.
 * initLocalActivityManager must run first, and getDecorView must run before getMovieEmbedView; the
 * dispatch methods pass the host's lifecycle on to the embedded activity. The host, the manager
 * and the cached views are shared state, reset on re-initialization and on destroy by the owning
 * host.
 */
package cn.zenrorio.dudumusic.common;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedActivity;
import cn.zenrorio.dudumusic.common.view.albumshow.MovieEmbedView;

public class PublicMovieManager {

    private LocalActivityManager localActivityManager;

    private Activity activity;
    private MovieEmbedView movieEmbedView;

    private static final PublicMovieManager publicMovieManager = new PublicMovieManager();

    private PublicMovieManager(){
    }

    public static PublicMovieManager getInstance() {
        return publicMovieManager;
    }

    public void initLocalActivityManager(Activity act){
        this.activity = act;
        // Destroys and replaces any earlier manager in single-activity mode. The singleton keeps a
        // strong reference to act.
        if(localActivityManager != null){
            localActivityManager.dispatchDestroy(true);
        }
        // Cached views belong to the old embedded activity, so they are dropped before the new
        // manager is made.
        decorView = null;
        movieEmbedView = null;
        localActivityManager = new LocalActivityManager(activity, true);
    }

    private ViewGroup decorView;
    public ViewGroup getDecorView(){
        // A cached decor view is detached from its current parent first, so the caller can add it
        // to a new container without the exception ViewGroup.addView throws for a child that
        // already has a parent.
        if(decorView != null){
            if(decorView.getParent() != null){
                ((ViewGroup)decorView.getParent()).removeView(decorView);
            }
            return decorView;
        }
        // Starts the embedded activity under the fixed id subActivity; initLocalActivityManager
        // must have run, or localActivityManager is null here.
        Window window = localActivityManager.startActivity("subActivity", new Intent(activity, MovieEmbedActivity.class));
        decorView = (ViewGroup) window.getDecorView();
        return decorView;
    }

    public MovieEmbedView getMovieEmbedView(){
        if(movieEmbedView != null){
            return movieEmbedView;
        }
        // Looked up by tag inside decorView, so getDecorView must have been called first; a null
        // result is kept only as null, so a later call looks again.
        movieEmbedView = (MovieEmbedView) decorView.findViewWithTag("movieEmbedView");
        return movieEmbedView;
    }

    public void dispatchCreate(Bundle bundle) {
        localActivityManager.dispatchCreate(bundle);
    }

    public void dispatchPause() {
        // Passes true as the finishing flag to the embedded activity's pause.
        localActivityManager.dispatchPause(true);
    }

    public void dispatchResume() {
        localActivityManager.dispatchResume();
    }

    /**
     * When the host that the manager was made for is destroyed, its embedded activity is
     * destroyed too, and the host and its views are let go.
     */
    public void dispatchDestroy(Activity act) {
        // A destroy from any activity other than the current host is ignored, so an older host
        // cannot tear down the embed of a newer one.
        if (activity == act) {
            localActivityManager.dispatchDestroy(true);
            activity = null;
            decorView = null;
            movieEmbedView = null;
        }
    }

}
