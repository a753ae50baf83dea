/*
 * Application singleton that holds app-wide state, starts crash reporting, push, analytics and the
 * image loader, and tracks open screens. Its get/set pairs mostly come in two kinds: in-memory
 * flags that reset at each process start, and write-through values whose setter saves to
 * PreferenceUtils and whose getter reloads from there, so those survive restarts. onCreate fixes
 * the image cache folder, builds the ImageLoader and the shared DisplayImageOptions, then applies
 * any downloaded patch through loadPath. The static activityStack is shared by the
 * activity-tracking methods, which match entries by class name.
 */
package com.alveno.cs;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.taobao.patch.PatchMain;
import com.taobao.patch.PatchResult;
import com.taobao.android.dexposed.DexposedBridge;
import com.alveno.cs.activity.BaseActivity;
import com.alveno.cs.manager.UserManager;
import com.alveno.cs.util.FileDownloader;
import com.alveno.cs.util.ImageHelper;
import com.alveno.cs.util.ChannelReader;
import com.alveno.cs.util.PreferenceUtils;
import com.alveno.cs.util.CommonParams;
import com.alveno.cs.entity.NearbyStation;
import com.alveno.cs.entity.User;
import com.alveno.cs.homefragment.bean.ServiceStationBean;
import com.alveno.cs.service.DownloadPatchService;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {
	public boolean visitor = false;

    public boolean extraFlag = false;


    public int extraCounter = 0;

	/**
	 * Returns the object that onCreate stores; it is null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

    /**
     * This and the salesman and shop fields below are kept in memory only, so they return to their
     * start values (-1, false or empty) at each process start.
     */
    int salemanId = -1;
    public int getSalemanId() {
        return salemanId;
    }

    public void setSalemanId(int salemanId) {
        this.salemanId = salemanId;
    }

	boolean salesmanMode = false;

    public boolean isSalesmanMode() {
        return salesmanMode;
    }

    public void setSalesmanMode(boolean salesmanMode) {
        this.salesmanMode = salesmanMode;
    }

	boolean ghsSalesman = false;

    public boolean isGhsSalesman() {
        return ghsSalesman;
    }

    public void setGhsSalesman(boolean ghsSalesman) {
        this.ghsSalesman = ghsSalesman;
    }

	boolean showTiCheng = false;

    public boolean isShowTiCheng() {
        return showTiCheng;
    }

    public void setShowTiCheng(boolean showTiCheng) {
        this.showTiCheng = showTiCheng;
    }

	boolean showYjGoods = false;

    public boolean isShowYjGoods() {
        return showYjGoods;
    }

    public void setShowYjGoods(boolean showYjGoods) {
        this.showYjGoods = showYjGoods;
    }

	String saleShopName = "";

    public String getSaleShopName() {
        return saleShopName;
    }

    public void setSaleShopName(String saleShopName) {
        this.saleShopName = saleShopName;
    }

	int saleShopId = -1;

    public int getSaleShopId() {
        return saleShopId;
    }

    public void setSaleShopId(int saleShopId) {
        this.saleShopId = saleShopId;
    }

    boolean hasShowLaohuji = false;

    public boolean isHasShowLaohuji() {
        return hasShowLaohuji;
    }

    public void setHasShowLaohuji(boolean hasShowLaohuji) {
        this.hasShowLaohuji = hasShowLaohuji;
    }

    private String serverPhone;
    /**
     * The field only mirrors the last read or write; the value always comes back from preferences,
     * so a number saved in one run is returned in the next.
     */
    public String getServerPhone() {
        serverPhone = PreferenceUtils.getString(MyApplication.this, AppConstants.servicePhoneKey);
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
        PreferenceUtils.putString(MyApplication.this, AppConstants.servicePhoneKey, serverPhone);
    }

    private int homeBusinessCode;
	public int getHome_businessCode() {
		homeBusinessCode = PreferenceUtils.getInt(MyApplication.this,
				AppConstants.homeBusinessCodeKey);
		return homeBusinessCode;
	}

	public void setHome_businessCode(int homeBusinessCode) {
		this.homeBusinessCode = homeBusinessCode;
		PreferenceUtils.putInt(MyApplication.this,
				AppConstants.homeBusinessCodeKey, homeBusinessCode);
	}

	private boolean fromHome = false;
	public boolean isFromHome() {
		fromHome = PreferenceUtils
				.getBoolean(MyApplication.this, AppConstants.fromHomeKey);
		return fromHome;
	}

	public void setIsFromHome(boolean fromHome) {
		this.fromHome = fromHome;
		PreferenceUtils.putBoolean(MyApplication.this, AppConstants.fromHomeKey,
				fromHome);
	}

	private ServiceStationBean locationBean;
	/**
	 * Rebuilds the bean from the two saved strings only while the field is null, which is the case
	 * after each process start. If no id was saved, it stays null and null is returned. The saved
	 * id must parse as an int, which holds for what setLocationBean writes: ParamId 12 is saved as
	 * "12" and read back as 12.
	 */
	public ServiceStationBean getLocationBean() {
		if (locationBean == null) {
			String locationCity = PreferenceUtils.getString(this,
					AppConstants.locationCityKey);
			String locationId = PreferenceUtils.getString(this,
					AppConstants.locationIdKey);
			if (!TextUtils.isEmpty(locationId))
				locationBean = new ServiceStationBean(Integer.parseInt(locationId), locationCity);
		}
		return locationBean;
	}

	/**
	 * bean must not be null, since ParamId and ParamStr are read from it; both are saved so
	 * getLocationBean can rebuild the bean in a later run.
	 */
	public void setLocationBean(ServiceStationBean bean) {
        this.locationBean = bean;
        PreferenceUtils.putString(MyApplication.this, AppConstants.locationIdKey,
                String.valueOf(bean.ParamId));
        PreferenceUtils.putString(MyApplication.this,
                AppConstants.locationCityKey, bean.ParamStr);
	}

	private boolean visitorMode = false;
	/**
	 * The result comes only from the flag saved by setIsVisitor; visitorMode is overwritten on
	 * every call.
	 */
	public boolean isVisitor() {
		visitorMode = PreferenceUtils.getBoolean(MyApplication.this,
				AppConstants.isVisitorKey);
		return visitorMode;
	}

	boolean activityPer;
	public boolean isActivityPer() {
		return activityPer;
	}

	public void setActivityPer(boolean activityPer) {
		this.activityPer = activityPer;
	}

	boolean updating = false;

	public boolean isUpdating() {
		return updating;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	String shakeActiveTitle = "";

	public String getShakeActiveTitle() {
		return shakeActiveTitle;
	}

	public void setShakeActiveTitle(String shakeActiveTitle) {
		this.shakeActiveTitle = shakeActiveTitle;
	}

	boolean haveServiceStation;
	public boolean isHaveServiceStation() {
		haveServiceStation = PreferenceUtils.getBoolean(MyApplication.this,
				AppConstants.haveServiceStationKey);
		return haveServiceStation;
	}
	public void setIsHaveServiceStation(boolean haveServiceStation) {
		this.haveServiceStation = haveServiceStation;
		PreferenceUtils.putBoolean(MyApplication.this,
				AppConstants.haveServiceStationKey, haveServiceStation);
	}

	boolean openedVip;
	public boolean IsHaveOpenVIP() {
		openedVip = PreferenceUtils.getBoolean(MyApplication.this,
				AppConstants.openVipKey);
		return openedVip;
	}

	public void setIsHaveOpenVIP(boolean openedVip) {
		this.openedVip = openedVip;
		PreferenceUtils.putBoolean(MyApplication.this,
				AppConstants.openVipKey, openedVip);
	}

	/**
	 * True only when all three hold: not a visitor, the saved open-VIP flag is set, and the
	 * current user's account type is above 1 (type 2 passes, type 1 does not). The checks stop at
	 * the first false, so the user lookup runs only when the first two pass.
	 */
	public boolean shouldShowVIP() {
		return !isVisitor() && IsHaveOpenVIP()
				&& UserManager.getInstance().getCurrentUser().getAccountType() > 1;
	}

	/**
	 * The public field and this getter and setter reach the same in-memory flag, which is not
	 * saved.
	 */
	public boolean forceUpdate;
	public boolean isForceUpdata() {
		return forceUpdate;
	}

	public void setIsForceUpdata(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public boolean zhtxUpdate;
	public boolean isZhtxUpdate() {
		return zhtxUpdate;
	}

	public void setZhtxUpdate(boolean zhtxUpdate) {
		this.zhtxUpdate = zhtxUpdate;
	}

	public void setIsVisitor(boolean visitorModel) {
		this.visitorMode = visitorModel;
		PreferenceUtils.putBoolean(MyApplication.this,
				AppConstants.isVisitorKey, visitorModel);
	}

	private String ssName = "";
	public String getSsName() {
		ssName = PreferenceUtils.getString(MyApplication.this,
				AppConstants.locationSsnameKey);
		return ssName;
	}

	public void setSsName(String ssName) {
		this.ssName = ssName;
		PreferenceUtils.putString(MyApplication.this,
				AppConstants.locationSsnameKey, ssName);
	}

	/**
	 * Unlike ssName and ssId around it, this flag is kept in memory only.
	 */
	private boolean changeStation = false;

	public boolean isChangeStation() {
		return changeStation;
	}

	public void setIsChangeStation(boolean changeStation) {
		this.changeStation = changeStation;
	}

	private int ssId = 0;

	public int getSSId() {
		ssId = PreferenceUtils.getInt(MyApplication.this,
				AppConstants.locationSsidKey);
		return ssId;
	}

	public void setSSId(int ssId) {
		this.ssId = ssId;
		PreferenceUtils.putInt(MyApplication.this,
				AppConstants.locationSsidKey, ssId);
	}

	File cacheDirOverride = null;

	/**
	 * Once onCreate has set cacheDirOverride, every caller of getCacheDir, library code included,
	 * gets the image cache folder; before that, the system cache folder is returned.
	 */
	@Override
	public File getCacheDir() {
		return cacheDirOverride != null ? cacheDirOverride : super.getCacheDir();
	}

	private NearbyStation nearbyStation;

	public NearbyStation getNearbyStation() {
		return nearbyStation;
	}

	public void setNearbyStation(NearbyStation nearbyStation) {
		this.nearbyStation = nearbyStation;
	}

	private String spHost;
	private String spJavaHost;
	private String imageUrl;
     private String spH5Host;


	/**
	 * 获取主站地址
	 * 
	 * @return
	 */
	public String getSp_host() {
		// An address saved under "sp_host" takes priority; when it is missing or empty, the
		// built-in default is returned and is not saved back.
		spHost = PreferenceUtils.getString(getApplicationContext(), "sp_host");
		if (TextUtils.isEmpty(spHost)) {
			return "http://m.shop.example/v1_7/api/";
		}
		return spHost;
	}

	/**
	 * 获取Java主站地址
	 *
	 * @return
	 */
	public String getJavaSp_host() {
		// Same rule as getSp_host, using the "sp_java_host" key.
		spJavaHost = PreferenceUtils.getString(getApplicationContext(), "sp_java_host");
		if (TextUtils.isEmpty(spJavaHost)) {
			return "http://javaappapi.cloud.example/services/";
		}
		return spJavaHost;
	}
    /**
     * 获取图片地址地址
     *
     * @return
     */
    public String getImageUrl() {
        // Same rule as getSp_host, using the "sp_image" key.
        imageUrl = PreferenceUtils.getString(getApplicationContext(), "sp_image");
        if (TextUtils.isEmpty(imageUrl)) {
            return "http://img.shop.example/";
        }
        return imageUrl;
    }

     /**
     * 获取h5host
     *
     * @return
     */
    public String getSp_h5Host() {
        // Same rule as getSp_host, using the "sp_h5Host" key.
        spH5Host = PreferenceUtils.getString(getApplicationContext(), "sp_h5Host");
        if (TextUtils.isEmpty(spH5Host)) {
            return "http://m.shop.example/";
        }
        return spH5Host;
    }

	private String apkId = null;

	/**
	 * Reloads whatever was saved under "apk_id" on each call, so the field only mirrors the last
	 * read.
	 */
	public String getApkId() {
		apkId = PreferenceUtils.getString(getApplicationContext(), "apk_id");
		return apkId;
	}

	public void setApkId(String apkId) {
		PreferenceUtils.putString(getApplicationContext(), "apk_id", apkId);
		this.apkId = apkId;
	}

	/**
	 * Computed once when the class loads, as the external storage path plus a trailing separator,
	 * so callers can append file names directly.
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	private static MyApplication instance;
	/**
	 * When it is filled only through addActivity, the list holds at most one entry per activity
	 * class, in insertion order with the newest at the end.
	 */
	public static ArrayList<BaseActivity> activityStack = new ArrayList<>();
	private FileDownloader fileDownloader;

	public DisplayImageOptions defaultImageOptions;
	public DisplayImageOptions listImageOptions;
	public DisplayImageOptions categoryImageOptions;
	public DisplayImageOptions brandImageOptions;
	public DisplayImageOptions avatarImageOptions;
	public DisplayImageOptions headImageOptions;
	public DisplayImageOptions cardImageOptions;
	private String cacheDirPatch;
	private File cacheDir;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance works, and so that the channel lookup below can use
		// instance.
		instance = this;
		// Fabric must be set up before the Crashlytics calls below. The user id and name are
		// attached only for a user that UserManager.isLegalUser accepts.
		Fabric.with(this, new Crashlytics());
		User user = UserManager.getInstance().getCurrentUser();
		if(UserManager.isLegalUser(user)){
			Crashlytics.setUserIdentifier(String.valueOf(user.getuId()));
			Crashlytics.setUserName(user.getUserName());
		}
		Crashlytics.setString("channel", ChannelReader.getChannleWithCache(instance));
		DexposedBridge.canDexposed(this);
		fileDownloader = new FileDownloader(this);
		// The cache folder path is chosen once and saved under "cacheDirPatch", so later launches
		// reuse the same folder and keep the images already on disk. On first launch, the app's
		// own folder named by AppConstants.imageCacheDir is tried, with the general cache folder
		// used when that gives null, and the folder is created if it is absent.
		cacheDirPatch = PreferenceUtils.getString(getApplicationContext(), "cacheDirPatch");
		if(TextUtils.isEmpty(cacheDirPatch)) {
			cacheDir = StorageUtils
					.getOwnCacheDirectory(getApplicationContext(),
							AppConstants.imageCacheDir);
			if (cacheDir == null) {
				cacheDir = StorageUtils.getCacheDirectory(getApplicationContext());
			}
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			PreferenceUtils.putString(getApplicationContext(), "cacheDirPatch", cacheDir.getPath());
		} else {
			cacheDir = new File(cacheDirPatch);
		}
		// From here on getCacheDir returns this folder, which is the same File that backs the
		// ImageLoader disk cache below.
		cacheDirOverride = cacheDir;
		// Images decoded for the memory cache are capped at 480 x 800, and the memory cache limit
		// is 2 * 1024 * 1024 = 2,097,152 bytes. Three loader threads run one step below normal
		// priority and take tasks first in, first out. Only one size of each image is kept in
		// memory, and disk file names come from the hash code of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
				.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext()))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		// Application.onCreate runs once per process, so the process-wide loader is initialised
		// once, before the option sets below are built and before loadPath runs.
		ImageLoader.getInstance().init(config);
		cn.jpush.android.api.JPushInterface.init(getApplicationContext());
		cn.jpush.android.api.JPushInterface.setDebugMode(true);
		// Each option set shows one placeholder drawable while loading, for an empty URL and on
		// failure. It caches on disk and in memory, with 4-byte ARGB_8888 pixels scaled to the
		// exact target size.
		cardImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bank_card)
				.showImageForEmptyUri(R.drawable.bank_card)
				.showImageOnFail(R.drawable.bank_card).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		headImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.toux)
				.showImageForEmptyUri(R.drawable.toux)
				.showImageOnFail(R.drawable.toux)
				.cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();

		defaultImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.top_empty_photo)
				.showImageForEmptyUri(R.drawable.top_empty_photo)
				.showImageOnFail(R.drawable.top_empty_photo).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// The list set differs: no memory caching, 2-byte RGB_565 pixels and downsampling by a
		// whole-number factor. A 480 x 800 image therefore takes 768,000 bytes instead of the
		// 1,536,000 it needs with ARGB_8888.
		listImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.top_empty_photo)
				.showImageForEmptyUri(R.drawable.top_empty_photo)
				.showImageOnFail(R.drawable.top_empty_photo).cacheInMemory(false)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		categoryImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_big_fenlei)
				.showImageForEmptyUri(R.drawable.moren_big_fenlei)
				.showImageOnFail(R.drawable.moren_big_fenlei).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		brandImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.moren_big_pinpai)
				.showImageForEmptyUri(R.drawable.moren_big_pinpai)
				.showImageOnFail(R.drawable.moren_big_pinpai).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		avatarImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.personal_icon_default_avatar)
				.showImageForEmptyUri(R.drawable.personal_icon_default_avatar)
				.showImageOnFail(R.drawable.personal_icon_default_avatar)
				.cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();
		// Patch loading comes after all the setup above, and analytics starts last, tagged with
		// the same cached channel value as the crash reports.
		loadPath();

		//growingio init
		GrowingIO.startWithConfiguration(this, new Configuration()
				.useID()
				.trackAllFragments()
				.setChannel(ChannelReader.getChannleWithCache(this)));
	}

	// add image
	public ImageView setImageUrl(ImageView imageView, String url) {
		// Uses defaultImageOptions, so this must run after onCreate has built them.
		ImageHelper.getinstance(getApplicationContext()).getImage(imageView,
				url, defaultImageOptions);
		return imageView;
	}

	public ImageView setImageUrl(ImageView imageView, String url,
			DisplayImageOptions options) {
		// Same as the two-argument form, but with options chosen by the caller, such as
		// listImageOptions for list rows.
		ImageHelper.getinstance(getApplicationContext()).getImage(imageView,
				url, options);
		return imageView;
	}

	public ImageView setImageUrlListener(ImageView imageView, String url,
			DisplayImageOptions options,
			com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
		ImageHelper.getinstance(getApplicationContext()).getImageListener(
				imageView, url, options, listener);
		return imageView;
	}

	/**
	 * 将Activity添加到Activity栈
	 * 
	 * @param act
	 */
	public void addActivity(BaseActivity act) {
		// Activities match by class name, not by instance. An older entry of the same class is
		// dropped and the new one is appended, so reopening a screen moves it to the end. The
		// break is required because the list changes while the for-each loop walks it; continuing
		// would throw ConcurrentModificationException.
		String nameStr = act.getClass().getName();
		for (Activity activity : activityStack) {
			String name = activity.getClass().getName();
			if (nameStr.equals(name)) {
				activityStack.remove(activity);
				break;
			}
		}
		activityStack.add(act);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Asks each tracked activity to finish through defaultFinish, then empties the list.
		for (BaseActivity activity : activityStack) {
			activity.defaultFinish();
		}
		activityStack.clear();
	}

	public void finishActivityWithout(String nameStr) {
		// Finishes every tracked activity whose class name differs from nameStr, but leaves all
		// entries in the list.
		for (BaseActivity activity : activityStack) {
			String name = activity.getClass().getName();
			if (!nameStr.equals(name)) {
				activity.defaultFinish();
			}
		}
	}

	/**
	 * 仅关闭activity，但是从栈中删除
	 * 
	 * @param nameStr
	 */
	public void finishActivity(String nameStr) {
		// Only the first entry of that class is handled. It is removed before defaultFinish, and
		// the loop stops at once because the list has changed under the for-each.
		for (BaseActivity activity : activityStack) {
			String name = activity.getClass().getName();
			if (nameStr.equals(name)) {
				activityStack.remove(activity);
				activity.defaultFinish();
				break;
			}
		}
	}

	/**
	 * 仅需要在activity栈中删除而不用结束activity
	 * 
	 * @param act
	 */
	public void removeActivity(BaseActivity act) {
		// Drops the first entry whose class name matches act, which may be another instance of the
		// same class; the activity itself keeps running.
		String nameStr = act.getClass().getName();
		for (BaseActivity activity : activityStack) {
			String name = activity.getClass().getName();
			if (nameStr.equals(name)) {
				activityStack.remove(activity);
				break;
			}
		}
	}

	/**
	 * Same as the activity form, but matched directly on a class name in the getClass().getName()
	 * format.
	 */
	public void removeActivity(String nameStr) {
		for (BaseActivity activity : activityStack) {
			String name = activity.getClass().getName();
			if (nameStr.equals(name)) {
				activityStack.remove(activity);
				break;
			}
		}
	}

	public boolean isShouldLoadCarData() {
		return shouldLoadCarData;
	}

	public void setShouldLoadCarData(boolean shouldLoadCarData) {
		this.shouldLoadCarData = shouldLoadCarData;
	}

	private boolean shouldLoadCarData = false;

	public int getGoodsCount() {
		// The result is always read from preferences, never from the goodsCount field;
		// setGoodsCount writes both.
		return PreferenceUtils.getInt(getApplicationContext(), AppConstants.goodsCountsKey);
	}

	public void setGoodsCount(int i) {
		this.goodsCount = i;
		PreferenceUtils.putInt(getApplicationContext(), AppConstants.goodsCountsKey, goodsCount);
	}

	private int goodsCount = 0;

	public boolean isShouldLoadPerson() {
		return shouldLoadPerson;
	}

	public void setShouldLoadPerson(boolean shouldLoadPerson) {
		this.shouldLoadPerson = shouldLoadPerson;
	}

	private boolean shouldLoadPerson = false;
	private boolean shouldLoadMesgList = false;
	public int getStartCancelInWaitForPay() {
		return startCancelInWaitForPay;
	}

	public void setStartCancelInWaitForPay(int startCancelInWaitForPay) {
		this.startCancelInWaitForPay = startCancelInWaitForPay;
	}

	private int startCancelInWaitForPay = 0;

	public FileDownloader getFileDownloader() {
		return this.fileDownloader;
	}

	public void loadPath() {
		// Returns at once on devices where the dexposed bridge reports no support, so no patch is
		// loaded there.
		if (!DexposedBridge.canDexposed(this)) {
			return;
		}
		// Loads the patch from DownloadPatchService.patchPath. On failure, the device model, SDK
		// level, release name and error text are logged to Crashlytics at priority 4 (Android's
		// Log.INFO value), and startup goes on.
		PatchResult result = PatchMain.load(getApplicationContext(),
				DownloadPatchService.patchPath,null);
		if(!result.isSuccess()){// error info to record
			Crashlytics.log(4, "dexposed_support", String.format("Model:%s,SDK:%s,BuildV:%s, patch error is = %s",CommonParams.getBuildModel(),CommonParams.getBuildVersionSDK(),CommonParams.getBuildVersionRelease(),result.getErrorInfo()));
		}
	}

	public boolean isShouldLoadMesgList() {
		return shouldLoadMesgList;
	}
	public void setShouldLoadMesgList(boolean shouldLoadMesgList) {
		this.shouldLoadMesgList = shouldLoadMesgList;
	}

	public void optionGuideDialog(boolean toRead) {
		// Writes toRead to all nine guide-dialog keys in the "pref_name_show_guide_dialog" group,
		// so one call gives every guide the same state.
		String[] values = new String[]{"show_guide_dialog_home_search",
				"show_guide_dialog_shopcar_search",
				"show_guide_dialog_sure_pay",
				"show_guide_dialog_sure_pay_payway",
				"show_guide_dialog_sure_pay_coupons",
				"show_guide_dialog_add_car",
				"show_guide_dialog_goodsdetail_car",
				"show_guide_dialog_search_result",
				"show_guide_dialog_search_supplier_result"};
		for(String value : values)
			PreferenceUtils.putBoolean(getApplicationContext(), "pref_name_show_guide_dialog",
					value, toRead);
	}

	public int getAppVersionCode() {
		// Returns 0 when the lookup of this app's own package fails; the exception is only
		// printed.
		PackageManager manager = getPackageManager();
		int versionCode = 0;
		try{
			PackageInfo packageinfo = manager.getPackageInfo(getPackageName(),0);
			versionCode = packageinfo.versionCode;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return versionCode;
    }

	public boolean isShouldAlertPwd() {
		return shouldAlertPwd;
	}
	public void setShouldAlertPwd(boolean shouldAlertPwd) {
		this.shouldAlertPwd = shouldAlertPwd;
	}
	private boolean shouldAlertPwd = false;
}
