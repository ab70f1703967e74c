package cn.zenrorio.dudumusic.common.entity;

/**
 * A folder of the phone's album: its path, how many files, the first picture for its cover and its name.
 */
public class AlbumInfo {

    private String pathName;
    private int fileCount;
    private String firstImagePath;
    private String folderName;

    public AlbumInfo(String pathName, int fileCount, String firstImagePath, String folderName) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
        this.folderName = folderName;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public String getFolderName() {
        return folderName;
    }
}
