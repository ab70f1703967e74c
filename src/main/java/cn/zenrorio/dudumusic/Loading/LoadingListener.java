package cn.zenrorio.dudumusic.Loading;

/**
 * Told by HttpClient when a request fails (to show the error page) and when its loading ends.
 */
public interface LoadingListener {
    void onErroLoading();

    void onCloseLoading();
}
