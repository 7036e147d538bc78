/*
 * Runs the app-store actions that screens trigger on an app or image: starting, installing,
 * cancelling and retrying downloads, uninstalling and launching packages, sharing text, images and
 * links, and showing the comment, flag, payment and can't-find-app dialogs. An instance wraps
 * either an Activity from forActivity or a plain Context from forContext. startDownloadWithStats
 * and prepareDownload test the activity first and fall back to the context, while the dialog,
 * share, install and uninstall methods use the activity directly. Download state lives in rows
 * under the AppsStatusProvider content URI, matched by package, path or download id.
 * prepareDownload, installDownloadedApp, uninstallApp, setIgnoredVersionCode, reportDownload and
 * cancelDownload read or update those rows. Dialog buttons and background work are handed to
 * listener, task and thread objects that receive this helper.
 */
package com.talrivio.android.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import tracking.event.log.EventLogClient;

import com.talrivio.android.FrameActivity;
import com.talrivio.android.MainActivity;
import com.talrivio.android.R;
import com.talrivio.android.TransitionType;
import com.talrivio.android.fragment.TopTabsFragment;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.search.SearchTrigger;
import com.talrivio.android.service.SyncService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.beldavia.android.download.Helpers;
import me.beldavia.customview.ThemedAlertDialogBuilder;
import me.beldavia.protobuf.AppListItemProto.AppListItem;
import me.beldavia.android.download.DownloadManager;
import me.beldavia.utility.AppDownloadHelper;
import me.beldavia.utility.AppUtils;
import me.beldavia.utility.Analytics;

/**
 * Both constructors are private, so instances come only from forActivity or forContext.
 */
public final class AppActionHelper {
	/**
	 * Null when the helper was built with forContext. Methods that show dialogs or toasts or start
	 * activities dereference it without a check, so they need an instance from forActivity.
	 */
	Activity activity;
	/**
	 * Set only by the Context constructor. The download methods use it as the fallback when
	 * activity is null.
	 */
	private Context context;
	FeedbackTask feedbackTask;
	/**
	 * Built with the activity, or with null when the helper wraps only a Context.
	 */
	ToastHandler stats;
	
	// Maps the checked radio button of the flag dialog to its reason text
	static String getObjectionableReason(AppActionHelper helper, int checkedId) {
		String reason;
		switch (checkedId) {
			case R.id.radio0:
				reason = helper.activity.getString(R.string.reason_objectionable_0);
				break;
			case R.id.radio1:
				reason = helper.activity.getString(R.string.reason_objectionable_1);
				break;
			case R.id.radio2:
				reason = helper.activity.getString(R.string.reason_objectionable_2);
				break;
			case R.id.radio3:
				reason = helper.activity.getString(R.string.reason_objectionable_3);
				break;
			case R.id.radio4:
				reason = helper.activity.getString(R.string.reason_objectionable_4);
				break;
			// Any other id yields the empty string rather than null, so the result can be
			// concatenated or sent without a null check.
			default:
				reason = "";
				break;
		}
		return reason;
	}
	
	/**
	 * Use this for UI callers; dialog, share and install methods need the activity it stores.
	 */
	public static AppActionHelper forActivity(Activity a) {
		return new AppActionHelper(a);
	}
	
	/**
	 * Leaves activity null, so only code that tests activity before context can run on an instance
	 * made here.
	 */
	public static AppActionHelper forContext(Context c) {
		return new AppActionHelper(c);
	}
	
	private AppActionHelper(Activity a) {
		activity = a;
		stats = new ToastHandler(activity);
	}
	
	private AppActionHelper(Context c) {
		stats = new ToastHandler(null);
		context = c;
	}
	
	/**
	 * Shows TopTabsFragment with a fade, using its class name as the tag and deep set to false.
	 * Nothing happens when the activity is not a FrameActivity, including when it is null.
	 */
	public final void openFragment() {
		if (activity instanceof FrameActivity)
			((FrameActivity) activity).showFragment(TopTabsFragment.class, null, TopTabsFragment.class.getName(), false, TransitionType.FADE);
	}
	
	@SuppressLint("InlinedApi")
	public final void returnToMain() {
		Intent i = new Intent(activity, MainActivity.class);
		// CLEAR_TASK starts MainActivity in a fresh task and drops the existing back stack. The
		// constant comes from API 11, which is why the inlined-API lint warning is suppressed.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(i);
		// Below API 11 the clear-task flag has no effect, so the current activity is finished by
		// hand. MainActivity itself is not finished because it is the target being shown.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && (activity != null) && (!(activity instanceof MainActivity)))
			activity.finish();
	}
	
	/**
	 * Returns false after starting the search when the activity is a SearchTrigger. Returns
	 * true otherwise.
	 */
	public final boolean requestSearch() {
		if (activity instanceof SearchTrigger) {
			((SearchTrigger)activity).startSearch();
			// The event is recorded only on this branch, after the search has been started.
			Analytics.trackEvent(activity, "search_input");
			return false;
		}
		return true;
	}
	
	public final void openCommentDialog() {
        // An empty string leaves the comment field blank, because showCommentDialog prefills only
        // non-empty text.
        showCommentDialog("");
    }
	
	public final void showCommentDialog(String text) {
		// Inflated with a null root because the dialog, not a parent view, supplies the layout
		// parameters.
		View view = activity.getLayoutInflater().inflate(R.layout.comment_dialog, null);
		EditText ed = (EditText) view.findViewById(R.id.comment_edittext);
		EditText ed_email = (EditText) view.findViewById(R.id.comment_email);
		// Null and "" both skip prefilling, so the field keeps whatever the layout defines.
		if (text != null && text.length() > 0)
			ed.setText(text);
		AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
        builder.setView(view);
        builder.setTitle(activity.getResources().getString(R.string.FeedBack));
        // Send hands both the comment field and the email field to CommentSendListener; Cancel
        // goes to CancelDialogListener. The chained show() displays the dialog at once.
        builder.setPositiveButton(activity.getResources()
                    .getString(R.string.Send), new CommentSendListener(this, ed, ed_email)).
                setNegativeButton(activity.getResources()
                        .getString(R.string.Cancel), new CancelDialogListener(this)).show();
        
	}
	
	public final boolean startDownloadWithStats(String appName, String appId, String downloadingUrl,
            String iconURL, String versionName, int versionCode, String signatureMd5, int urlIndex,
            boolean manInstall, int systemApk, boolean inBackground, int type, int group)
    {
        // The logged parameters are flag (the urlIndex as text), pkg, and nt (the network code
        // derived below).
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("flag", String.valueOf(urlIndex));
        paras.put("pkg", appId);
        // With neither activity nor context set, the type stays 0 and is logged as "3".
        int networkType = 0;
        if (activity != null)
            networkType = AppUtils.getNetworkType(activity);
        else if (context != null)
            networkType = AppUtils.getNetworkType(context);
        // The AppUtils network type is mapped to a logged code: 1 becomes "0", 2 becomes "1", and
        // any other value, 0 included, stays "3". For example, type 2 logs nt="1".
        String networkStr = "3";
        switch (networkType) {
        	case 1:
        		networkStr = "0";
        		break;
        	case 2:
        		networkStr = "1";
        	    break;
        	default:
        		break;
        }
        paras.put("nt", networkStr);
        // The download event is logged before the routing decision, so it is recorded whichever
        // path follows.
        if (activity != null)
            EventLogClient.getInstance(activity).getLogger().log("app_download", paras);
        else if (context != null)
            EventLogClient.getInstance(context).getLogger().log("app_download", paras);
        // The DO_EVIL flag in the "BELDAVIA" prefs picks the path. When false, the download is
        // handed to openExternalDownload. When true, AppDownloadHelper.startDownload runs
        // in-process. The return value is that flag, so false means the app itself did not start a
        // download.
        boolean doEvil = false;
        // Stays null only when both activity and context are null. Then neither download path
        // runs, no sync thread starts, and the method returns false.
        SharedPreferences setting = null;
        if (activity != null)
            setting = activity.getSharedPreferences("BELDAVIA", 0);
        else if (context != null)
            setting = context.getSharedPreferences("BELDAVIA", 0);
        if (setting != null) {
            // A missing key reads as false, which selects the market-details path.
            doEvil = setting.getBoolean("DO_EVIL", false);
            // On this path AppDownloadHelper.openMarketDetails receives only the package id; the
            // URL, icon, version and signature arguments go unused.
            if (!doEvil) {
            	if (activity != null)
            		AppDownloadHelper.openMarketDetails(activity, appId);
            	else if (context != null)
                    AppDownloadHelper.openMarketDetails(context, appId);
            }
            // The in-process path passes every download argument through to
            // AppDownloadHelper.downloadApp, including urlIndex, systemApk and inBackground.
            if (doEvil) {
                if (activity != null)
                    AppDownloadHelper.downloadApp(activity, appName, appId, downloadingUrl, iconURL,
                    versionName, versionCode, signatureMd5, urlIndex, manInstall,
                    systemApk, inBackground);
                else if (context != null)
                    AppDownloadHelper.downloadApp(context, appName, appId, downloadingUrl,
                    iconURL, versionName, versionCode, signatureMd5, urlIndex,
                    manInstall, systemApk, inBackground);
            }
            
            // The thread starts on both paths and carries the flag together with type and group.
            // It runs off the calling thread, so this method returns without waiting for it.
            new DoEvilSyncThread(this, appId, doEvil, type, group).start();
        }
        
        return doEvil;
    }
	
	public final boolean startDownload(AppListItem item, boolean manInstall, int type, int group) {
        // systemApk is 0 when AppUtils reports a user app, otherwise 1. This entry calls
        // startDownloadWithStats directly with urlIndex 0 and inBackground false, so it skips
        // prepareDownload's signature check and its provider update.
        int systemApk = AppUtils.isUserApp(activity, item.getId()) ? 0 : 1;
    	return startDownloadWithStats(item.getName(), item.getId(), item.getDownloadURL(), 
                item.getIconURL(), item.getVersion(), item.getVersionCode(), item.getSignature(),
                0, manInstall, systemApk, false, type, group);
    }
	
	public final void installDownloadedApp(String pkg) {
        // Stays null when the provider has no row for the package; then nothing is installed.
        String path = null;
        Cursor c = activity.getContentResolver().query(AppsStatusProvider.getContentUri(activity),
                new String[]{"path"},
                "package =?", new String[]{pkg}, null);

        // Only the first matching row's path is used, even if several rows share the package.
        if (c != null && c.moveToNext()) {
            path = c.getString(0);
        }
        // The cursor is closed whether or not a row was found, before any install work starts.
        if (c != null) {
            c.close();
        }

        if (path != null && path.length() > 0) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // The AUTO_INSTALL flag is read from the default shared preferences and defaults to
            // false.
            boolean autoInstall = sharedPrefs.getBoolean("AUTO_INSTALL", false);
            if (autoInstall) {
                (new InstallTask(this, pkg, path)).start();
            } else {
                // When automatic install is off, the installer is opened through installApk and
                // then an app_install event with flag "1" is logged. The InstallTask branch above
                // logs no event here.
                installApk(path);
                Map<String, String> paras = new HashMap<String, String>();
                paras.put("flag", "1");
                paras.put("pkg", pkg);
                EventLogClient.getInstance(activity).getLogger().log("app_install", paras);
            }
        }
    }
	
	public final void installApk(String path) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when this activity is not in the foreground task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    try {
	    	activity.startActivity(intent);
	    } catch (ActivityNotFoundException e) {
	    	Toast.makeText(activity, activity.getString(R.string.installation_package_not_exist), Toast.LENGTH_SHORT).show();
	    }
    }
	
	public final void openPackageDetails(String pkg) {
        AppDownloadHelper.handlePackageDownloads(activity, pkg);
    }
	
	public final void startDownloadDefault(AppListItem item, boolean manInstall, int type) {
        int systemApk = AppUtils.isUserApp(activity, item.getId()) ? 0 : 1;
        // The constant 1 is passed as type and the caller's type as group, and the last boolean
        // (background) is false.
        prepareDownload(item.getName(), item.getId(), item.getDownloadURL(), 
              item.getIconURL(), item.getVersion(), item.getVersionCode(), item.getSignature(),
              manInstall, systemApk, false, 1, type);
    }
	
	public final boolean startDownloadSimple(String name, String pkg, String downloadUrl, 
            String icon, String version, int versionCode, String sign, 
            boolean isUpdate, boolean inBg) {
        // isUpdate is passed as manInstall, systemApk as 0, inBg as the background flag, and 0 as
        // both type and group. The return value is prepareDownload's.
        return prepareDownload(name, pkg, downloadUrl, icon, version, versionCode, sign,
              isUpdate, 0, inBg, 0, 0);
    }
	
	public final boolean prepareDownload(String appName, String appId, String downloadingUrl,
            String iconURL, String versionName, int versionCode, String signatureMd5, 
            boolean manInstall, int systemApk, boolean sourceTapjoy, int type, int group) {
		// Starts true only for a null or empty signature.
		boolean isUpdate = false;
		
        if (signatureMd5 == null || signatureMd5.equalsIgnoreCase("")) {
            isUpdate = true;
        }

        // Whenever activity or context is set, AppUtils.isSignatureCompatible decides the value,
        // so the empty-signature result above stands only when both are null.
        if (activity != null) {
            isUpdate = AppUtils.isSignatureCompatible(activity, appId, signatureMd5);
        } else if (context != null) {
            isUpdate = AppUtils.isSignatureCompatible(context, appId, signatureMd5);
        }

        boolean canDownload = true;
        int flag = 0;
        if(isUpdate) {
        	// This 1 goes into the urlIndex parameter, so downloads started here log flag="1".
        	flag = 1;
            // canDownload takes the preference flag returned by startDownloadWithStats. When that
            // flag is false, the provider row below is left unchanged.
            canDownload = startDownloadWithStats(appName, appId, downloadingUrl, iconURL, versionName, versionCode, signatureMd5,
                    flag, manInstall, systemApk, sourceTapjoy, type, group);
        } else {
        	// When the installed signature does not match, a warning dialog replaces the download.
        	// With an activity, OK goes to ConfirmDialogListener and Cancel to
        	// DismissDialogListener; with only a context, RetryDialogListener and
        	// CancelDialogListener are used.
        	AlertDialog.Builder builder;
        	
        	if (activity != null) {
        		builder = new ThemedAlertDialogBuilder(activity)
                .setTitle(R.string.warning_uninstall_before_update_title)
                .setMessage(R.string.warning_uninstall_before_update_msg)
                .setIcon(R.drawable.license_dialog_title)
                .setPositiveButton(R.string.ok, new ConfirmDialogListener(this, appId))
                .setNegativeButton(R.string.Cancel, new DismissDialogListener(this));
                builder.show();
        	} else if (context != null) {
        		builder = new ThemedAlertDialogBuilder(context)
                .setTitle(R.string.warning_uninstall_before_update_title)
                .setMessage(R.string.warning_uninstall_before_update_msg)
                .setIcon(R.drawable.license_dialog_title)
                .setPositiveButton(R.string.ok, new RetryDialogListener(this, appId))
                .setNegativeButton(R.string.Cancel, new CancelDialogListener(this));
                builder.show();
        	}
            // Both dialog branches end here, so an incompatible signature always returns false
            // without touching the provider.
            canDownload = false;
        }
        
        if (canDownload) {
            // Starting a download clears any ignored version code set by setIgnoredVersionCode. It
            // also records in background_update whether the download was a background one (1) or
            // not (0).
            ContentValues cv = new ContentValues();
            cv.put("update_ignored_versioncode", 0);
            if (sourceTapjoy) {
                cv.put("background_update", 1);
            } else {
                cv.put("background_update", 0);
            }
            if (activity != null) {
            	// The update matches on package, so a package with no row updates nothing and
            	// raises no error.
            	activity.getContentResolver().update(AppsStatusProvider.getContentUri(activity), cv, 
            			"package=?", new String[]{appId});
            } else if (context != null) {
                context.getContentResolver().update(AppsStatusProvider.getContentUri(context), cv, 
                		"package=?", new String[]{appId});
            }
        }
        return canDownload;
    }
	
	public final boolean uninstallApp(String pkg) {
        // Packages in this set skip the status write below but still go through uninstallation.
        HashSet<String> pkg180 = SyncService.getExcludedPackages(activity);
        if (pkg != null && !pkg180.contains(pkg)) {
            try {
                ContentValues cv = new ContentValues();
                // Status 700 is written both to the static AppsStatusProvider.statusMap and to the
                // provider row, so in-memory readers and cursor readers see the same value.
                cv.put("status", 700);
                if (pkg != null)
                	AppsStatusProvider.statusMap.put(pkg, 700);
                activity.getContentResolver().update(AppsStatusProvider.getContentUri(activity), cv,
                        "package=?", new String[]{pkg});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // AUTO_UNINSTALL defaults to false, which shows the system uninstall screen. When true, an
        // UninstallTask thread takes over instead.
        if (sharedPrefs.getBoolean("AUTO_UNINSTALL", false)) {
            (new UninstallTask(this, pkg)).start();
        } else {
            startUninstall(pkg);
        }
        // The result is true on every path, whatever happened above.
        return true;
    }
	
	public final void startUninstall(String pkg) {
        try {
            // The package name is put into a package: URI, for example "package:com.example.app",
            // which ACTION_DELETE uses to pick the app to remove.
            Uri uri = Uri.parse("package:" + pkg);
            Intent i = new Intent(Intent.ACTION_DELETE, uri);
            activity.startActivity(i);
        } catch (Exception e) {
            // Any failure to start the uninstall screen is only printed, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
	
	public final void launchApp(String pkg) {
        // A null or empty package name returns before the PackageManager is queried.
        if (pkg == null || pkg.length() == 0)
            return;
    	try {
    		PackageManager pm = activity.getPackageManager();
            // PackageManager returns null when the package is not installed or has no launcher
            // activity.
            Intent launch = pm.getLaunchIntentForPackage(pkg);
    	    if (launch == null) {
    	    	Toast.makeText(activity, activity.getResources().getString(R.string.Local_app_not_found), Toast.LENGTH_SHORT).show();
    	    }
            // Any exception from the lookup or from starting the activity is swallowed by the
            // empty catch below.
            activity.startActivity(launch);
        } catch (Exception e) {

        }
    }
	
	public final void shareText(String text, String url) {
		String title_all = activity.getString(R.string.share_activity_title);
		// Title and subject use the same string resource, and the chooser is shown with that title
		// as well.
		String title_bare = activity.getString(R.string.share_activity_title);
		Intent i = new Intent(Intent.ACTION_SEND);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Text and URL are joined with CRLF; for example "Hi" and "u" become "Hi", a line break,
		// then "u".
		String combinedText = text + "\r\n" + url;
		i.putExtra(Intent.EXTRA_TEXT, combinedText);
		i.putExtra(Intent.EXTRA_TITLE, title_bare);
		i.putExtra(Intent.EXTRA_SUBJECT, title_all);
		i.setType("text/plain");
		try {
			activity.startActivity(Intent.createChooser(i, title_all));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void shareWallpaper(String path, String id, String url, String text) {
		String title_all = activity.getString(R.string.share_wallpaper_title);
		String title_bare = activity.getString(R.string.share_wallpaper_title);
		// The default text comes from a resource. When text is non-empty, it is replaced by url +
		// " " + text, so the url is used only in that case.
		String combinedText = activity.getString(R.string.share_wallpaper);
		if (!TextUtils.isEmpty(text))
			combinedText = url + " " + text;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.putExtra(Intent.EXTRA_TEXT, combinedText);
		i.putExtra(Intent.EXTRA_TITLE, title_bare);
		i.putExtra(Intent.EXTRA_SUBJECT, title_all);
		// When the file does not exist, no chooser is shown and no event is logged.
		File f = new File(path);
		if (f.exists()) {
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			// The extension is whatever follows the last dot. "a.png" gives "png"; a path with no
			// dot gives the whole path, which matches neither type.
			String extension = path.substring(path.lastIndexOf('.') + 1);
			final String type_png = "png", type_jpg = "jpg";
			// The comparison is case-sensitive, so "A.PNG" or ".jpeg" returns without sharing.
			if (extension.equals(type_png)) {
				i.setType("image/png");
			} else if (extension.equals(type_jpg)) {
				i.setType("image/jpg");
			} else {
				return;
			}
			try {
				activity.startActivity(Intent.createChooser(i, title_all));
				// The share event with the wallpaper id is logged only after the chooser started
				// without throwing.
				Map<String, String> paras = new HashMap<String, String>();
        		paras.put("id", id);
        		EventLogClient.getInstance(activity).getLogger().log("wallpaper_share", paras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void shareImage(String path, String url, String text) {
		String title_all = activity.getString(R.string.share_image_title);
		String title_bare = activity.getString(R.string.share_image_title);
		// Like shareWallpaper, except that no share event is logged and the default text comes
		// from a different resource.
		String combinedText = activity.getString(R.string.share_image);
		if (!TextUtils.isEmpty(text))
			combinedText = url + " " + text;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.putExtra(Intent.EXTRA_TEXT, combinedText);
		i.putExtra(Intent.EXTRA_TITLE, title_bare);
		i.putExtra(Intent.EXTRA_SUBJECT, title_all);
		File f = new File(path);
		if (f.exists()) {
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			String extension = path.substring(path.lastIndexOf('.') + 1);
			final String type_png = "png", type_jpg = "jpg";
			if (extension.equals(type_png)) {
				i.setType("image/png");
			} else if (extension.equals(type_jpg)) {
				i.setType("image/jpg");
			} else {
				return;
			}
			try {
				activity.startActivity(Intent.createChooser(i, title_all));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void shareBeldaVia(String path, String url, String text) {
		
		String title_all = activity.getString(R.string.share_1mobile);
		String title_bare = activity.getString(R.string.share_1mobile);
		// Unlike the other image shares, the default text is the bare url, and a non-empty text
		// appends to it after a space.
		String combinedText = url;
		if (!TextUtils.isEmpty(text))
			combinedText = url + " " + text;
		Intent i = new Intent(Intent.ACTION_SEND);
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.putExtra(Intent.EXTRA_TEXT, combinedText);
		i.putExtra(Intent.EXTRA_TITLE, title_bare);
		i.putExtra(Intent.EXTRA_SUBJECT, title_all);
		File f = new File(path);
		if (f.exists()) {
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			String extension = path.substring(path.lastIndexOf('.') + 1);
			final String type_png = "png", type_jpg = "jpg";
			if (extension.equals(type_png)) {
				i.setType("image/png");
			} else if (extension.equals(type_jpg)) {
				i.setType("image/jpg");
			} else {
				return;
			}
			try {
				activity.startActivity(Intent.createChooser(i, title_all));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public final void shareAppLink(String app_name, String pkg) {
        try {
            String title_all = activity.getString(R.string.share_app_title);
            // The download link is formatted from a string resource with the package name, then
            // embedded in both the full text and the short title.
            String downloadurl = activity.getString(R.string.share_app_address_by_pkg, pkg);
            String combinedText = activity.getString(R.string.share_app_content, app_name, downloadurl);
            String title_bare = activity.getString(R.string.share_app_content_brief, app_name, downloadurl);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_TEXT, combinedText);
            i.putExtra(Intent.EXTRA_TITLE, title_bare);
            i.putExtra(Intent.EXTRA_SUBJECT, title_all);
            i.setType("text/plain");
            // The send intent is started directly, not through a chooser. Any failure, including
            // no matching app, is only printed.
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	public final void shareTopic(String TapicTitle) {
		Intent shareTapicIntent = new Intent(Intent.ACTION_SEND);
		// The topic title is formatted into a string resource, and the result is sent as plain
		// text through a chooser.
		String shareContent = activity.getString(R.string.share_topic_content, TapicTitle);
		shareTapicIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
		shareTapicIntent.setType("text/plain");
		Intent shareIntent = Intent.createChooser(shareTapicIntent, activity.getResources().getString(R.string.share_topic_title));
		if (shareIntent != null) {
			try {
				activity.startActivity(shareIntent);
			} catch (ActivityNotFoundException e) {
				// The toast covers the case where no app accepts a plain-text send.
				Toast.makeText(activity, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public final void showFeedbackDialog(String pkg) {
		// API 11 and above uses one layout, older versions another. Both must have a ScrollView
		// root with the radioGroup and comments views.
		ScrollView feedbackView = (ScrollView) activity.getLayoutInflater().inflate((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? R.layout.app_feedback_dialog : R.layout.app_feedback_dialog_before_11, null);
		RadioGroup radioGroup = (RadioGroup) feedbackView.findViewById(R.id.radioGroup);
        final EditText edittext = (EditText) feedbackView.findViewById(R.id.comments);
        AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
        builder.setView(feedbackView);
        builder.setTitle(R.string.flag_as_inappropriate_lowercase);
        // AlertDialog.getButton returns null until the dialog is shown, so show() must come before
        // the positive button is looked up below.
        AlertDialog dialog = builder.setPositiveButton(activity.getResources().getString(R.string.Send), 
        		new FlagDialogSendListener(this, radioGroup, edittext, pkg))
        		.setNegativeButton(activity.getResources().getString(R.string.Cancel), new CancelDialogListener(this)).show();
        // The comments field starts hidden, and the selection is cleared before the listener is
        // attached so the clear does not reach FlagCheckedChangeListener.
        edittext.setVisibility(View.GONE);
        radioGroup.clearCheck();
        // The listener gets the comments field and the dialog so it can act on them when a reason
        // is picked.
        radioGroup.setOnCheckedChangeListener(new FlagCheckedChangeListener(this, edittext, dialog));
        Button ok_button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Send starts disabled, so FlagDialogSendListener cannot run until the listener re-enables
        // the button.
        ok_button.setEnabled(false);
	}
	
	public final void shareThisApp() {
		PackageManager pm = activity.getPackageManager();
        File file = null;
        try {
            // This app's own APK file is looked up from its sourceDir. A NameNotFoundException is
            // ignored and simply leaves the file unattached.
            ApplicationInfo app = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (app != null && app.sourceDir != null) {
                file = new File(app.sourceDir);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
		
		Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
		shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_1mobilemarket_subject));
		String shareContent = activity.getString(R.string.share_1mobilemarket_content);
		shareAppIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
		// The APK is attached as a stream only when found, while the MIME type stays text/plain
		// either way.
		if (file != null)
            shareAppIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		shareAppIntent.setType("text/plain");
		Intent shareIntent = Intent.createChooser(shareAppIntent, activity.getResources().getString(R.string.share_app_select_title));
		if (shareIntent != null) {
			try {
				activity.startActivity(shareIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(activity, "Can't find share component to share", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static ActionBar setupActionBar(ActionBarActivity a, String title) {
		// Uses the shared default icon; pass an icon id through setupActionBarWithIcon to choose
		// another.
		return setupActionBarWithIcon(a, R.drawable.image_shared__icon, title);
	}
	
	public static ActionBar setupActionBarWithIcon(ActionBarActivity a, int iconId, String title) {
		ActionBar ab = a.getSupportActionBar();
		// Enables the up arrow, sets the title and turns off any custom view.
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(title);
		ab.setDisplayShowCustomEnabled(false);
		// An id of 0 or less leaves the action bar's current icon unchanged.
		if (iconId > 0)
			ab.setIcon(iconId);
		return ab;
	}
	
	public final void showCantFindAppDialog(String pkg) {
		View feedbackView = activity.getLayoutInflater().inflate(R.layout.cant_find_app_dialog, null);
		TextView sendEmailView = (TextView) feedbackView.findViewById(R.id.send_email);
		// LinkMovementMethod is what lets the span below receive clicks.
		sendEmailView.setMovementMethod(LinkMovementMethod.getInstance());
        // The cast requires the TextView to store its text as a Spannable; plain text from the
        // layout would throw a ClassCastException here.
        Spannable spans = (Spannable) sendEmailView.getText();
        // The span covers the whole text, so a tap anywhere on it reaches SpanClickListener with
        // the package.
        spans.setSpan(new SpanClickListener(this, pkg), 0, spans.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
        builder.setView(feedbackView);
        builder.setTitle(R.string.cant_find_app_dialog_title);
        builder.setPositiveButton(R.string.FeedBack, new CantFindAppFeedbackListener(this, pkg)).show();
	}
	
	public final void sendCantFindAppEmail(String pkg) {
		String title = activity.getString(R.string.cant_find_app_email_title);
		// A null or empty package is shown as the literal "XXX" in the email body.
		String content = activity.getString(R.string.cant_find_app_email_content, (pkg == null || pkg.length() == 0) ? "XXX" : pkg);
		String[] to = new String[] { activity.getString(R.string.support_email) };
		Intent gmail = new Intent(Intent.ACTION_SEND);
		gmail.setType("message/rfc822");
		// Lists every activity that accepts a message/rfc822 send; with none, the method returns
		// without showing anything.
		final List<ResolveInfo> activityList = activity.getPackageManager().queryIntentActivities(gmail, 0);
		List<Intent> emailAppList = new ArrayList<Intent>();
		if (!activityList.isEmpty()) {
			for (ResolveInfo app : activityList) {
				// This local variable shadows the activity field inside the loop, so activity here
				// is the ActivityInfo. After the loop, the field is back in scope for
				// startActivity.
				ActivityInfo activity = app.activityInfo;
				// Handlers whose package or class name contains "bluetooth" are left out.
				if (activity.packageName.contains("bluetooth") || activity.name.contains("bluetooth"))
					continue;
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("message/rfc822");
				emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		        emailIntent.putExtra(Intent.EXTRA_TITLE, title);
		        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
		        // Each remaining handler gets its own explicit intent pinned to its package.
		        emailIntent.setPackage(activity.packageName);
		        emailAppList.add(emailIntent);
			}
			// every handler may have been skipped above
			if (emailAppList.isEmpty())
				return;
			// The first intent becomes the chooser's main target and the rest are added as initial
			// intents. For example, three handlers with one bluetooth handler give two intents:
			// one main target and one extra.
			Intent chooser = Intent.createChooser(emailAppList.remove(0), "Select app to share");
			if (chooser != null) {
				chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailAppList.toArray(new Parcelable[]{}));
				try {
					activity.startActivity(chooser);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(activity, "Can't find share component to share", Toast.LENGTH_SHORT).show();
				}
				
			} 
		}
	}
	
	/**
	 * Static because it needs only the activity argument, which is also why CancelDialogListener
	 * receives a null helper.
	 */
	public static void showCreateShortcutsDialog(Activity a) {
		LayoutInflater li = a.getLayoutInflater();
		View dialogView = li.inflate(R.layout.create_shortcuts_dialog, null);
		CheckBox checkGame = (CheckBox)dialogView.findViewById(R.id.check_game);
		CheckBox checkMyApps = (CheckBox)dialogView.findViewById(R.id.check_myapps);
		View groupGame = dialogView.findViewById(R.id.group_game);
		// Each row's click listener gets that row's checkbox, and ShortcutCreateListener later
		// receives both checkboxes and the activity.
		groupGame.setOnClickListener(new GroupGameClickListener(checkGame));
		View groupMyApps = dialogView.findViewById(R.id.group_myapps);
		groupMyApps.setOnClickListener(new GroupMyAppsClickListener(checkMyApps));
		AlertDialog.Builder builder = new ThemedAlertDialogBuilder(a);
		builder.setView(dialogView)
			.setTitle(R.string.create_more_shortcuts);
		builder.setPositiveButton(R.string.ok, new ShortcutCreateListener(checkMyApps, checkGame, a))
			.setNegativeButton(R.string.Cancel, new CancelDialogListener(null)).show();
	}
	
	public final boolean hasSpaceForPackage(String packageName) {
		// The byte count comes from AppUtils.parseSize applied to the argument.
		long size_bytes = AppUtils.parseSize(packageName);
		// External storage is measured when it is mounted; otherwise the app's internal files
		// directory is used.
		File location = Helpers.isExternalMediaMounted() ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
		long availaableSpace = AppUtils.getAvailableSpace(location);
		// The comparison is strict, so free space exactly equal to the size still passes.
		if (availaableSpace < size_bytes) {
			// The wallpaper tasks ask from a background thread; the toast goes to the main thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.download_error_space), Toast.LENGTH_LONG).show();
				}
			});
			return false;
		}
		return true;
	}
	
	public final boolean hasSpaceFor(long size_bytes) {
		File location = Helpers.isExternalMediaMounted() ? Environment.getExternalStorageDirectory() : activity.getFilesDir();
		long availaableSpace = AppUtils.getAvailableSpace(location);
		// For example, asking for 50 MB with 40 MB free shows the toast and returns false, while
		// asking for 40 MB passes.
		if (availaableSpace < size_bytes) {
			// The wallpaper tasks ask from a background thread; the toast goes to the main thread.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(activity, activity.getString(R.string.download_error_space), Toast.LENGTH_LONG).show();
				}
			});
			return false;
		}
		return true;
	}
	
	public final void setIgnoredVersionCode(String pkg, int versionCode) {
        String where = "package=?";
        ContentValues cv = new ContentValues();
        // The stored code stays until prepareDownload resets it to 0 when a download of the
        // package is allowed.
        cv.put("update_ignored_versioncode", versionCode);
        activity.getContentResolver().update(AppsStatusProvider.getContentUri(activity), cv, where, new String[]{pkg});
    }
	
	public final void showPaymentFeedbackDialog(String packageName, int itemId) {
		ScrollView feedbackView = (ScrollView) activity.getLayoutInflater().inflate(R.layout.payment_feedback_dialog, null);
		RadioGroup radioGroup = (RadioGroup) feedbackView.findViewById(R.id.radioGroup);
	    final EditText edittext = (EditText) feedbackView.findViewById(R.id.comments);
	    AlertDialog.Builder builder = new ThemedAlertDialogBuilder(activity);
	    builder.setView(feedbackView);
	    builder.setTitle(R.string.pay_fail_title);
	    // The listener gets the radio group, the comments field, the package name and the item id.
	    // No view is hidden or disabled first, unlike in showFeedbackDialog.
	    builder.setPositiveButton(activity.getResources().getString(R.string.FeedBack), new PaymentFeedbackSendListener(this, radioGroup, edittext, packageName, itemId))
	    .setNegativeButton(activity.getResources().getString(R.string.Cancel), new CancelDialogListener(this)).show();
		
	}
	
	public final void showFragment(Class<? extends Fragment> fragClass, Bundle args, String tag, boolean deep, TransitionType type) {
    	((FrameActivity)activity).showFragment(fragClass, args, tag, deep, type);
    }
	
	public final void reportDownload(String pkg, int id) {
		// The success toast is shown before any lookup, so it also appears when the arguments
		// match nothing.
		Toast.makeText(activity, R.string.download_report_success, Toast.LENGTH_SHORT).show();
		String downloadUrl = null;
		// A non-null package takes priority over the id. A null package with an id of 0 or less
		// does nothing beyond the toast.
		if (pkg != null) {
			String where = "package=?";
			Cursor cursor = activity.getContentResolver().query(AppsStatusProvider.getContentUri(activity), 
					new String[]{"appdownloadingurl"}, where, new String[]{pkg}, null);
			if (cursor != null) {
				try {
					// Each matching row's download URL is sent to Analytics separately.
					while (cursor.moveToNext()) {
						downloadUrl = cursor.getString(0);
						
						Analytics.trackEvent(activity, "log_apk_download", "download_report",
						        downloadUrl, 0L);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
			// The package details are opened even when no row matched.
			openPackageDetails(pkg);
    	} else if (id > 0) {
    		// id is an int, so the quoted selection holds only its decimal digits; 42 gives
    		// appdownloadingid='42'.
    		String where = "appdownloadingid='" + id + "'";
    		Cursor cursor = activity.getContentResolver().query(AppsStatusProvider.getContentUri(activity), 
    		        new String[]{"appdownloadingurl"}, where, null, null);
    		if (cursor != null) {
    			try {
    				while (cursor.moveToNext()) {
    					downloadUrl = cursor.getString(0);
    					
    					Analytics.trackEvent(activity, "log_apk_download", "download_report",
    					        downloadUrl, 0L);
    				}
    			} catch (Exception e) {
    				e.printStackTrace();
    			} finally {
    				cursor.close();
    			}
    		}
    		// The id is widened to long for AppDownloadHelper.handleDownloadRecord.
    		AppDownloadHelper.handleDownloadRecord(activity, (long) id);
    	}
	}

	/** Cancels the download that writes to path: its records go as handleDownloadRecord says, and the file is deleted. */
	public final void cancelDownload(String path) {
		Cursor c = activity.getContentResolver().query(AppsStatusProvider.getContentUri(activity),
				new String[] {"appdownloadingid"}, "path = ?", new String[] {path}, null);
		if (c != null) {
			try {
				// Each row that writes to this path has its download id passed to
				// handleDownloadRecord.
				while (c.moveToNext()) {
					AppDownloadHelper.handleDownloadRecord(activity, c.getLong(0));
				}
			} finally {
				c.close();
			}
		}
		// The file is deleted even when no row matched, and the result of delete is ignored.
		new File(path).delete();
	}

	/** Starts the download of the package again, or, without a package, the download of that id. */
	public final void retryDownload(String packageName, int downloadId) {
		if (packageName != null) {
			// The package name, when present, takes priority over the id.
			AppDownloadHelper.restartDownload(activity, packageName);
		} else {
			// The int id is widened to long in a one-element array for
			// DownloadManager.restartDownload.
			DownloadManager.getInstance(activity, activity.getContentResolver(), activity.getPackageName())
					.restartDownload(new long[] {downloadId});
		}
	}
}
