/*
 * Click callback passing the RoundImageView that shows the avatar.
 */
package cn.zenrorio.dudumusic.iface;

import cn.zenrorio.dudumusic.ui.view.RoundImageView;

public interface UploadAvatarListener {
    void onClickListener(RoundImageView iv_avatar);
}
