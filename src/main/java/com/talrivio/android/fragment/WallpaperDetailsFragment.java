/*
 * Shows one wallpaper full-size in a PhotoView and offers share, info, save, delete and
 * set-wallpaper actions on it. The item comes either from the fragment arguments or, when a link
 * is given, from a background fetch whose result DetailsHandler writes back into those same
 * arguments before bindArguments runs. bindArguments turns the bundle into currentItem and loads
 * its image at half screen size. Unless the item is single, it also starts LoadWallpapersTask. The
 * busy flag lets only one save, set or share task run at a time. onPause cancels those tasks and
 * drops messageHandler so late results are not posted. The view mode is read from preferences on
 * first view creation and saved on destroy.
 */
package com.talrivio.android.fragment;

import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrivio.android.R;
import com.talrivio.android.base.AppActionHelper;
import com.talrivio.android.base.BaseFragment;
import com.talrivio.android.service.SyncService;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.beldavia.protobuf.WallpaperItemProto;
import me.beldavia.protobuf.WallpaperItemProto.WallpaperItem;
import me.beldavia.ui.WallPaperViewPager;
import me.beldavia.utility.Analytics;
import me.beldavia.utility.AppUtils;

import uk.co.senab.photoview.PhotoView;

public class WallpaperDetailsFragment extends BaseFragment implements OnPageChangeListener,OnClickListener{

	PhotoView detailImage;
	WallPaperViewPager viewPager;
	WallpaperPagerAdapter pagerAdapter;
	int pagesCount;
	int position;
	private SharedPreferences prefs;
	/**
	 * Items behind the pager: position indexes into this list, and the adapter builds one page per
	 * entry.
	 */
	List<WallpaperItemProto.WallpaperItem> wallpapers;
	private LoadWallpapersTask downloadTask;
	private DownloadWallpaperTask saveTask;
	private PrepareShareTask shareTask;
	WallpaperItemProto.WallpaperItem currentItem;
	protected AppActionHelper imageLoader;
	private LinearLayout infoLayout;
	LinearLayout transLayout;
	
	private TextView sizeView;
	private TextView resolutionView;
	private TextView categoryView;
	private TextView downloadCountView;
	
	private String link;
	private View rootView;
	private ImageView shareButton;
	private ImageView deleteButton;
	private ImageView saveButton;
	private ImageView infoButton;
	private LinearLayout settingButton;
	
	/**
	 * The arg1 codes name an action and the arg2 codes name an outcome, as saveImage pairs
	 * saveCode with failCode.
	 */
	private final int shareCode=100;
	private final int saveCode=101;
	private final int setWallpaperCode=102;
	private final int deleteCode = 103;
	private final int successCode=400;
	private final int errorCode=401;
	private final int loadCode=402;
	private final int notFoundCode=403;
	private final int failCode=404;
	
	/**
	 * Set when a save, set-wallpaper or share task starts, so a second tap starts nothing until
	 * the task ends. It also stops the overlay from closing the info panel.
	 */
	boolean busy=false;
	
	/**
	 * This is the same bundle object getArguments returns, so DetailsHandler's writes land in the
	 * fragment's own arguments.
	 */
	Bundle arguments;

	DisplayImageOptions displayOptions;
	
	WallpaperImageLoadListener loadListener;
	
	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	
	/**
	 * Null from onPause until onResume; saveImage reads it once and skips posting when it is null.
	 */
	DetailMessageHandler messageHandler;
	
	PageSwipeListener pageSwipeListener;
	
	boolean manager;
	private boolean flag = false;
	/**
	 * True means whole-image (CENTER_INSIDE) view and false means cropped; it defaults to false
	 * when no preference is stored.
	 */
	boolean fitCenter = false;
	
	public FileFilter jpgFilter = new JpgFileFilter();
	
	/**
	 * The no-argument Handler constructor binds this handler to the looper of the thread that
	 * creates the fragment, so handleMessage runs on that thread.
	 */
	Handler detailsHandler = new DetailsHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getImageLoaderInstance().clearMemoryCache();
		rootView = inflater.inflate(R.layout.wallpaper_details,  container, false);
		// Each of these objects is built only once per fragment instance, so a recreated view
		// reuses them.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(0).resetViewBeforeLoading(false)
					.cacheInMemory().cacheOnDisc().resetViewBeforeLoading().build();
		}
		if (loadListener == null) {
			loadListener = new WallpaperImageLoadListener(this);
		}
		if(imageLoader==null)
			imageLoader= AppActionHelper.forActivity(getActivity());
		
		if(prefs==null){
			// The preferences file and the key share one name; mode 0 is private.
			prefs=getActivity().getSharedPreferences(SyncService.viewWallpaperTypeKey, 0);
			fitCenter=prefs.getBoolean(SyncService.viewWallpaperTypeKey, false);
		}
		
		if (messageHandler==null) {
			messageHandler=new DetailMessageHandler(this);
		}
		
		if (pageSwipeListener==null) {
			pageSwipeListener=new PageSwipeListener(this);
		}
		
		arguments = getArguments();
		// The fragment must have been given arguments; a null bundle fails here.
		manager=arguments.getBoolean("isManager");
		viewPager = (WallPaperViewPager)rootView.findViewById(R.id.viewpager);
		progressBar = (ProgressBar)rootView.findViewById(R.id.detail_wallpaper_progressbar);
		transLayout = (LinearLayout) rootView.findViewById(R.id.tran_layout);
		infoLayout = (LinearLayout) rootView.findViewById(R.id.info_layout);
		sizeView = (TextView) rootView.findViewById(R.id.info_size);
		resolutionView = (TextView) rootView.findViewById(R.id.info_resolution);
		categoryView = (TextView) rootView.findViewById(R.id.info_category);
		downloadCountView = (TextView) rootView.findViewById(R.id.info_downloadCount);
		shareButton = (ImageView)rootView.findViewById(R.id.btn_share);
		saveButton = (ImageView)rootView.findViewById(R.id.btn_save);
		deleteButton=(ImageView) rootView.findViewById(R.id.btn_delete);
		settingButton=(LinearLayout) rootView.findViewById(R.id.btn_setting);
		infoButton=(ImageView) rootView.findViewById(R.id.btn_info);
		detailImage=(PhotoView) rootView.findViewById(R.id.details_img);
		loadingLayout=(RelativeLayout) rootView.findViewById(R.id.loading_layout);
		
		transLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		
		// Manager mode shows delete and share and hides info and save; otherwise the reverse. The
		// setting button keeps its layout visibility.
		if(manager){
			infoButton.setVisibility(View.INVISIBLE);
			saveButton.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
		}
		else{
			infoButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.INVISIBLE);
			shareButton.setVisibility(View.INVISIBLE);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// Depends on onCreateView having already read the arguments.
		link = arguments.getString("link");
		// With no link, the item comes straight from the arguments. With a link, the details are
		// fetched on another thread and the loading layout stays until WallpaperImageLoadListener hides
		// it.
		if (TextUtils.isEmpty(link)) {
			// Only this argument path sets position and pagesCount.
			position = arguments.getInt("position");
			pagesCount = arguments.getInt("pagesCount");
			
			bindArguments(arguments);
		} else {
			FetchDetailThread fetchdetail=new FetchDetailThread(this,link);
			fetchdetail.start();
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (messageHandler==null) {
			messageHandler=new DetailMessageHandler(this);
		}
		// onPause cancels any running task, so the flag is cleared here; otherwise the buttons
		// would stay locked after returning.
		busy = false;
		setupActionBar("");
		Analytics.trackPage(getActivity(),"wallpapers_detail");
	}

	/**
	 * Rebuilds currentItem from the bundle keys DetailsHandler writes, applies the saved scale
	 * type and loads the image. For a list, it then starts loading the remaining items.
	 */
	void bindArguments(Bundle arguments) {
		currentItem = new WallpaperItem();
		currentItem.setImgUrl(arguments.getString("imgUrl"));
		currentItem.setSize(arguments.getLong("size"));
		currentItem.setResolution(arguments.getString("resolution"));
		currentItem.setCategoryName(arguments.getString("categoryName"));
		currentItem.setDownloadCount(arguments.getString("downloadCount"));
		currentItem.setDetailImg(arguments.getString("detailImg"));
		currentItem.setListImg(arguments.getString("listImg"));
		currentItem.setFileName(arguments.getString("fileName"));
		currentItem.setShareContent(arguments.getString("shareContent"));
		currentItem.setShareLink(arguments.getString("shareLink"));
		// A missing isSingle key counts as false, so a bundle without it starts
		// LoadWallpapersTask.
		boolean isSingle = arguments.getBoolean("isSingle", false);
		if (fitCenter) {
			detailImage.setScaleType(ScaleType.CENTER_INSIDE);
		} else {
			detailImage.setScaleType(ScaleType.CENTER_CROP);
		}
		int[] sizes = AppUtils.getScreenSize(getActivity());
		// The decode target is half the screen: a 1080×1920 screen asks for 540×960.
		ImageSize imageSize = new ImageSize(sizes[0] / 2, sizes[1] / 2);
		// detailImg is preferred; a null or empty value falls back to imgUrl.
		if (currentItem.getDetailImg()==null||currentItem.getDetailImg().length()==0) {
			getImageLoaderInstance().displayImage(currentItem.getImgUrl(), new ImageViewAware(detailImage), displayOptions, imageSize, loadListener, null);
		}else {
			getImageLoaderInstance().displayImage(currentItem.getDetailImg(), new ImageViewAware(detailImage), displayOptions, imageSize, loadListener, null);
		}
		
		if (!isSingle) {
			downloadTask=new LoadWallpapersTask(this);
			downloadTask.executeTask(new Bundle[] { arguments });
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int pos) {
		// wallpapers must hold an entry at pos. currentItem follows the shown page so the buttons
		// act on it, and each selection logs a view.
		position = pos;
		currentItem =wallpapers.get(position);
		String id = currentItem.getId();
		recordView(id);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Hides the progress bar, stops delivery to messageHandler, and cancels and forgets each
		// running task.
		progressBar.setVisibility(View.GONE);
		messageHandler=null;
		if (downloadTask != null) {
			downloadTask.cancelTask();
			downloadTask = null;
		}
		if (saveTask != null) {
			saveTask.cancelTask();
			saveTask = null;
		}
		if (shareTask != null) {
			shareTask.cancelTask();
			shareTask = null;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// commit writes the view mode synchronously before the fragment goes away.
		if(prefs!=null){
			prefs.edit()
			.putBoolean(SyncService.viewWallpaperTypeKey, fitCenter).commit();
		}
		if(fitCenter){
			Analytics.trackEvent(getActivity(),"myapp_wallpapers", "view_mode", "entire",1L);
		}
		else{
			Analytics.trackEvent(getActivity(),"myapp_wallpapers", "view_mode", "standard",1L);
		}
		// Drops the item and the list contents and clears the loader's memory cache so the decoded
		// bitmaps can be freed.
		currentItem=null;
		if(wallpapers!=null)
			wallpapers.clear();
		getImageLoaderInstance().clearMemoryCache();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_info:
			WallpaperItem item=currentItem;
			// Nothing is shown when no item is bound yet, but the tap is still logged.
			if (currentItem != null) {
				Log.d("WallPaperDetailsFragment", "setWallPaperDetails ID = " + item.getId());
				long size = item.getSize()/1024;
				// Size is in bytes and is divided down to whole KB. Under 1024 KB it shows as KB;
				// otherwise it shows as MB with two decimals. For example, 512000 bytes gives
				// 500KB, while 3145728 bytes gives 3072 KB and then 3.00MB.
				String showSize = size < 1024 ? size + "KB" : new DecimalFormat("###.00").format(size/1024.0) + "MB";
				sizeView.setText(getString(R.string.wallpaper_details_size,showSize));
				resolutionView.setText(getString(R.string.wallpaper_details_resolution,item.getResolution()));
				categoryView.setText(getString(R.string.wallpaper_details_category,item.getCategoryName()));
				downloadCountView.setText(getString(R.string.wallpaper_details_downloadCount,String.valueOf(item.getDownloadCount())));
				infoLayout.setVisibility(View.VISIBLE);
				transLayout.setVisibility(View.VISIBLE);
			}
			Analytics.trackEvent(getActivity(), "myapp_wallpapers", "detail", "information",1L);
			break;
		case R.id.btn_save:
			// busy is set before the task starts, so a second tap is ignored until onTaskFinished
			// or onResume clears it.
			if (!busy) {
				busy=true;
				// The second argument is false for save and true for the setting button below;
				// both use saveTask.
				saveTask = new DownloadWallpaperTask(this, false);
				saveTask.executeTask(new WallpaperItem[] { currentItem });
				Analytics.trackEvent(getActivity(), "myapp_wallpapers", "detail", "save",1L);
			}
			break;
		case R.id.btn_delete:
			String url = (currentItem).getImgUrl();
			url = url.replaceAll("file://", "");
			File file = new File(url);
			// Only an existing regular file leads to removal from the list.
			if (file.exists()&&file.isFile()) {
				file.delete();
				Toast.makeText(getActivity(), getString(R.string.delete_image),Toast.LENGTH_SHORT).show();
				wallpapers.remove(position);
				// Deleting the last remaining image closes the activity.
				if (wallpapers.size()==0) {
					getActivity().finish();
				}else {
					// A fresh adapter with the same view mode makes the pager rebuild its pages
					// for the shortened list.
					boolean entire=pagerAdapter.isEntireMode();
					pagerAdapter=new WallpaperPagerAdapter(this, getActivity(), entire);
					viewPager.setAdapter(pagerAdapter);
					// Position is kept unless it fell off the end: deleting index 4 of 5 leaves 4
					// items and moves to index 3.
					if (position>=wallpapers.size()) {
						position--;
					}
					viewPager.setCurrentItem(position);
					currentItem = wallpapers.get(position);
				}
			}
			break;
		case R.id.btn_setting:
			if (!busy) {
				busy = true;
				saveTask = new DownloadWallpaperTask(this, true);
				saveTask.executeTask(new WallpaperItem[] { currentItem });
				Analytics.trackEvent(getActivity(), "myapp_wallpapers", "detail", "set_wallpaper",1L);
			}
			break;
		// The overlay shown with the info panel; a tap on it closes both.
		case R.id.tran_layout:
			if (!busy) {
				hideInfoPanel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts PrepareShareTask for currentItem under the same busy guard as save.
	 */
	public final void share() {
		if (!busy) {
			busy = true;
			shareTask = new PrepareShareTask(this);
			shareTask.executeTask(new WallpaperItem[] { currentItem });
			Analytics.trackEvent(getActivity(), "myapp_wallpapers", "detail", "share",1L);
		}
	}
	
	/**
	 * Clears busy so the next save, set or share can start.
	 */
	final void onTaskFinished() {
		busy = false;
	}

	private void hideInfoPanel() {
		infoLayout.setVisibility(View.GONE);
		transLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns false when the back key only closed the info panel.
	 */
	public final boolean onBackKey(int keyCode) {
		// Any other key, or back while the panel is hidden, returns true.
		if (keyCode == KeyEvent.KEYCODE_BACK && infoLayout.getVisibility() == View.VISIBLE) {
			hideInfoPanel();
			return false;
		}
		
		return true;
	}
	
	final void recordView(String id) {
		Map<String, String>map=new HashMap<String, String>();
		map.put("id", id);
		tracking.event.log.EventLogClient.getInstance(getActivity()).getLogger().log("wallpaper_views", map);
	}
	
	/**
	 * On IOException the stack trace is printed and no toast appears.
	 */
	void setWallpaper(Bitmap bitmap) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
		try {
			wallpaperManager.setBitmap(bitmap);
			Toast.makeText(getActivity(), getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Loads the image at half screen size and writes it to the given file.
	boolean saveImage(File file, String url) {
		boolean saved = false;
		int[] sizes = AppUtils.getScreenSize(getActivity());
		ImageSize imageSize = new ImageSize(sizes[0] / 2, sizes[1] / 2);
		// loadImageSync blocks the calling thread until the image is decoded or fails.
		Bitmap bitmap = getImageLoaderInstance().loadImageSync(url, imageSize, displayOptions);
		// Read once into a local, so clearing the field in onPause between the check and the send
		// cannot lead to a send on null.
		DetailMessageHandler handler = messageHandler;
		if (bitmap == null) {
			if (handler != null) {
				Message message = new Message();
				message.arg1 = saveCode;
				message.arg2 = failCode;
				handler.sendMessage(message);
			}
		} else {
			AppUtils.saveBitmap(bitmap, file);
			saved = true;
		}
		// True only when a bitmap was loaded and handed to saveBitmap; false after posting the
		// failure.
		return saved;
	}
	
	// Saved .jpg wallpapers, newest first.
	ArrayList listSavedWallpapers() {
		File[] files = AppUtils.getWallpaperDir().listFiles(jpgFilter);
		ArrayList list = new ArrayList<FileEntry>();
		// Each entry copies the file's name, path and time once, so the sort compares fixed
		// values.
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			FileEntry entry = new FileEntry(this);
			entry.name = file.getName();
			entry.path = file.getPath();
			entry.lastModified = file.lastModified();
			list.add(entry);
		}
		Collections.sort(list, new ModifiedTimeComparator(this));
		return list;
	}
	
	void setWallpaperFromFile(String path) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
		FileInputStream stream = null;
		// The stream is closed in finally whether setStream succeeds or throws; failures print a
		// trace and show no toast.
		try {
			stream = new FileInputStream(new File(path));
			wallpaperManager.setStream(stream);
			Toast.makeText(getActivity(), getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
