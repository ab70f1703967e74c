/*
 * Callback for artist labels: a submit event, and a label count change carrying the label text.
 */
package cn.zenrorio.dudumusic.iface;

public interface ArtistLabelCallBack {
    void onSubmit(String label, String labelWithBlank);

    void onLabelCountChange(int count, String labelContent, String labelWithBlank);
}
