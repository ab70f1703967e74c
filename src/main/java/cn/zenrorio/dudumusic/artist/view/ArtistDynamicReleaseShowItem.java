/*
 * A selectable card for one show-time activity, used when choosing what to attach to a release. It
 * inflates its layout into itself; initData fills in the date and address through
 * ArtistViewManager and then forces the unselected look. setStatusSelected and setStatusUnSelected
 * switch between green and grey styling, and getActivityId reports which entity the card holds.
 */
package cn.zenrorio.dudumusic.artist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.domain.HuoDongBean;

public class ArtistDynamicReleaseShowItem extends LinearLayout {

    /**
     * Starts as true so that the first setStatusUnSelected call from initData passes its guard and
     * actually applies the grey styling.
     */
    private boolean isSelected = true;

    private TextView tvShowTimeDate;
    private TextView tvShowTimeAddress;
    private TextView tvShow;
    private TextView tvTime;

    private HuoDongBean activityEntity;
    private View blockRight;
    private View blockRoot;


    public ArtistDynamicReleaseShowItem(Context context) {
        super(context);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_artist_dynamic_showtime_forrelease, this);
        tvShowTimeDate = (TextView) findViewById(R.id.artist_dynamic_item_showtime_date);
        tvShowTimeAddress = (TextView) findViewById(R.id.artist_dynamic_item_showtime_address);
        tvShow = (TextView) findViewById(R.id.artist_dynamic_item_showtime_tvshow);
        tvTime = (TextView) findViewById(R.id.artist_dynamic_item_showtime_tvtime);
        blockRight = findViewById(R.id.artist_dynamic_item_showtime_rightblock);
        blockRoot = findViewById(R.id.artist_dynamic_item_showtime_root);
    }

    public void initData(HuoDongBean activityEntity) {
        this.activityEntity = activityEntity;
        // Only the date and address views are passed in; the nulls leave the other slots of
        // setShowTimeData empty.
        ArtistViewManager.setShowTimeData(null, activityEntity, this, tvShowTimeDate, tvShowTimeAddress, null, null);

        setStatusUnSelected();
    }

    public void setStatusSelected() {
        // Returns early when already selected, so repeated calls do not reapply colours and
        // backgrounds.
        if (isSelected) return;
        isSelected = true;
        tvShow.setTextColor(getResources().getColor(R.color.artist_tab_title));
        tvTime.setTextColor(getResources().getColor(R.color.artist_tab_title));
        blockRight.setBackgroundColor(getResources().getColor(R.color.artist_tab_title));
        blockRoot.setBackgroundResource(R.drawable.artist_dynamic_rim_green);
    }

    public void setStatusUnSelected() {
        if (!isSelected) return;
        isSelected = false;
        tvShow.setTextColor(getResources().getColor(R.color.normal_light_gray));
        tvTime.setTextColor(getResources().getColor(R.color.normal_light_gray));
        blockRight.setBackgroundColor(getResources().getColor(R.color.normal_light_gray));
        blockRoot.setBackgroundResource(R.drawable.card_rim_gray);
    }

    /**
     * Overrides View.isSelected to report this card's own flag rather than the view's selected
     * state, which setSelected would change.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public String getActivityId() {
        // Returns an empty string when initData has not bound an entity yet.
        if (activityEntity == null) return "";
        return activityEntity.get_id();
    }

    private void initListener() {

    }
}
