package cn.zenrorio.dudumusic.ui.widget.mediaSelect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.zenrorio.dudumusic.ui.widget.mediaSelect.adapter.FolderAdapter;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMediaFolder;

/**
 * The drop-down list of media folders under the picker's title. Each folder shows how many of
 * the chosen items lie in it.
 */
public class FolderPopWindow extends PopupWindow {
    private final FolderAdapter adapter;
    private TextView pictureTitleView;

    public FolderPopWindow(Context context) {
        super(context);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FolderAdapter(context);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The title that names the folder shown; kept for the host to update. */
    public void setPictureTitleView(TextView pictureTitleView) {
        this.pictureTitleView = pictureTitleView;
    }

    public void setOnItemClickListener(FolderAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
    }

    /** Recounts, per folder, the chosen items whose files lie in it. */
    public void notifyDataCheckedStatus(List<LocalMedia> selectImages) {
        List<LocalMediaFolder> folders = adapter.getFolderData();
        if (folders == null) {
            return;
        }
        for (LocalMediaFolder folder : folders) {
            int num = 0;
            for (LocalMedia media : folder.getMediaList()) {
                for (LocalMedia selected : selectImages) {
                    if (media.getPath() != null && media.getPath().equals(selected.getPath())) {
                        num++;
                        break;
                    }
                }
            }
            folder.setCheckedNum(num);
        }
        adapter.notifyDataSetChanged();
    }
}
