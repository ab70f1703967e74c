/*
 * A plain holder for artist info with one derived field: niceCount follows the size of the nice
 * list whenever a non-null list is set.
 */
package cn.zenrorio.dudumusic.homepage.entity;

import java.util.List;

public class HomePageArtistInfoEntity {


    private List<String> nice;
    private int sex;
    private int niceCount;
    private boolean isArtist;

    public List<String> getNice() {
        return nice;
    }

    public void setNice(List<String> nice) {
        this.nice = nice;
        // A null list leaves niceCount as it was. A later setNiceCount can also make the count
        // differ from the list. For example, setNice with three names sets the count to 3.
        if (nice != null)
        setNiceCount(nice.size());
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getNiceCount() {
        return niceCount;
    }

    public void setNiceCount(int niceCount) {
        this.niceCount = niceCount;
    }

    public boolean isArtist() {
        return isArtist;
    }

    public void setArtist(boolean artist) {
        isArtist = artist;
    }
}
