/*
 * Keeps nearby and results apart and rebuilds the inherited items from them in replaceItems: the
 * nearby places that match the key, then the server results, which are shown only while a key is
 * set. The count is items plus two, with position 0 the header slot and the last position the
 * footer slot, so place rows map to items at position minus one. highlightMatches only stores the
 * key, so replaceItems must follow for the filter to apply. Taps also subtract the ListView's own
 * header views.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.RBaseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Rows of the place list: a header row (the load or search row, else the empty text), the
 * places, and a footer row that creates a place. While a search key is set the rows are the
 * nearby places matching it, then the server's results. In select mode a tapped place goes back
 * to the caller as JSON, else the place screen opens.
 */
class PoiListAdapter extends RBaseAdapter implements AdapterView.OnItemClickListener {
    private final PoiListFragment fragment;
    private final int htfType;
    private final boolean finishWithAnim;
    private final ArrayList nearby = new ArrayList();
    private final ArrayList results = new ArrayList();
    /**
     * Kept non-null, so highlight can call key.length() without a guard.
     */
    private String key = "";
    private View headerView;
    private View footerView;
    private View blankView;
    private View.OnClickListener footerClickListener;
    /**
     * Marks the chosen row; selectedName is compared only when no pid is selected.
     */
    private String selectedPid;
    private String selectedName;
    private boolean selectMode;

    PoiListAdapter(ArrayList list, View headerView, View footerView, Activity activity,
            PoiListFragment fragment, ListView listView, int htfType, boolean finishWithAnim) {
        super(list, headerView, footerView, activity, listView);
        this.fragment = fragment;
        this.htfType = htfType;
        this.finishWithAnim = finishWithAnim;
    }

    final void setFooterClickListener(View.OnClickListener listener) {
        footerClickListener = listener;
    }

    final void setSelectedPid(String pid) {
        selectedPid = pid;
    }

    final void setSelectedName(String name) {
        selectedName = name;
    }

    final void enableSelectMode(boolean enable) {
        selectMode = enable;
    }

    final boolean isSelectMode() {
        return selectMode;
    }

    final void setHeaderView(View view) {
        headerView = view;
    }

    final ArrayList getNearby() {
        return nearby;
    }

    final ArrayList getResults() {
        return results;
    }

    /** Without a key the list becomes the nearby places, with one the search results. */
    final void replaceItems(ArrayList list) {
        // Without a key, an empty list leaves nearby as it was, and results are always dropped.
        if (TextUtils.isEmpty(key)) {
            if (!list.isEmpty()) {
                nearby.clear();
                nearby.addAll(list);
            }
            results.clear();
        } else {
            results.clear();
            results.addAll(list);
        }
        // For example, with nearby "Cafe One" and "Park", key "Cafe" and one result C, items
        // becomes "Cafe One" then C.
        items.clear();
        for (Object o : nearby) {
            if (matches((PoiListFragment$PoiItemDataModel) o)) {
                items.add(o);
            }
        }
        if (!TextUtils.isEmpty(key)) {
            items.addAll(results);
        }
        notifyDataSetChanged();
    }

    final void highlightMatches(String key) {
        // Null becomes "", and nothing is redrawn here.
        this.key = key == null ? "" : key;
    }

    /** A new pull refresh starts the nearby list from scratch. */
    final void incrementLoadMoreCount() {
        // Only the source lists are cleared; items and the screen stay until the next
        // replaceItems.
        nearby.clear();
        results.clear();
    }

    private boolean matches(PoiListFragment$PoiItemDataModel model) {
        // Case-sensitive substring match on name or street; an empty key matches every place.
        return TextUtils.isEmpty(key) || (model.poiName != null && model.poiName.contains(key))
                || (model.streetName != null && model.streetName.contains(key));
    }

    @Override
    public int getCount() {
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer slots use the ignore type, so the list never recycles them as place
        // rows.
        return position == 0 || position == getCount() - 1 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The header slot shows headerView, else the fragment's empty view when no places are
        // shown, else a blank view made once.
        if (position == 0) {
            if (headerView != null) {
                return headerView;
            }
            if (items.isEmpty() && fragment.emptyView != null) {
                return fragment.emptyView;
            }
            if (blankView == null) {
                blankView = new View(activity);
            }
            return blankView;
        }
        if (position == getCount() - 1) {
            // Inflated once with the listener set at that moment; a later setFooterClickListener
            // does not reach an existing footer.
            if (footerView == null) {
                footerView = layoutInflater.inflate(R.layout.v5_0_1_poi_list_item, parent, false);
                ((TextView) footerView.findViewById(R.id.poi_list_item_name)).setText(R.string.create_poi);
                footerView.setOnClickListener(footerClickListener);
            }
            return footerView;
        }
        if (view == null) {
            view = layoutInflater.inflate(R.layout.v5_0_1_poi_list_item, parent, false);
        }
        PoiListFragment$PoiItemDataModel model = (PoiListFragment$PoiItemDataModel) items.get(position - 1);
        ((TextView) view.findViewById(R.id.poi_list_item_name)).setText(highlight(model.poiName));
        ((TextView) view.findViewById(R.id.poi_list_item_address)).setText(model.streetName);
        // The mark shows on a pid match, or on a name match when no pid is selected.
        view.findViewById(R.id.poi_list_item_icon).setVisibility(
                (model.pid != null && model.pid.equals(selectedPid)) || (selectedPid == null && model.poiName != null && model.poiName.equals(selectedName)) ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    private CharSequence highlight(String name) {
        // Only the first occurrence is coloured: for "Cafe Cafe" and key "Cafe", characters 0 to
        // 4.
        int start = name == null || TextUtils.isEmpty(key) ? -1 : name.indexOf(key);
        if (start < 0) {
            return name;
        }
        SpannableString s = new SpannableString(name);
        s.setSpan(new ForegroundColorSpan(0xff3b5998), start, start + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one ListView header, position 2 gives index 0; header and footer slots
        // fall outside the range and are ignored.
        int index = position - 1 - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= items.size()) {
            return;
        }
        PoiListFragment$PoiItemDataModel model = (PoiListFragment$PoiItemDataModel) items.get(index);
        if (selectMode) {
            JsonObject object = new JsonObject();
            object.put("lat", model.lat);
            object.put("lon", model.lon);
            object.put("poi_name", model.poiName);
            object.put("street_name", model.streetName);
            object.put("pid", model.pid);
            // The fragment's own fix goes back with the place as local_lat and local_lon.
            object.put("local_lat", fragment.latGps);
            object.put("local_lon", fragment.lonGps);
            Intent intent = new Intent();
            intent.putExtra("poiData", object.toJsonString());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            // The zoom transition applies only when finishWithAnim is set, and it is set after
            // finish.
            if (finishWithAnim) {
                activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        } else {
            // Outside select mode the place screen opens with 0 as its second argument.
            PoiFragment.startWithHtf(activity, model.pid, 0, model.lat, model.lon, model.need2Deflect,
                    model.poiName, htfType);
        }
    }
}
