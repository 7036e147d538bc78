/*
 * Builds the rows of a grouped list of app updates from a GroupedCursor. Section headers come from
 * a title array, and each update gets a card whose text, progress and action button follow the
 * cursor's status column. getView does all binding itself: bindView is empty and newView returns
 * null. Each row wires click listeners that reach back through this adapter's owner and activity
 * fields. The fragment's statusText and statusCodes decide which change log is expanded and how
 * many lines it shows. bindUpdateState draws the plain available-update state for several
 * statuses.
 */
package com.talrivio.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrivio.android.R;
import com.talrivio.android.base.GroupedCursor;
import com.talrivio.android.base.GroupedCursorAdapter;
import com.talrivio.android.base.CursorQuery;

import java.math.BigDecimal;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

final class UpdateListAdapter extends GroupedCursorAdapter
{
    /**
     * Fragment whose statusText, statusCodes, actionHelper and iconSize are read here and by the
     * row listeners through this adapter.
     */
    final UpdateFragment owner;
    /**
     * Activity used here for strings and by the listeners for analytics and download helper calls.
     */
    Activity activity;
    private String upToText;
    /**
     * Section titles, indexed by the value getHeaderIndex returns for a header position.
     */
    private String[] groupTitles;

    /**
     * The strings array becomes the header titles, so it needs an entry for every index
     * getHeaderIndex can return.
     */
    public UpdateListAdapter(UpdateFragment fragment, Activity activity, CursorQuery callbacks, String[] strings)
    {
        super(activity, callbacks);
        owner = fragment;
        this.activity = activity;
        upToText = activity.getResources().getString(R.string.up_to);
        groupTitles = strings;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor)
    {
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // While the fragment is detached, its inflater and resources are not touched. A recycled
        // view is returned as is, or a blank View, so the list still gets a non-null row.
        if (!owner.isAdded())
        {
            if (view == null)
            {
                view = new View(activity);
            }
        } else
        {
            int headerIndex = getHeaderIndex(i);
            // A non-negative index marks a header position. Headers are inflated fresh on each
            // call rather than recycled.
            if (headerIndex >= 0)
            {
                view = owner.getLayoutInflater(null).inflate(R.layout.home_group_header, null);
                ((TextView)view.findViewById(R.id.group_title)).setText(groupTitles[headerIndex]);
                // Headers in this list have no "more" link.
                view.findViewById(R.id.group_more).setVisibility(View.GONE);
                return view;
            }
            GroupedCursor cursor = getCursor();
            // If the cursor can't be moved to this position, the incoming view is returned
            // unchanged.
            if (cursor.moveToItem(i))
            {
                cursor.getString(9);
                cursor.getString(8);
                cursor.getInt(11);
                // Column indices are fixed by the query's projection. A change to its column order
                // must be mirrored here and in the byte-count reads further down.
                int status = cursor.getInt(7);
                int downloadId = cursor.getInt(10);
                String packageName = cursor.getString(6);
                String downloadUrl = cursor.getString(12);
                String signature = cursor.getString(13);
                String appName = cursor.getString(1);
                String iconUrl = cursor.getString(8);
                String oldVersion = cursor.getString(9);
                int oldVersionCode = cursor.getInt(11);
                String newVersion = cursor.getString(16);
                int newVersionCode = cursor.getInt(15);
                long fileSize = cursor.getLong(21);
                String apkSize = cursor.getString(23);
                int ignoredFlag = cursor.getInt(22);
                String updateTime = cursor.getString(25);
                String source = cursor.getString(4);
                int noDataUsage = cursor.getInt(26);
                String whatsNew = cursor.getString(24);
                String changeLog;
                AppDetailsProto.AppDetails appdetails;
                // The literal text "null" in any letter case counts as missing, as do null and
                // empty strings; all of these fall back to the no_whats_new string.
                if (whatsNew == null || whatsNew.length() == 0 || whatsNew.equalsIgnoreCase("null"))
                {
                    changeLog = owner.getString(R.string.no_whats_new);
                } else
                {
                    changeLog = whatsNew;
                }
                // These details are handed to the update and row click listeners built below.
                appdetails = new AppDetailsProto.AppDetails();
                appdetails.setId(packageName);
                appdetails.setDownloadURL(downloadUrl);
                appdetails.setIconURL(iconUrl);
                appdetails.setName(appName);
                appdetails.setVersion(newVersion);
                appdetails.setVersionCode(newVersionCode);
                appdetails.setApkSize(apkSize);
                appdetails.setSignature(signature);
                ItemViewHolder holder;
                // Rows built below get the layout resource id as their view id, and that id serves
                // as a marker. Only those rows are reused, so a recycled header view is replaced.
                if (view != null && view.getId() == R.layout.myapps_list_item_update2)
                {
                    holder = (ItemViewHolder)view.getTag();
                } else
                {
                    // The inflated row is wrapped in a LinearLayout so it can carry a right
                    // margin; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                    LinearLayout layout = new LinearLayout(owner.getActivity());
                    view = layout;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                    params.setMargins(0, 0, owner.getResources().getDimensionPixelSize(R.dimen.list_item_margin), 0);
                    layout.addView(owner.getLayoutInflater(null).inflate(R.layout.myapps_list_item_update2, null), params);
                    view.setId(R.layout.myapps_list_item_update2);
                    holder = new ItemViewHolder();
                    holder.appName = (TextView)view.findViewById(R.id.app_name);
                    holder.zeroSize = (TextView)view.findViewById(R.id.app_zero_size);
                    holder.appSize = (TextView)view.findViewById(R.id.app_size);
                    holder.icon = (ImageView)view.findViewById(R.id.app_icon);
                    holder.downingGroup = (LinearLayout)view.findViewById(R.id.downing_group);
                    holder.actionButton = (ImageView)view.findViewById(R.id.uninstall_btn);
                    holder.progressBar = (ProgressBar)view.findViewById(R.id.app_progress);
                    holder.totalCurrent = (TextView)view.findViewById(R.id.app_total_current);
                    holder.itemLayout = (LinearLayout)view.findViewById(R.id.item_layout);
                    holder.deleteButton = (ImageView)view.findViewById(R.id.delete_btn);
                    holder.percentText = (TextView)view.findViewById(R.id.download_percent);
                    holder.versionChange = (TextView)view.findViewById(R.id.app_version_change);
                    holder.popupButton = (ImageView)view.findViewById(R.id.app_popup);
                    holder.updateTime = (TextView)view.findViewById(R.id.app_update_time);
                    holder.changeLog = (TextView)view.findViewById(R.id.app_change_log);
                    holder.popLayout = (RelativeLayout)view.findViewById(R.id.item_layout_pop);
                    view.setTag(holder);
                }
                // The delete button is hidden on every bind, including recycled rows.
                holder.deleteButton.setVisibility(View.GONE);
                holder.appName.setText(appName);
                // A size of 0 or 1 byte hides the size label instead of showing a formatted size.
                if (fileSize > 1L)
                {
                    holder.appSize.setText(AppUtils.formatSize(fileSize));
                } else
                {
                    holder.appSize.setVisibility(View.GONE);
                }
                // When the old and new version names match, the version codes are added so the
                // change is visible. For example: 2.1(40), then the update_arrow text, then
                // 2.1(41).
                if (oldVersion != null && oldVersion.equals(newVersion))
                {
                    holder.versionChange.setText(oldVersion + "(" + oldVersionCode + ") " + activity.getString(R.string.update_arrow) + " " + newVersion + "(" + newVersionCode + ")");
                } else
                {
                    holder.versionChange.setText(oldVersion + " " + activity.getString(R.string.update_arrow) + " " + newVersion);
                }
                holder.updateTime.setText(updateTime);
                holder.changeLog.setText(changeLog);
                // The expand click is attached first and may be cleared again below when the log
                // turns out to be short.
                holder.popLayout.setOnClickListener(new ExpandToggleListener(this, packageName));
                // statusCodes caches the measured line count of each package's change log. Until a
                // count is cached, the count is measured after the text is laid out.
                if (owner.statusCodes.containsKey(packageName))
                {
                    int lineCount = ((Integer)owner.statusCodes.get(packageName)).intValue();
                    Log.e("MyAppsFragmentUpdate", "line count : " + lineCount);
                    // Only the package named in statusText is expanded to its full line count.
                    // Every other row is clamped to 2 lines and shows the more_show icon.
                    if (owner.statusText != null && owner.statusText.equals(packageName))
                    {
                        holder.changeLog.setMaxLines(lineCount);
                        holder.popupButton.setImageResource(R.drawable.more_hide);
                    } else
                    {
                        holder.changeLog.setMaxLines(2);
                        holder.popupButton.setImageResource(R.drawable.more_show);
                    }
                    // With two lines or fewer there is nothing to expand, so the icon is hidden
                    // and clicks on the expand area are dropped.
                    if (lineCount <= 2)
                    {
                        holder.popupButton.setVisibility(View.GONE);
                        holder.popLayout.setOnClickListener(null);
                    } else
                    {
                        holder.popupButton.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // line count is not known yet, measure it once the text is laid out
                    holder.changeLog.post(new LineCountMeasurer(this, holder.popLayout, holder.changeLog, holder.popupButton, packageName));
                }
                // The row click listener receives the row's ignored flag, name, package,
                // no-data-usage flag, status, download id, new version code, source, the details
                // and the position.
                holder.itemLayout.setOnClickListener(new UpdateRowClickListener(this, ignoredFlag, appName, packageName, noDataUsage, status, downloadId, newVersionCode, source, appdetails, i));
                owner.getImageLoader().displayImage("pkg://" + packageName, holder.icon, owner.iconSize, owner.iconSize);
                holder.appName.setText(appName);
                // Byte counts are read as int here. Column 21 is the same file size that was read
                // as a long above, now passed to formatProgress.
                int totalBytes = cursor.getInt(3);
                int currentBytes = cursor.getInt(2);
                int fileSizeInt = cursor.getInt(21);
                String percentText = "0%";
                // Percent is computed only when both counts are positive. For example, 512 of 2048
                // gives 25.0, shown as "25.00%" after rounding half up to two places (rounding
                // mode 4). Exactly 100 shows "100%" instead.
                if (currentBytes > 0 && totalBytes > 0)
                {
                    float percent = ((float)currentBytes / totalBytes) * 100F;
                    if (percent == 100F)
                    {
                        percentText = "100%";
                    } else
                    {
                        percentText = new BigDecimal(percent).setScale(2, 4).toString() + "%";
                    }
                }
                // These defaults are set on every bind because rows are recycled. The progress
                // text is shown again, any strike-through from a completed no-data-usage row is
                // removed, and the zero-size label is hidden.
                holder.percentText.setText(percentText);
                holder.totalCurrent.setVisibility(View.VISIBLE);
                holder.totalCurrent.setPaintFlags(holder.totalCurrent.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.zeroSize.setVisibility(View.GONE);
                Log.d("Current", "cc:  " + status);
                // Each case sets the visibility of the percent, progress, size and version views
                // itself. A status not listed keeps only the defaults above.
                switch (status)
                {
                // Statuses 100 and 160 share the downloading layout, but when noDataUsage is 1
                // they are drawn as an available update instead.
                case 100:
                case 160:
                    if (noDataUsage == 1)
                    {
                        bindUpdateState(holder, appdetails, fileSize, downloadId, source, noDataUsage, i, ignoredFlag);
                        break;
                    }
                    Log.d("Current", "status_patch_merging:  " + status);
                    holder.percentText.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setMax(totalBytes);
                    // With no bytes fetched yet the bar is indeterminate; otherwise it shows the
                    // current bytes against the total set as its max.
                    if (currentBytes == 0)
                    {
                        holder.progressBar.setIndeterminate(true);
                        holder.progressBar.setProgress(currentBytes);
                    } else
                    {
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(currentBytes);
                    }
                    // Status 160 always reads "checking". Otherwise, progress text needs both
                    // counts to be positive; if not, the percent is hidden and "prepare to
                    // download" shows.
                    if (status == 160)
                    {
                        holder.totalCurrent.setText(R.string.checking);
                    } else
                    if (currentBytes > 0 && totalBytes > 0)
                    {
                        holder.totalCurrent.setText(AppUtils.formatProgress(totalBytes, currentBytes, fileSizeInt));
                    } else
                    {
                        holder.percentText.setVisibility(View.GONE);
                        holder.totalCurrent.setText(R.string.prepare_to_download);
                    }
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.GONE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.myapps_running_btn);
                    // The action button gets a PauseDownloadListener built from the package name
                    // and download id.
                    holder.actionButton.setOnClickListener(new PauseDownloadListener(this, packageName, downloadId));
                    break;

                // Status 130 shows the no-network message with the paused icon and a
                // ResumeDownloadListener. When noDataUsage is 1, the update state is shown
                // instead.
                case 130:
                    if (noDataUsage == 1)
                    {
                        bindUpdateState(holder, appdetails, fileSize, downloadId, source, noDataUsage, i, ignoredFlag);
                        break;
                    }
                    Log.d("Current", "status_no_network:  " + status);
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.appSize.setVisibility(View.GONE);
                    holder.totalCurrent.setText(R.string.download_no_network);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.myapps_paused_btn);
                    holder.actionButton.setOnClickListener(new ResumeDownloadListener(this, packageName, downloadId));
                    break;

                // Status 140 shows error-colored text and a report button. The download id goes
                // into ReportErrorListener's position slot.
                case 140:
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.totalCurrent.setText(R.string.download_click_to_report);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_error_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_report_btn);
                    holder.actionButton.setOnClickListener(new ReportErrorListener(this, packageName, appName, downloadId));
                    break;

                // Status 180 shows the timeout message with a redownload icon wired to
                // RetryDownloadListener, keyed by package and download id.
                case 180:
                    Log.d("Current", "status_timeout" + status);
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.totalCurrent.setText(R.string.download_timeout);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_error_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_redownload_btn);
                    holder.actionButton.setOnClickListener(new RetryDownloadListener(this, packageName, downloadId));
                    break;

                // Status 190 shows the waiting text with the running icon, and no progress is
                // drawn.
                case 190:
                    Log.d("Current", "status_pending:  " + status);
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.setIndeterminate(false);
                    holder.totalCurrent.setText(R.string.download_waiting);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.myapps_running_btn);
                    holder.actionButton.setOnClickListener(new PauseDownloadListener(this, packageName, downloadId));
                    break;

                // Status 200 shows the install button, wired to UpdateInstallClickListener with
                // the package, source and no-data-usage flag.
                case 200:
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.setMax(totalBytes);
                    if (currentBytes == 0)
                    {
                        holder.progressBar.setIndeterminate(true);
                        holder.progressBar.setProgress(currentBytes);
                    } else
                    {
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(currentBytes);
                    }
                    // The size text stays empty when fileSize is 1 byte or less.
                    String sizeText = "";
                    if (fileSize > 1L)
                    {
                        sizeText = AppUtils.formatSize(fileSize);
                    }
                    // When noDataUsage is 1, the size is struck through and the zero-size label is
                    // shown. An analytics event is also sent on every bind of such a row,
                    // including rebinds while scrolling.
                    if (noDataUsage == 1)
                    {
                        holder.totalCurrent.setText(sizeText);
                        // strike through the size
                        holder.totalCurrent.setPaintFlags(holder.totalCurrent.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.zeroSize.setVisibility(View.VISIBLE);
                        Analytics.trackEvent(owner.getActivity(), "myapps_update_no_data_usage");
                    } else
                    {
                        holder.totalCurrent.setText(R.string.notification_download_complete);
                    }
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_btn_install);
                    holder.actionButton.setOnClickListener(new UpdateInstallClickListener(this, packageName, source, noDataUsage));
                    break;

                // Status 210 shows the verifying text with the installing icon. The button's
                // listener is removed, so taps do nothing.
                case 210:
                    Log.d("Current", "status_verifying:  " + status);
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.setMax(totalBytes);
                    if (currentBytes == 0)
                    {
                        holder.progressBar.setIndeterminate(true);
                        holder.progressBar.setProgress(currentBytes);
                    } else
                    {
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(currentBytes);
                    }
                    holder.totalCurrent.setText(R.string.download_verifying);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_btn_installing);
                    holder.actionButton.setOnClickListener(null);
                    break;

                // Status 220 shows the verification error with a redownload button that takes only
                // the package name.
                case 220:
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.totalCurrent.setText(R.string.download_verifying_error);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_error_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_redownload_btn);
                    holder.actionButton.setOnClickListener(new VerifyErrorRedownloadListener(this, packageName));
                    break;

                // Status 300 shows the installing text; as with 210, the button has no listener.
                case 300:
                    Log.d("Current", "status_installing:  " + status);
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.setMax(totalBytes);
                    if (currentBytes == 0)
                    {
                        holder.progressBar.setIndeterminate(true);
                        holder.progressBar.setProgress(currentBytes);
                    } else
                    {
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(currentBytes);
                    }
                    holder.totalCurrent.setText(R.string.installing);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_btn_installing);
                    holder.actionButton.setOnClickListener(null);
                    break;

                // Status 500 is the plain available-update state.
                case 500:
                    bindUpdateState(holder, appdetails, fileSize, downloadId, source, noDataUsage, i, ignoredFlag);
                    break;

                // Status 800 keeps a determinate bar even at zero bytes, so a paused download with
                // nothing fetched shows an empty bar.
                case 800:
                    Log.d("Current", "status_paused:  " + status);
                    holder.percentText.setVisibility(View.VISIBLE);
                    holder.progressBar.setMax(totalBytes);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setIndeterminate(false);
                    holder.progressBar.setProgress(currentBytes);
                    holder.totalCurrent.setText(R.string.download_paused);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.GONE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.myapps_paused_btn);
                    holder.actionButton.setOnClickListener(new ResumeDownloadListener(this, packageName, downloadId));
                    break;

                // Status 900 shows the failure text with a redownload button keyed by package and
                // download id.
                case 900:
                    holder.percentText.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.progressBar.setMax(totalBytes);
                    if (currentBytes == 0)
                    {
                        holder.progressBar.setIndeterminate(true);
                        holder.progressBar.setProgress(currentBytes);
                    } else
                    {
                        holder.progressBar.setIndeterminate(false);
                        holder.progressBar.setProgress(currentBytes);
                    }
                    holder.totalCurrent.setText(R.string.notification_download_failed);
                    holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_error_text));
                    holder.appSize.setVisibility(View.GONE);
                    holder.versionChange.setVisibility(View.VISIBLE);
                    holder.downingGroup.setVisibility(View.VISIBLE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setImageResource(R.drawable.topic_redownload_btn);
                    holder.actionButton.setOnClickListener(new FailedRedownloadListener(this, packageName, downloadId));
                    break;

                default:
                    break;
                }
                // The outer wrapper gets no click handler; row clicks go to itemLayout instead.
                view.setOnClickListener(null);
            }
        }
        return view;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewgroup)
    {
        // Returns null because getView builds every row itself and never calls the base
        // implementation.
        return null;
    }

    /**
     * Draws the available-update state: no progress, the formatted size in the status line (empty
     * at 1 byte or less), and an update button. Its arguments reach UpdateClickListener in the
     * order position, downloadId, source, noDataUsage, ignoredFlag. They fill that class's
     * updateFlag, position, downloadSource, type and ignoredFlag fields in turn.
     */
    private void bindUpdateState(final ItemViewHolder holder, final AppDetailsProto.AppDetails details, final long size,
    		final int downloadId, final String source, final int noDataUsage, final int position, final int ignoredFlag) {
    	holder.percentText.setVisibility(View.GONE);
    	holder.progressBar.setVisibility(View.GONE);
    	holder.progressBar.setIndeterminate(false);
    	String s1;
    	if (size > 1L)
    		s1 = AppUtils.formatSize(size);
    	else
    		s1 = "";
    	holder.totalCurrent.setText(s1);
    	holder.totalCurrent.setTextColor(owner.getResources().getColor(R.color.myapps_downloading_default_text));
    	holder.appSize.setVisibility(View.GONE);
    	holder.versionChange.setVisibility(View.VISIBLE);
    	holder.downingGroup.setVisibility(View.VISIBLE);
    	holder.actionButton.setVisibility(View.VISIBLE);
    	holder.actionButton.setImageResource(R.drawable.topic_btn_update);
    	holder.actionButton.setOnClickListener(new UpdateClickListener(this, details, position, downloadId, source, noDataUsage, ignoredFlag));
    }

}
