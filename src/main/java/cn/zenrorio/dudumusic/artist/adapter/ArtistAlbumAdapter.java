package cn.zenrorio.dudumusic.artist.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.entity.ArtistAlbumEntity;
import cn.zenrorio.dudumusic.common.entity.AlbumShowEntity;
import cn.zenrorio.dudumusic.common.view.albumshow.AlbumComShowActivity;
import cn.zenrorio.dudumusic.constant.ShareType;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo and video grid of an artist album. A video shows its thumb with the movie icon. The
 * list may be padded with blank entries (no url) to a full screen; those show nothing and do not
 * react. Tapping an item opens the album viewer at it, which pages on from pageCount.
 */
public class ArtistAlbumAdapter extends BaseAdapter {

    private final List<ArtistAlbumEntity> albumList;
    private final Activity activity;
    private final String artistId;
    private int pageCount = 1;

    public ArtistAlbumAdapter(List<ArtistAlbumEntity> albumList, Activity activity, String artistId) {
        this.albumList = albumList;
        this.activity = activity;
        this.artistId = artistId;
    }

    /** the last page loaded, so the viewer asks for the next one */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public ArtistAlbumEntity getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_album_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.album_item_img);
        ImageView movieIcon = (ImageView) convertView.findViewById(R.id.album_item_movie_icon);
        final ArtistAlbumEntity entity = getItem(position);
        String url = entity.getIsVideo() == 1 ? entity.getOriginUrl() : entity.getThumbUrl();
        boolean blank = StringUtil.isEmpty(url);
        movieIcon.setVisibility(!blank && entity.getIsVideo() == 1 ? View.VISIBLE : View.GONE);
        if (blank) {
            image.setImageDrawable(null);
            convertView.setOnClickListener(null);
            return convertView;
        }
        // A video cell shows a frame of the original, as the album viewer does (ArtistViewManager).
        SyncCommonLocalLoadImage.getInstance().loadNetImage(entity.getIsVideo() == 1 ? url + "!m640" : url, image, R.drawable.zhanweitu);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<AlbumShowEntity> albumShowList = new ArrayList<>();
                ArtistViewManager.initAlbumShowList(albumList, albumShowList);
                Intent intent = new Intent(activity, AlbumComShowActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("shareType", ShareType.SHARE_TYPE_ARTIST);
                intent.putExtra("albumShowList", albumShowList);
                intent.putExtra("pageCount", pageCount);
                intent.putExtra("yirenid", artistId);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
