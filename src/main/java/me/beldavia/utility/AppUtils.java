package me.beldavia.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.talrivio.android.OpenDetailsReceiver;
import com.talrivio.android.R;
import com.talrivio.android.myapps.AppsStatusProvider;
import com.talrivio.android.myapps.InstallHelper;
import com.talrivio.android.myapps.MyAppsReceiver;

import me.beldavia.android.download.DownloadProvider;
import me.beldavia.android.download.DownloadStatus;

import me.beldavia.protobuf.AppDetailsProto;
import me.beldavia.protobuf.AppListItemProto;
import me.beldavia.protobuf.HomePageListProto;
import me.beldavia.protobuf.ImageDetailsProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AppUtils {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	/** Packages being updated in the background (BackgroundUpdateTask). */
	public static final ConcurrentHashMap<String, Boolean> flagCache = new ConcurrentHashMap<String, Boolean>();

	private static final String MOBILE_ALLOWED = "download_setting_mobile_network_allow";
	private static final String DOWNLOAD_HOST = "http://api.store.example";

	public static int screenWidth;
	public static int screenHeight;

	// screen
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] {dm.widthPixels, dm.heightPixels};
	}

	/** Home card sizes: content width, image width, content height, card width, card height, icon, card margin. */
	public static int[] getCardSizes(Context context) {
		android.content.res.Resources res = context.getResources();
		int count = res.getInteger(R.integer.exhibition_card_num);
		int margin = res.getDimensionPixelSize(R.dimen.home_item_app_margin);
		int width = getScreenSize(context)[0] - 2 * res.getDimensionPixelSize(R.dimen.home_item_padding);
		// neighbouring cards share the margin between them: count cards take count + 1 margins
		int cardWidth = (width - margin) / count - margin;
		int cardHeight = cardWidth * 3 / 2;
		int icon = cardWidth - 2 * res.getDimensionPixelSize(R.dimen.home_item_exhibition_card_icon_padding);
		// the image cluster's picture takes what its cards leave, with a card's margin on each side
		int image = width - res.getInteger(R.integer.exhibition_card_num_of_imageBg) * (cardWidth + margin) - 2 * margin;
		return new int[] {width, image, cardHeight, cardWidth, cardHeight, icon, margin};
	}

	/** Price label of an app: free, or its price in coins. */
	public static String formatPrice(Context context, int mCoin) {
		return mCoin > 0 ? context.getString(R.string.recharge_hostory_title, String.valueOf(mCoin)) : context.getString(R.string.price_free);
	}

	public static void initScreenSize(Context context) {
		int[] size = getScreenSize(context);
		screenWidth = size[0];
		screenHeight = size[1];
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	// network
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != NETWORK_NONE;
	}

	public static boolean isMobileNetwork(Context context) {
		return getNetworkType(context) == NETWORK_MOBILE;
	}

	// device and package
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isUserApp(Context context, String packageName) {
		try {
			return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) == 0;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	public static void openHelp(Activity activity) {
		openUrl(activity, R.string.help_url);
	}

	public static void openWebsite(Activity activity) {
		openUrl(activity, R.string.website_url);
	}

	public static void openFacebook(Activity activity) {
		openUrl(activity, R.string.facebook_url);
	}

	public static void openGooglePlus(Activity activity) {
		openUrl(activity, R.string.google_plus_url);
	}

	private static void openUrl(Activity activity, int url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(url))));
	}

	public static boolean checkFlag(String flag) {
		return flag != null && flag.length() > 0;
	}

	public static boolean hasGoogleServices(Context context) {
		return isPackageInstalled(context, "com.google.android.gsf");
	}

	public static void showGoogleServicesDialog(Context context) {
		new AlertDialog.Builder(context).setMessage(R.string.check_dialog_gms_limit)
				.setPositiveButton(R.string.ok, null).show();
	}

	public static void moveToSdCard(Context context, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int getInstallLocation(Context context, PackageInfo packageInfo) {
		return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? 1 : 0;
	}

	public static long getPackageSize(PackageInfo packageInfo) {
		return new File(packageInfo.applicationInfo.sourceDir).length();
	}

	public static String getInstalledApkMd5(Context context, String packageName) {
		try {
			String path = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(path);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					md.update(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return hex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}

	// preferences
	public static String[] getNotificationPrefKeys(Context context) {
		return new String[] {"pref_sync_myapps", "pref_update_notify", "pref_install_notify",
				"pref_not_downloaded_notify", "pref_download_notify", "pref_old_version_notify"};
	}

	public static boolean isOldVersionCheckEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_old_version_check", true);
	}

	public static String getInitVersion(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!prefs.contains("initVersion")) {
			prefs.edit().putString("initVersion", String.valueOf(getVersionCode(context))).commit();
		}
		return prefs.getString("initVersion", "");
	}

	public static String getPreferenceString(Context context, SharedPreferences prefs, String key) {
		return prefs.getString(key, "");
	}

	public static long getLastSyncTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("last_sync_time", 0L);
	}

	public static void setLastSyncTime(Context context, long time) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_sync_time", time).commit();
	}

	// download
	public static boolean isUrlEncoded(String url) {
		try {
			return !URLDecoder.decode(url, "UTF-8").equals(url);
		} catch (Exception e) {
			return false;
		}
	}

	public static String getDownloadUrl(Context context, String packageName, int versionCode, int bds, int downloadType) {
		String server = System.getProperty("talrivio.server");
		return (server != null ? server : DOWNLOAD_HOST) + "/apps/download?id=" + Uri.encode(packageName)
				+ "&versionCode=" + versionCode + "&bds=" + bds + "&type=" + downloadType;
	}

	public static String getUpdateItem(String packageName, int versionCode) {
		return packageName + "|" + versionCode;
	}

	// store items
	public static boolean isFree(AppDetailsProto.AppDetails details) {
		return details.getMCoin() <= 0;
	}

	public static boolean isDownloadable(AppDetailsProto.AppDetails details) {
		return isFree(details);
	}

	public static boolean isDownloadable(AppListItemProto.AppListItem item) {
		return item.getMCoin() <= 0;
	}

	public static String getPaymentId(AppDetailsProto.AppDetails details) {
		return details.getId();
	}

	public static String buildEventLabel(int type, int id, String name) {
		return type + "_" + id + "_" + name;
	}

	public static String getEventAction(HomePageListProto.HomePageList.HomePageListItem item) {
		return String.valueOf(item.getType());
	}

	public static String getEventLabel(HomePageListProto.HomePageList.HomePageListItem item) {
		return buildEventLabel(item.getType(), item.getId(), item.getTitle());
	}

	// intents
	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			openAppDetails(context, packageName);
		}
	}

	/** Downloads whose "complete" notification was posted: posted once, so one the user dismissed stays away. */
	public static final Set<Integer> completeNotified = Collections.synchronizedSet(new HashSet<Integer>());

	/**
	 * One notification per download row whose visibility is not 2, its id the download id: the progress
	 * while it runs (a tap sends DOWNLOAD_LIST), "complete" once done when show_download_complete_notify
	 * is on (a tap sends DOWNLOAD_OPEN, its Details action android.intent.action.DETAILS); other rows lose theirs.
	 */
	public static void refreshDownloadNotification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Cursor c = context.getContentResolver().query(DownloadProvider.getContentUri(context),
				new String[] {"_id", "title", "status", "visibility", "current_bytes", "total_bytes"}, null, null, null);
		if (c == null) {
			return;
		}
		while (c.moveToNext()) {
			int id = c.getInt(0);
			int status = c.getInt(2);
			boolean complete = status == DownloadStatus.SUCCESS;
			if (c.getInt(3) == 2 || (complete ? !InstallHelper.isCompleteNotifyEnabled(context) : status != DownloadStatus.RUNNING)) {
				manager.cancel(id);
				continue;
			}
			if (complete && !completeNotified.add(id)) {
				continue;
			}
			Uri data = ContentUris.withAppendedId(DownloadProvider.getContentUri(context), id);
			Intent click = new Intent(complete ? "android.intent.action.DOWNLOAD_OPEN" : "android.intent.action.DOWNLOAD_LIST", data)
					.setClass(context, MyAppsReceiver.class);
			NotificationCompat.Builder nb = new NotificationCompat.Builder(context).setContentTitle(c.getString(1))
					.setContentIntent(PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT));
			if (complete) {
				Intent details = new Intent("android.intent.action.DETAILS", data).setClass(context, OpenDetailsReceiver.class);
				nb.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
						.setContentText(context.getString(R.string.notification_download_complete))
						.addAction(0, context.getString(R.string.details),
								PendingIntent.getBroadcast(context, id, details, PendingIntent.FLAG_UPDATE_CURRENT));
			} else {
				long total = c.getLong(5);
				nb.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true)
						.setContentText(context.getString(R.string.downloading))
						.setProgress(100, total > 0 ? (int) (c.getLong(4) * 100 / total) : 0, total <= 0);
			}
			manager.notify(id, nb.build());
		}
		c.close();
	}

	public static void openAppDetails(Context context, String appId) {
		Intent intent = new Intent().setClassName(context, "com.talrivio.android.activity.AppDetailsActivity");
		intent.putExtra("APPPKG", appId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openAppDetails(Context context, String appId, String source, String label, String name) {
		Analytics.trackEvent(context, source, label, name, 1L);
		openAppDetails(context, appId);
	}

	/** After a download started from a link, shows the downloads screen (as WrapperGuideActivity does). */
	public static void onDownloadStarted(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, "com.talrivio.android.activity.MyAppsDownloadActivity"));
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void installApk(Context context, String path) {
		installApk(context, new File(path));
	}

	public static void collapseStatusBar(Context context) {
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public static boolean installSilently(String apkPath) {
		return runPm("install", "-r", apkPath);
	}

	public static boolean uninstallSilently(String packageName) {
		return runPm("uninstall", packageName);
	}

	public static boolean uninstallSystemApp(Activity activity, String packageName) {
		return runPm("uninstall", "--user", "0", packageName);
	}

	private static boolean runPm(String... args) {
		String[] cmd = new String[args.length + 1];
		cmd[0] = "pm";
		System.arraycopy(args, 0, cmd, 1, args.length);
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			InputStream in = p.getInputStream();
			StringBuilder out = new StringBuilder();
			int c;
			while ((c = in.read()) != -1) {
				out.append((char) c);
			}
			return p.waitFor() == 0 && out.toString().contains("Success");
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isSignatureCompatible(Context context, String packageName, String signatureMd5) {
		if (TextUtils.isEmpty(signatureMd5)) {
			return true;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return true;
			}
			byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
			return signatureMd5.equalsIgnoreCase(hex(digest));
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static boolean isValidAppId(String id) {
		return id.matches("[A-Za-z][\\w]*(\\.[A-Za-z][\\w]*)+");
	}

	public static boolean isValidUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static void sendEmail(Context context, String[] emails) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, emails);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static Intent createShareIntent(Context context, String appName, String packageName) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, appName + " https://play.google.com/store/apps/details?id=" + packageName);
		return intent;
	}

	// download checks
	public static void checkCompatibility(Context context, final SimpleCallback callback, int minSdk, String brand,
			int needGS, String name) {
		StringBuilder reasons = new StringBuilder();
		if (Build.VERSION.SDK_INT < minSdk) {
			reasons.append(context.getString(R.string.check_dialog_system_limit, getAndroidVersionName(minSdk))).append('\n');
		}
		if (brand != null && !brand.equals("") && !brand.equalsIgnoreCase(Build.BRAND)) {
			reasons.append(context.getString(R.string.check_dialog_brand_limit, brand)).append('\n');
		}
		if (needGS == 1 && !hasGoogleServices(context)) {
			reasons.append(context.getString(R.string.check_dialog_gms_limit));
		}
		if (reasons.length() == 0) {
			callback.onConfirm();
			return;
		}
		new AlertDialog.Builder(context).setTitle(name).setMessage(reasons.toString().trim())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirm();
					}
				}).setNegativeButton(R.string.Cancel, null).show();
	}

	public static void checkCompat(Context context, SimpleCallback callback, int minSdk, String brand, int needGS,
			String name, int compatCode, String id) {
		checkCompatibility(context, callback, minSdk, brand, needGS, name);
	}

	public static void showCompatDialog(Context context, SimpleCallback callback, int minSdk, String brand, int needGS,
			String name, int compatCode, String id) {
		checkCompatibility(context, callback, minSdk, brand, needGS, name);
	}

	/**
	 * Returns true when a prompt is on screen: downloads over the mobile network are switched off
	 * and the device is on one. Allowing them there switches them on and calls the callback.
	 */
	public static boolean showNetworkPrompt(final Context context, final ActionCallback callback) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		if (!isMobileNetwork(context) || prefs.getBoolean(MOBILE_ALLOWED, true)) {
			return false;
		}
		new AlertDialog.Builder(context).setMessage(R.string.download_mobile_network_prompt)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(MOBILE_ALLOWED, true).commit();
						callback.onConfirm();
					}
				}).setNegativeButton(R.string.Cancel, null).show();
		return true;
	}

	/**
	 * Downloads of size bytes: on a mobile network asks whether to download now or wait for Wi-Fi;
	 * the callback gets true for waiting for Wi-Fi.
	 */
	public static void checkNetworkAndDownload(Context context, long size, final DownloadNetworkCallback callback) {
		if (!isMobileNetwork(context)) {
			callback.onNetworkChosen(false);
			return;
		}
		new AlertDialog.Builder(context).setMessage(R.string.download_mobile_network_prompt)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onNetworkChosen(false);
					}
				}).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onNetworkChosen(true);
					}
				}).show();
	}

	public static boolean showConfirmDialog(Context context, ActionCallback callback) {
		return showNetworkPrompt(context, callback);
	}

	/** The size prompt of showDownloadDialog, answering a ConfirmCallback. */
	public static void showConfirmDialog(Context context, long size, final ConfirmCallback callback) {
		showDownloadDialog(context, size, new DownloadCallback() {
			@Override
			public void onResult(boolean ok) {
				callback.onConfirmed(ok);
			}
		});
	}

	public static void showMissingApp(Context context, String appName) {
		Toast.makeText(context, R.string.Local_app_not_found, Toast.LENGTH_SHORT).show();
	}

	// storage
	public static long getAvailableSpace(File dir) {
		StatFs stat = new StatFs(dir.getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}

	public static String getAvailableSpaceText() {
		return formatSize(getAvailableSpace(Environment.getExternalStorageDirectory()));
	}

	// Full client: the hub shows its download, APK manager, installed and move-to-SD entries.
	public static boolean isInjectResource(Context context) {
		return true;
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static File getWallpaperDir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "wallpaper");
		dir.mkdirs();
		return dir;
	}

	public static File getWallpaperFile(String name) {
		return new File(getWallpaperDir(), name);
	}

	public static void saveBitmap(Bitmap bitmap, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(name(file).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String name(File file) {
		return file.getName().toLowerCase(Locale.US);
	}

	// text
	public static int getCompressQuality(int width, int height) {
		return width * height > 1024 * 1024 ? 80 : 90;
	}

	public static boolean isEmpty(String s) {
		return TextUtils.isEmpty(s);
	}

	public static long parseSize(String size) {
		if (size == null) {
			return 0L;
		}
		String s = size.trim().toUpperCase(Locale.US);
		int end = 0;
		while (end < s.length() && (Character.isDigit(s.charAt(end)) || s.charAt(end) == '.')) {
			end++;
		}
		if (end == 0) {
			return 0L;
		}
		double value = Double.parseDouble(s.substring(0, end));
		String unit = s.substring(end).trim();
		if (unit.startsWith("G")) {
			value *= 1024 * 1024 * 1024;
		} else if (unit.startsWith("M")) {
			value *= 1024 * 1024;
		} else if (unit.startsWith("K")) {
			value *= 1024;
		}
		return (long) value;
	}

	public static String formatSize(long bytes) {
		if (bytes >= 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
		}
		return String.format(Locale.US, "%.2fKB", bytes / 1024f);
	}

	public static String formatProgress(long totalBytes, long currentBytes, long apkSize) {
		return formatSize(currentBytes) + "/" + formatSize(totalBytes > 0 ? totalBytes : apkSize);
	}

	public static String formatCount(String count) {
		try {
			return NumberFormat.getInstance(Locale.US).format(Long.parseLong(count.trim()));
		} catch (Exception e) {
			return count;
		}
	}

	public static String formatDate(Context context, long time) {
		return DateFormat.getDateFormat(context).format(new Date(time)) + " "
				+ DateFormat.getTimeFormat(context).format(new Date(time));
	}

	public static String formatDate(long time, Context context) {
		return formatDate(context, time);
	}

	public static String formatDate(String time, Context context) {
		try {
			return formatDate(context, Long.parseLong(time.trim()));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	public static String[] formatDateTime(Context context, long time) {
		return new String[] {DateFormat.getDateFormat(context).format(new Date(time)),
				DateFormat.getTimeFormat(context).format(new Date(time))};
	}

	public static String getAndroidVersionName(int sdk) {
		String[] names = {"1.0", "1.1", "1.5", "1.6", "2.0", "2.0.1", "2.1", "2.2", "2.3", "2.3.3", "3.0",
				"3.1", "3.2", "4.0", "4.0.3", "4.1", "4.2", "4.3", "4.4", "4.4W", "5.0", "5.1", "6.0", "7.0",
				"7.1", "8.0", "8.1", "9", "10", "11", "12", "12L", "13", "14", "15"};
		return sdk >= 1 && sdk <= names.length ? names[sdk - 1] : String.valueOf(sdk);
	}

	/** 1 when the store's status table follows a download of the package, else 0. */
	public static int getDownloadFlag(String packageName) {
		Integer status = AppsStatusProvider.statusMap.get(packageName);
		return status != null && status.intValue() != 0 ? 1 : 0;
	}

	public static void notifyInvalidApp(Context context, String appId) {
		Toast.makeText(context, R.string.Appid_is_inexistant, Toast.LENGTH_LONG).show();
	}

	/** Calls back (with notification on) only when the download fits in the free space. */
	public static void checkFreeSpace(Context context, long size, DownloadCallback callback) {
		File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		if (getAvailableSpace(dir) < size) {
			Toast.makeText(context, R.string.download_error_space, Toast.LENGTH_LONG).show();
		} else {
			callback.onResult(true);
		}
	}

	/** The label of a download button: the app's price in coins, or "Download" when it is free. */
	public static String getPriceLabel(Context context, int coins) {
		return coins <= 0 ? context.getString(R.string.Download)
				: coins + " " + context.getString(R.string.paymentsdk_mcoins);
	}

	/** Goes on with a download of size bytes, telling the callback whether it runs over Wi-Fi. */
	public static void confirmDownload(Context context, long size, DownloadConfirmCallback callback) {
		callback.onConfirmed(getNetworkType(context) == NETWORK_WIFI);
	}

	public static void confirmDownload(Context context, long size, DownloadCallback callback) {
		callback.onResult(getNetworkType(context) == NETWORK_WIFI);
	}

	/** 1 when an update of the package is on offer (status 500), else 0. */
	public static int getItemStatus(String packageName) {
		Integer status = AppsStatusProvider.statusMap.get(packageName);
		return status != null && status == 500 ? 1 : 0;
	}

	public static void openWallpaperDetail(Activity activity, String imgUrl, boolean isManager, int page, boolean isHome, int tab,
			int position, int categoryId, int pagesCount, String resolution, long size, String categoryName,
			String downloadCount, String fileName, String detailImg, String listImg) {
		Intent intent = new Intent().setClassName(activity, "com.talrivio.android.activity.WallPaperDetailsActivity");
		intent.putExtra("imgUrl", imgUrl).putExtra("isManager", isManager).putExtra("page", page)
				.putExtra("isHome", isHome).putExtra("tab", tab).putExtra("position", position)
				.putExtra("categoryId", categoryId).putExtra("pagesCount", pagesCount)
				.putExtra("resolution", resolution).putExtra("size", size).putExtra("categoryName", categoryName)
				.putExtra("downloadCount", downloadCount).putExtra("fileName", fileName)
				.putExtra("detailImg", detailImg).putExtra("listImg", listImg);
		activity.startActivity(intent);
	}

	public static int getBackgroundUpdateFlag(String pkg) {
		return pkg != null && Boolean.TRUE.equals(flagCache.get(pkg)) ? 1 : 0;
	}

	public static void openImageDetails(Activity activity, ImageDetailsProto.ImageDetails details) {
		Intent intent = new Intent().setClassName(activity, "com.talrivio.android.activity.ImageShareDetailsActivity");
		intent.putExtra("imageId", details.getImageId()).putExtra("imgUrl", details.getImgUrl())
				.putExtra("imageUrlSmall", details.getImgUrlSmall()).putExtra("imageName", details.getImageName())
				.putExtra("size", details.getSize()).putExtra("uploadTime", details.getUploadTime())
				.putExtra("browseTimes", details.getBrowseTimes()).putExtra("loveTimes", details.getLoveTimes())
				.putExtra("hateTimes", details.getHateTimes()).putExtra("description", details.getDescription())
				.putExtra("imageTitle", details.getImageTitle()).putExtra("imageAuthorName", details.getImageAuthorName())
				.putExtra("imageAuthorId", details.getImageAuthorId()).putExtra("score", details.getScore())
				.putExtra("shareLink", details.getShareLink()).putExtra("shareContent", details.getShareContent())
				.putExtra("ImageSource", "internet");
		activity.startActivity(intent);
	}

	/** The app's code in the status table, -1 when it has none. */
	public static int getAppStatus(String pkg) {
		Integer status = com.talrivio.android.myapps.AppsStatusProvider.statusMap.get(pkg);
		return status == null ? -1 : status;
	}

	/** 1 while the app's row in the status table is an update (code 500), else 0. */
	public static int getUpdateStatus(String pkg) {
		return getAppStatus(pkg) == 500 ? 1 : 0;
	}

	/** The numeric app id, 0 when the id is not a number. */
	public static int parseAppId(String id) {
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * On the mobile network asks whether to download the given size now (true) or wait for Wi-Fi
	 * (false); elsewhere hands false on at once.
	 */
	public static void showDownloadDialog(Context context, long size, final DownloadCallback callback) {
		if (!isMobileNetwork(context)) {
			callback.onResult(false);
			return;
		}
		new AlertDialog.Builder(context).setMessage(context.getString(R.string.download_size_mobile_prompt, formatSize(size)))
				.setPositiveButton(R.string.Download, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResult(true);
					}
				}).setNegativeButton(R.string.download_wait_wifi, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResult(false);
					}
				}).show();
	}
}
