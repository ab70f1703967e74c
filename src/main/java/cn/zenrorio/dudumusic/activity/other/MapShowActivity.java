package cn.zenrorio.dudumusic.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.OpenMapViewDialog;

/**
 * 地图页: the place's name and address (extras "name", "address"); its map button hands the
 * coordinates (extras "jingdu" = longitude, "weidu" = latitude, either may be missing) to a map app
 * through the program's OpenMapViewDialog.
 */
public class MapShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_show);
        ((TextView) findViewById(R.id.map_show_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.map_show_address)).setText(getIntent().getStringExtra("address"));
        findViewById(R.id.map_show_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String jingdu = getIntent().getStringExtra("jingdu");
        final String weidu = getIntent().getStringExtra("weidu");
        View open = findViewById(R.id.map_show_open);
        // Without both coordinates there is nothing to hand to a map app.
        open.setVisibility(jingdu == null || weidu == null ? View.GONE : View.VISIBLE);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OpenMapViewDialog(MapShowActivity.this, Double.parseDouble(weidu), Double.parseDouble(jingdu)).show();
            }
        });
    }
}
