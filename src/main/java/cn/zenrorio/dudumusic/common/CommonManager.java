/*
 * Static helpers with no shared state that report a sale registration, prepare launch-screen
 * entries by queueing downloads for missing images, and merge top and ordinary comments. They also
 * open the user home, camera, photo editor and web view screens. Most of the code builds local
 * media albums. MediaStore queries give image and video lists newest first, getAllImageAndAllVideo
 * merges them by modification time, getFolderByFileList groups them into folders behind an
 * aggregate entry at index 0, and getAlbumPhotoInfoListByFolder picks one folder's items back out.
 */
package cn.zenrorio.dudumusic.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.yiren.UserHomeActivity;
import cn.zenrorio.dudumusic.common.entity.AlbumInfo;
import cn.zenrorio.dudumusic.common.entity.AlbumPhotoInfo;
import cn.zenrorio.dudumusic.common.entity.DownloadEntity;
import cn.zenrorio.dudumusic.common.manager.DownloadManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.domain.CommentInfo;
import cn.zenrorio.dudumusic.domain.LaunchingDomain;
import cn.zenrorio.dudumusic.domain.NewCommentInfo;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.zero.magicshow.MagicShowManager;
import com.zero.magicshow.common.callback.OnCompentFinishedListener;
import com.zero.magicshow.common.entity.MagicShowResultEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CommonManager {

    /**
     * 上报注册
     */
    public static void reportSaleRegister(Activity context, String id) {
        HttpImpls.saleReport(context, id, "register", null);
    }

    /**
     * 处理启动屏背景图片
     */
    public static void handlerLauncherData(List<LaunchingDomain> list) {
        // A null or empty list is returned from unchanged.
        if(list == null || list.size() == 0) {
            return;
        }
        // Entries to drop are collected first, because removing from list inside its own for-each
        // loop would throw ConcurrentModificationException.
        List<LaunchingDomain> removeList = new ArrayList<>();
        for(LaunchingDomain model: list){
            // Only resource type 2 is handled; every other type stays in the list untouched.
            switch (model.getResourceType()){
                case 2:
                    // The local file name is derived from the resource URL, so a later call with
                    // the same URL checks the same path and finds the finished download.
                    String fileName = SyncCommonLocalLoadImage.getBase64Url(model.getResourceUrl());
                    if(!FileUtil.isExist(fileName)){
                        MyLogUtil.e("HongLi", "开始去下载:" + model.getResourceUrl());
                        // An entry whose file is not on disk yet is left out of this launch and
                        // queued for download with its md5; e.g. two type-2 entries, one cached
                        // and one not, leave only the cached one, with its local path set.
                        removeList.add(model);
                        DownloadManager.getInstance().addDownloadTask(new DownloadEntity(model.getResourceUrl(), fileName, model.getMd5()));
                    }else{
                        model.setLocalResourceUrl(fileName);
                    }
                    break;
                default:
                    break;
            }
        }
        list.removeAll(removeList);
    }

    public static void showNotWiFiTip(){
        // The application context is used for the toast, so this works without an activity at
        // hand.
        if(!BaseUtil.isWiFiConnected()){
            ViewUtil.showToast(DNApplication.getMainApplication(), DNApplication.getMainApplication().getResources().getString(R.string.not_wifi_tip));
        }
    }

    public static boolean isBind(String mobile) {
        // Null or empty, or a value that is just an asterisk after trimming, counts as not bound;
        // e.g. " * " gives false and "123" gives true.
        return !StringUtil.isEmpty(mobile) && !mobile.trim().equals("*");
    }

    /**
     * Returns top comments first, each marked top, then the ordinary comments minus any that share
     * an _id with a top comment; null info gives an empty list, never null.
     */
    public static List<CommentInfo> getAllCommentList(NewCommentInfo info) {
        List<CommentInfo> allCommentList = new ArrayList<>();
        if(info == null) {
            return allCommentList;
        }
        List<CommentInfo> comments = info.getComments();
        List<CommentInfo> fixedTopList = info.getTopComments();
        if(fixedTopList != null) {
            if(comments != null) {
                List<CommentInfo> removeList = new ArrayList<>();
                for (CommentInfo fixedComment : comments) {
                    boolean contains = false;
                    for(CommentInfo fixedTopComment: fixedTopList){
                        // Matching is by _id equality, so every ordinary comment needs a non-null
                        // _id here.
                        if (fixedComment.get_id().equals(fixedTopComment.get_id())) {
                            contains = true;
                            break;
                        }
                    }
                    if(contains){
                        removeList.add(fixedComment);
                    }
                }
                // Removal happens after the scan so comments is not changed while it is being
                // iterated.
                comments.removeAll(removeList);
            }
            for(CommentInfo comment: fixedTopList){
                // The flag is set on the top list's own objects before they are added to the
                // result.
                comment.setTop(true);
            }
            allCommentList.addAll(fixedTopList);
        }
        // Without a top list, the ordinary comments are added unfiltered.
        if(comments != null) {
            allCommentList.addAll(comments);
        }
        return allCommentList;
    }

    public static void jumpToUserHome(Context context, String token) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomeActivity.class);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    public static void openEditPage(Activity activity, String filePath, final AlbumEditEndListener editEndListener){
        // A null activity returns without opening anything, and the listener is never called.
        if(activity == null) return;
        MagicShowManager.getInstance().openEdit(activity, filePath, new OnCompentFinishedListener() {
            @Override
            public void onCompentFinished(MagicShowResultEntity entity) {
                // editEndListener must be non-null; it receives the result file path and angle
                // from the editor.
                editEndListener.onEditEnd(entity.getFilePath(), entity.getAngle());
            }
        });
    }

    public static void openCameraPage(Activity activity, final AlbumEditEndListener editEndListener){
        if(activity == null) return;
        MagicShowManager.getInstance().openCamera(activity, new OnCompentFinishedListener() {
            @Override
            public void onCompentFinished(MagicShowResultEntity entity) {
                // Same hand-off as the edit page: the captured file's path and angle go to
                // editEndListener, which must be non-null.
                editEndListener.onEditEnd(entity.getFilePath(), entity.getAngle());
            }
        });
    }

    /**
     * 获取混合的数据
     */
    public static ArrayList<AlbumPhotoInfo> getAllImageAndAllVideo(Context context){
        ArrayList<AlbumPhotoInfo> allImageFileByContentProvider = CommonManager.getAllImageFileByContentProvider(context);
        ArrayList<AlbumPhotoInfo> allVideoFileByContentProvider = CommonManager.getAllVideoFileByContentProvider(context);
        // A null list counts as zero items, so the loop runs once per item across both lists.
        int imageCount = allImageFileByContentProvider != null ? allImageFileByContentProvider.size() : 0;
        int videoCount = allVideoFileByContentProvider != null ? allVideoFileByContentProvider.size() : 0;
        int sumCount = imageCount + videoCount;
        int imageIndex = 0;
        int videoIndex = 0;
        // Both lists come newest first (read backwards over a cursor sorted by DATE_MODIFIED), so
        // this two-pointer merge keeps the combined list newest first.
        AlbumPhotoInfo image = getPhotoInfoFromList(allImageFileByContentProvider, imageIndex);
        AlbumPhotoInfo video = getPhotoInfoFromList(allVideoFileByContentProvider, videoIndex);
        ArrayList<AlbumPhotoInfo> result = new ArrayList<>();
        for(int index = 0; index < sumCount; index ++) {
            if(image != null && video != null) {
                // On equal times the video goes first; e.g. images at 300 and 100 with videos at
                // 200 and 100 give image 300, video 200, video 100, image 100.
                if(image.getModifiedTime() > video.getModifiedTime()) {
                    result.add(image);
                    image = getPhotoInfoFromList(allImageFileByContentProvider, ++imageIndex);
                }else{
                    result.add(video);
                    video = getPhotoInfoFromList(allVideoFileByContentProvider, ++videoIndex);
                }
            }else if(image != null) {
                result.add(image);
                image = getPhotoInfoFromList(allImageFileByContentProvider, ++imageIndex);
            }else if(video != null){
                result.add(video);
                video = getPhotoInfoFromList(allVideoFileByContentProvider, ++videoIndex);
            }
        }
        return result;
    }

    private static AlbumPhotoInfo getPhotoInfoFromList(ArrayList<AlbumPhotoInfo> list, int index) {
        // A null list or an index past the end gives null, which the merge loop treats as that
        // list being exhausted.
        if(list == null || list.size() <= index) {
            return null;
        }
        return list.get(index);
    }

    /**
     * 通过相册图片列表，获取相册文件夹目录列表
     *
     * @param allPhotoList 本地所有图片列表
     * @return 本地文件夹列表
     */
    public static ArrayList<AlbumInfo> getFolderByFileList(Context context, ArrayList<AlbumPhotoInfo> allPhotoList) {
        // Returns null, not an empty list, for a null context or no photos.
        if(allPhotoList == null || allPhotoList.size() == 0 || context == null) {
            return null;
        }
        HashSet<String> mIndirs = new HashSet<String>();
        ArrayList<AlbumInfo> list = new ArrayList<AlbumInfo>();
        for(AlbumPhotoInfo model: allPhotoList) {
            // Folder keys are lower-cased, so paths that differ only in case count as one folder;
            // the first photo seen in it decides the album's real path and name.
            String dirPath = FileUtil.getFolderPathByFilePath(model.getPhotoPath()).toLowerCase();
            if(mIndirs.contains(dirPath)) {
                continue;
            }
            File parentFile = new File(model.getPhotoPath()).getParentFile();
            String dirPathModel = parentFile.getAbsolutePath();
            // Count and cover come from listing the folder on disk, not from allPhotoList, so they
            // reflect the folder's current files.
            AlbumInfo albumInfo = new AlbumInfo(dirPathModel, getImageCount(parentFile), getFirstImagePath(parentFile), parentFile.getName());
            list.add(albumInfo);
            mIndirs.add(dirPath);
        }
        // Puts the aggregate entry at index 0 ahead of the folders.
        addAllItemIntoAlbumList(list, context);
        mIndirs.clear();
        return list;
    }

    /**
     * 通过单个相册文件列表，获取其中图片列表
     */
    public static void getAlbumPhotoInfoListByFolder(ArrayList<AlbumPhotoInfo> allPhotoList, String folderPath, ArrayList<AlbumPhotoInfo> list) {
        // Matches are appended to the caller's list, which is not cleared first, so any earlier
        // contents stay.
        if(StringUtil.isEmpty(folderPath) || allPhotoList == null || allPhotoList.size() == 0) {
            return;
        }
        for(AlbumPhotoInfo model: allPhotoList) {
            // Folder paths are compared case-insensitively, matching the lower-cased keys used by
            // getFolderByFileList.
            if(folderPath.toLowerCase().equals(FileUtil.getFolderPathByFilePath(model.getPhotoPath()).toLowerCase())) {
                // Files deleted since the scan are left out.
                if(FileUtil.isExist(model.getPhotoPath())) {
                    list.add(model);
                }
            }
        }
    }

    /**
     * 通过MediaContent来获取所有的文件列表，生成相册文件夹列表
     */
    public static ArrayList<AlbumInfo> getAllImageInfoByContentProvider(Context context) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // Only the file path column is projected, read below as column 0; rows come back in
        // ascending DATE_MODIFIED order.
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        ArrayList<AlbumInfo> list = null;
        if (mCursor != null) {
            // Walking from the last row backwards visits the newest images first, so folders are
            // listed by their most recent image.
            if(mCursor.moveToLast()) {
                HashSet<String> mIndirs = new HashSet<String>();
                list = new ArrayList<AlbumInfo>();
                do {
                    String path = mCursor.getString(0);
                    File parentFile = new File(path).getParentFile();
                    String dirPath = parentFile.getAbsolutePath();
                    boolean isExist = FileUtil.isExist(path);
                    // Each folder is added once; a row whose file is missing is skipped without
                    // claiming its folder, so a later existing file in that folder can still add
                    // it.
                    if(mIndirs.contains(dirPath) || !isExist) {
                        continue;
                    }
                    // Image count and cover path come from listing the folder on disk, not from
                    // the rows of this query.
                    AlbumInfo albumInfo = new AlbumInfo(dirPath, CommonManager.getImageCount(parentFile), CommonManager.getFirstImagePath(parentFile), parentFile.getName());
                    list.add(albumInfo);
                    mIndirs.add(dirPath);
                }while (mCursor.moveToPrevious());
            }
            mCursor.close();
            filterFolder(list);
            addAllItemIntoAlbumList(list, context);
        }
        // Null when the query returns no cursor or no rows; otherwise the aggregate entry sits at
        // index 0.
        return list;
    }

    /**
     * 获取ContentProvider中所有File文件
     */
    public static ArrayList<AlbumPhotoInfo> getAllImageFileByContentProvider(Context context) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // Projects the path and modification time, read below by column index 0 and 1.
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
        ArrayList<AlbumPhotoInfo> list = null;
        if (mCursor != null) {
            if(mCursor.moveToLast()) {
                list = new ArrayList<AlbumPhotoInfo>();
                do {
                    String path = mCursor.getString(0);
                    // DATE_MODIFIED is read as an int count of seconds; this value drives the
                    // merge order in getAllImageAndAllVideo.
                    int modifiedTime = mCursor.getInt(1);
                    boolean isExist = FileUtil.isExist(path);
                    // Keeps only paths that BaseUtil.isImage accepts, that exist on disk and that
                    // do not contain the app's own package name.
                    if(BaseUtil.isImage(path) && isExist && !path.contains("cn.zenrorio.dudumusic")) {
                        AlbumPhotoInfo albumPhotoInfo = new AlbumPhotoInfo(true, path, modifiedTime);
                        list.add(albumPhotoInfo);
                    }
                }while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        // Null when the query returns no cursor or no rows, which callers such as
        // getAllImageAndAllVideo treat as zero items.
        return list;
    }

    /**
     * 通过MediaContent来获取所有的文件列表，生成相册文件夹列表
     */
    public static ArrayList<AlbumInfo> getAllVideoInfoByContentProvider(Context context) {
        Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor mCursor = mContentResolver.query(mVideoUri, new String[]{MediaStore.Video.Media.DATA},
                MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED);
        ArrayList<AlbumInfo> list = null;
        if (mCursor != null) {
            // As with images, rows are walked newest first, so each video folder is entered at its
            // most recently modified video.
            if(mCursor.moveToLast()) {
                HashSet<String> mIndirs = new HashSet<String>();
                list = new ArrayList<AlbumInfo>();
                do {
                    String path = mCursor.getString(0);
                    File parentFile = new File(path).getParentFile();
                    String dirPath = parentFile.getAbsolutePath();
                    boolean isExist = FileUtil.isExist(path);
                    if(mIndirs.contains(dirPath) || !isExist) {
                        continue;
                    }
                    // Uses the video count and the last video in the folder listing instead of the
                    // image ones.
                    AlbumInfo albumInfo = new AlbumInfo(dirPath, CommonManager.getVideoCount(parentFile), CommonManager.getFirstVideoPath(parentFile), parentFile.getName());
                    list.add(albumInfo);
                    mIndirs.add(dirPath);
                }while (mCursor.moveToPrevious());
            }
            mCursor.close();
            filterFolder(list);
            addAllItemIntoAlbumList(list, context);
        }
        return list;
    }

    /**
     * 查询ContentProvider中所有Video
     */
    public static ArrayList<AlbumPhotoInfo> getAllVideoFileByContentProvider(Context context) {
        Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // Projects path, modification time and duration, read below as columns 0, 1 and 2.
        Cursor mCursor = mContentResolver.query(mVideoUri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION},
                MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=? or " + MediaStore.Video.Media.MIME_TYPE + "=?",
                new String[]{"video/mp4"}, MediaStore.Video.Media.DATE_MODIFIED);
        ArrayList<AlbumPhotoInfo> list = null;
        if (mCursor != null) {
            if(mCursor.moveToLast()) {
                list = new ArrayList<AlbumPhotoInfo>();
                do {
                    String path = mCursor.getString(0);
                    int modifiedTime = mCursor.getInt(1);
                    int duration = mCursor.getInt(2);
                    boolean isExist = FileUtil.isExist(path);
                    // MediaStore duration is in milliseconds; integer division keeps whole
                    // seconds, e.g. 90500 becomes 90.
                    duration /= 1000;
                    // Same filter as for images, but with BaseUtil.isVideo deciding the file type.
                    if(BaseUtil.isVideo(path) && isExist && !path.contains("cn.zenrorio.dudumusic")) {
                        AlbumPhotoInfo albumPhotoInfo = new AlbumPhotoInfo(false, path, modifiedTime, duration);
                        list.add(albumPhotoInfo);
                    }
                }while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return list;
    }

    private static void filterFolder(ArrayList<AlbumInfo> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        ArrayList<AlbumInfo> tmpList = new ArrayList<>();
        for(AlbumInfo model: list) {
            tmpList.add(model);
        }
        list.clear();
        list.addAll(tmpList);
    }

    private static boolean containsFolder(ArrayList<AlbumInfo> list, String folderName) {
        if(list == null || list.size() == 0) {
            return false;
        }
        for(AlbumInfo model: list) {
            if(model.getFolderName().equalsIgnoreCase(folderName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取本地所有图片列表
     */
    public static ArrayList<AlbumPhotoInfo> getAllPhotoInfoList(ArrayList<AlbumInfo> allFolderList) {
        // Always returns a list, empty for null or empty input.
        ArrayList<AlbumPhotoInfo> list = new ArrayList<>();
        if(allFolderList == null || allFolderList.size() == 0) {
            return list;
        }
        for(AlbumInfo model: allFolderList) {
            // Each folder is listed from disk, so items carry modified time 0 and keep only the
            // folder listing's order.
            list.addAll(CommonManager.getPhotoInfoListByFolder(model.getPathName()));
        }
        return list;
    }

    /**
     * Lists one folder directly on disk, without subfolders, turning each image or video file into
     * an item with modified time 0; an empty path or a failed listing gives an empty list.
     */
    public static ArrayList<AlbumPhotoInfo> getPhotoInfoListByFolder(String path) {
        ArrayList<AlbumPhotoInfo> list = new ArrayList<>();
        if(StringUtil.isEmpty(path)) {
            return list;
        }
        File file = new File(path);
        File[] files = file.listFiles();
        if(files == null) {
            return list;
        }
        // Index files.length - i - 1 walks the array from its last element to its first, reversing
        // whatever order listFiles returned.
        for (int i = 0; i < files.length; i++) {
            if (files[files.length - i - 1].isFile() && BaseUtil.isImage(files[files.length - i - 1].getAbsolutePath())) {
                AlbumPhotoInfo model = new AlbumPhotoInfo(true, files[files.length - i - 1].getAbsolutePath(), 0);
                list.add(model);
            }else if(files[files.length - i - 1].isFile() && BaseUtil.isVideo(files[files.length - i - 1].getAbsolutePath())){
                AlbumPhotoInfo model = new AlbumPhotoInfo(false, files[files.length - i - 1].getAbsolutePath(), 0);
                list.add(model);
            }
        }
        return list;
    }

    /**
     * 在相册的元素列表中，增加全部的
     */
    private static void addAllItemIntoAlbumList(ArrayList<AlbumInfo> list, Context context) {
        // A null list or context leaves the list without an aggregate entry.
        if(list == null || context == null) {
            return;
        }
        // firstIcon ends as the first non-empty cover in list order, and totalCount sums every
        // folder's file count; e.g. folders with 12 and 3 files give an aggregate entry of 15.
        String firstIcon = "";
        int totalCount = 0;
        for(AlbumInfo model: list) {
            totalCount += model.getFileCount();
            if(StringUtil.isEmpty(firstIcon) && !StringUtil.isEmpty(model.getFirstImagePath())) {
                firstIcon = model.getFirstImagePath();
            }
        }
        // The aggregate entry has an empty path and takes its name from the album_name string
        // resource.
        AlbumInfo allAlbumInfo = new AlbumInfo("", totalCount, firstIcon, context.getResources().getString(R.string.album_name));
        list.add(0, allAlbumInfo);
    }

    /**
     * 获取图片文件的数量
     */
    private static int getImageCount(File folder) {
        // listFiles gives null when the folder is not a directory or cannot be read, which counts
        // as 0; matching is by file name only.
        File[] files = folder.listFiles();
        if(files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (BaseUtil.isImage(file.getName())) {
                count++;
            }
        }
        return count;
    }

    private static String getFirstImagePath(File folder) {
        if(folder == null) {
            return null;
        }
        File[] files = folder.listFiles();
        if(files == null || files.length == 0) {
            return null;
        }
        // Scans from the end of the listing and returns the first image found, or null when there
        // is none.
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (BaseUtil.isImage(file.getName())) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Same counting as getImageCount, with BaseUtil.isVideo deciding which names match.
     */
    private static int getVideoCount(File folder) {
        File[] files = folder.listFiles();
        if(files == null) {
            return 0;
        }
        int count = 0;
        for (File file : files) {
            if (BaseUtil.isVideo(file.getName())) {
                count++;
            }
        }
        return count;
    }

    private static String getFirstVideoPath(File folder) {
        if(folder == null) {
            return null;
        }
        File[] files = folder.listFiles();
        if(files == null) {
            return null;
        }
        // Scans from the end of the listing for the first video name; an empty listing skips the
        // loop and gives null.
        for (int i = files.length - 1; i >= 0; i--) {
            if (BaseUtil.isVideo(files[i].getName())) {
                return files[i].getAbsolutePath();
            }
        }
        return null;
    }

    public static void jumpToComWebView(Context context, String webUrl, String title, HomePageBannerEntity bannerInfo) {
        // Opens WebViewActivity with the URL, title and banner object as extras.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("webViewBannerInfo", bannerInfo);
        intent.putExtra("webViewPalanceInfo", bannerInfo);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Only the palace entity is put in the intent; the banner argument is not passed on.
     */
    public static void jumpToComWebView(Context context, String webUrl, String title, HomePageBannerEntity bannerInfo, HomePagePalaceEntity palanceInfo) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", webUrl);
        intent.putExtra("webViewPalanceInfo", palanceInfo);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void welcomeJumpToWebView(Context context, String url, String title, String is_must_login) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The is_must_login value travels under the extra key welcomeactivity.
        intent.putExtra("welcomeactivity", is_must_login);
        context.startActivity(intent);
    }

    public static void welcomeJumpToWebView(Context context, String url, String title, String shareType, boolean isShare, String shareImage,String id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // The share flag, image and type plus the id are passed as extras next to the URL and
        // title.
        intent.putExtra("needShare", isShare);
        intent.putExtra("shareImage", shareImage);
        intent.putExtra("shareType", shareType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void duMoneyJumpToWebView(Context context, String url, String title) {
        // Passes only the URL and title, with no banner or share extras.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
