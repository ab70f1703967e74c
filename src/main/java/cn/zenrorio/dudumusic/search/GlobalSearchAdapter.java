package cn.zenrorio.dudumusic.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.domain.SearchDomain;
import cn.zenrorio.dudumusic.utils.SPUtils;

/**
 * Words under the search field: the server's suggestions for the typed text, or the saved search
 * history while the field is empty.
 */
public class GlobalSearchAdapter extends BaseAdapter {

    private Context context;
    private List<SearchDomain> list;
    /** the search screen hosting the list; null when the list sits in a home page view */
    private Activity activity;

    public GlobalSearchAdapter(Context context, List<SearchDomain> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    public void initList(List<SearchDomain> list) {
        this.list = list;
    }

    /**
     * An empty text shows the saved history again; any other text keeps the words that contain
     * it.
     */
    public void performFiltering(CharSequence prefix) {
        if (prefix == null || prefix.toString().trim().length() == 0) {
            list = SPUtils.initSearchHistory(context);
            return;
        }
        List<SearchDomain> filtered = new ArrayList<>();
        if (list != null) {
            for (SearchDomain item : list) {
                if (item.getName() != null && item.getName().contains(prefix.toString().trim())) {
                    filtered.add(item);
                }
            }
        }
        list = filtered;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SearchDomain getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_global_search, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.item_global_search_name);
        name.setText(list.get(position).getName());
        return convertView;
    }
}
