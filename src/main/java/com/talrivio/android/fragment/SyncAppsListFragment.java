/*
 * Shows apps, given as package names in the fragment arguments, as a paged checkbox list so a
 * subset can be picked and downloaded to the device. The fragment owns the selection list and the
 * sync and select-all widgets that the listeners update, and builds SyncAppsAdapter once its
 * activity exists. Pages of 20 names are fetched by SyncAppsListLoader. The page total lives in
 * the static totalPages, shared by every instance and reset when the view is destroyed.
 */
package com.talrivio.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.talrivio.android.R;
import com.talrivio.android.base.AdapterCallbacks;
import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import me.beldavia.json.ConfigNode;
import me.beldavia.json.JsonException;
import me.beldavia.json.JsonObject;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.utility.Analytics;

public class SyncAppsListFragment extends BaseListFragment {
    public static int page;
    ArrayList<String> packageNames;
    /**
     * Shared selection state. It starts empty so listeners can call size and contains before any
     * load, and selectAll swaps in a new list object.
     */
    List<AppListItemProto.AppListItem> selectedApps = new ArrayList<AppListItemProto.AppListItem>();
    CheckBox checkAll;
    Button syncButton;
    protected SyncAppsAdapter adapter;
    protected int iconSize;
    /**
     * Cached page total; 0 means not yet known. It is package-visible so the loader can set it and
     * the adapter can clear it.
     */
    static int totalPages;
    private String userId;
    private AppActionHelper statusHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackPage(getActivity(), "myapps_sync_download");
        Bundle args = getArguments();
        // getArguments must be non-null here, so the fragment has to be created with arguments
        // holding packageNames and userId.
        packageNames = args.getStringArrayList("packageNames");
        userId = args.getString("userId");
        iconSize = getResources().getDimensionPixelSize(R.dimen.global_icon_small_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.myapps_fragment_sync_list, container, false);
        syncButton = (Button) view.findViewById(R.id.sync_btn);
        // Disabled at start because nothing is selected; the click listeners enable it.
        syncButton.setEnabled(false);
        syncButton.setText(getString(R.string.sync_btn_sync));
        syncButton.setOnClickListener(new SyncButtonClickListener(this));

        checkAll = (CheckBox) view.findViewById(R.id.batch_check);
        // INVISIBLE keeps the box's layout space until getView makes it visible.
        checkAll.setVisibility(View.INVISIBLE);
        checkAll.setOnClickListener(new SyncCheckAllClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        statusHelper = AppActionHelper.forActivity(getActivity());
        final ListView listView = getListView();
        // The footer is added before setListAdapter, as older ListView versions require for
        // footers.
        listView.addFooterView(footerView);
        // An existing adapter is reused when the view is rebuilt, so its loaded items are kept.
        if (adapter == null) {
            adapter = new SyncAppsAdapter(this, getActivity(), new AdapterCallbacks(this));
        }
        setListAdapter(adapter);
        // The adapter doubles as the scroll listener, which its base class implements.
        listView.setOnScrollListener(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(getString(R.string.sync_btn_sync_to_local));
        setLoading(false);
        if (adapter != null) {
            // Redraws so the checkboxes match selectedApps on return to the screen.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // Resets the shared static total so the next instance computes it again from its own
            // names.
            SyncAppsAdapter.clearCache();
        }
    }

    @Override
    protected final void refresh() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    @Override
    protected final void onRetry(int page) {
        if (adapter != null) {
            SyncAppsAdapter.clearCache();
        }
    }

    @Override
    public final String getTitle() {
        return getTitleText(page);
    }

    /**
     * Example: 45 names give 45 / 20 = 2, plus 1 for the remainder of 5, so 3 pages. A nonzero
     * total is cached in static totalPages, and SyncAppsListLoader overwrites it with the server's
     * count. A total of 0 is recomputed on every call.
     */
    protected final int getPageCount() {
        if (totalPages == 0) {
            int pageCount = 0;
            if (packageNames != null) {
                pageCount = packageNames.size() / 20;
                if (packageNames.size() % 20 > 0) {
                    pageCount++;
                }
            }
            totalPages = pageCount;
        }
        return totalPages;
    }


    protected final Loader<List<AppListItemProto.AppListItem>> createLoader(List<String> jsonArray, int pagination, int pageCount) {
        return new SyncAppsListLoader(getActivity(), jsonArray, pagination, pageCount);
    }

    /**
     * Builds a JSON array with one object per package name in the half-open range from to end. It
     * returns null for a null list or when the JSON library throws. Example: from 20 and end 25
     * give five objects, each keyed interName.
     */
    static ConfigNode buildJsonArray(List<String> packageNames, int from, int end) {
        if (packageNames == null) {
            return null;
        }
        ConfigNode array = null;
        try {
            array = new ConfigNode();
            for (int i = from; i < end; i++) {
                String packageName = packageNames.get(i);
                JsonObject object = new JsonObject();
                object.put("interName", (Object) packageName);
                array.put(object);
            }
        } catch (JsonException e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }


}
