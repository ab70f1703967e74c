/*
 * Lists media folders so the user can pick an album. Each row shows the folder's first image as a
 * thumbnail, its name, its item count, and a sign while any of its items are checked. Tapping a
 * row makes that folder the only checked one, redraws the list and passes the folder's name and
 * media list to OnItemClickListener. If no listener is set, taps change nothing.
 */
package cn.zenrorio.dudumusic.ui.widget.mediaSelect.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMediaFolder;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹列表
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty and is replaced, not copied, by bindFolderData.
     */
    private List<LocalMediaFolder> folders;
    private OnItemClickListener onItemClickListener;

    public FolderAdapter(Context mContext) {
        this.folders = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show up on the next redraw.
     */
    public void bindFolderData(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, creating an empty one if it is null.
     */
    public List<LocalMediaFolder> getFolderData() {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_album_folder, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        String name = folder.getName();
        int imageNum = folder.getImageNum();
        String imagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int checkNum = folder.getCheckedNum();

        // INVISIBLE instead of GONE keeps the sign's space, so rows with and without a sign stay
        // aligned.
        viewHolder.tvSign.setVisibility(checkNum > 0 ? View.VISIBLE : View.INVISIBLE);

        // The checked folder is shown through the row view's selected state.
        viewHolder.itemView.setSelected(isChecked);
        // Loads a 160 x 160 px cropped thumbnail and skips the disk cache.
        GlideConfig.with(viewHolder.itemView.getContext()).load(imagePath).centerCrop().override(160, 160).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.find_banner_default).into(viewHolder.firstImage);
        // Shows the count in parentheses, for example "(12)".
        viewHolder.imageNum.setText("(" + imageNum + ")");
        viewHolder.tvFolderName.setText(name);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Unchecks every folder before checking the tapped one, so exactly one folder
                    // stays checked. The whole list is redrawn because the row that was checked
                    // before may be anywhere.
                    for (LocalMediaFolder mediaFolder : folders) {
                        mediaFolder.setChecked(false);
                    }
                    folder.setChecked(true);
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(folder.getName(), folder.getMediaList());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        TextView tvFolderName;
        TextView imageNum;
        TextView tvSign;

        ViewHolder(View view) {
            super(view);
            firstImage = (ImageView) view.findViewById(R.id.first_image);
            tvFolderName = (TextView) view.findViewById(R.id.tv_folder_name);
            imageNum = (TextView) view.findViewById(R.id.image_num);
            tvSign = (TextView) view.findViewById(R.id.tv_sign);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Gets the tapped folder's name and its media list as stored in the folder.
         */
        void onItemClick(String folderName, List<LocalMedia> images);
    }
}
