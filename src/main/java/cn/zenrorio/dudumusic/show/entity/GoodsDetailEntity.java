/*
 * Wraps an order's goods detail, whose full screen list Gson reads from the full_screen key.
 */
package cn.zenrorio.dudumusic.show.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetailEntity {


    /**
     * If the key is absent from the JSON, the list stays null.
     */
    @SerializedName("full_screen")
    private List<OccupyScreenEntity> fullScreen;

    public List<OccupyScreenEntity> getFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(List<OccupyScreenEntity> fullScreen) {
        this.fullScreen = fullScreen;
    }
}
