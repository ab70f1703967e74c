/*
 * Static holder class that forwards each call to a static method on e with the same arguments. It
 * covers the cache directory lookups, getting the e instance, the test-only init and tearDown
 * calls, and the with overloads for a context, activity, fragment or view.
 */
package cn.zenrorio.dudumusic.utils.glide;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.e;
import com.bumptech.glide.f;

import java.io.File;

public final class GlideApp {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private GlideApp() {
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        return e.a(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return e.a(context, cacheName);
    }

    @NonNull
    public static e get(@NonNull Context context) {
        return e.b(context);
    }

    /**
     * Both init forms and tearDown carry VisibleForTesting, so their public visibility is meant
     * for tests; this overload is also deprecated.
     */
    @Deprecated
    @VisibleForTesting
    public static void init(e glide) {
        e.a(glide);
    }

    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull f builder) {
        e.a(context, builder);
    }

    @VisibleForTesting
    public static void tearDown() {
        e.a();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The object returned must be a GlideRequests at runtime, otherwise this cast, like the
        // cast in each with overload, throws ClassCastException.
        return (GlideRequests) e.c(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) e.a(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests) e.a(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests) e.a(fragment);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull android.app.Fragment fragment) {
        // This overload takes the platform android.app.Fragment, not the androidx Fragment handled
        // by the overload above.
        return (GlideRequests) e.a(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) e.a(view);
    }
}
