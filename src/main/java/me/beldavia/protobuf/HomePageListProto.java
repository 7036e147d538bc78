package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomePageListProto {
  private HomePageListProto() {}

  public static final class HomePageList extends e {
    private List<HomePageListItem> homePageListItem_ = Collections.emptyList();
    public List<HomePageListItem> getHomePageListItemList() { return homePageListItem_; }
    public int getHomePageListItemCount() { return homePageListItem_.size(); }
    public HomePageListItem getHomePageListItem(int index) { return homePageListItem_.get(index); }
    public HomePageList addHomePageListItem(HomePageListItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (homePageListItem_.isEmpty()) { homePageListItem_ = new ArrayList<HomePageListItem>(); }
      homePageListItem_.add(value);
      return this;
    }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public HomePageList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (HomePageListItem element : homePageListItem_) { output.a(1, element); }
      if (hasPagesCount) { output.a(2, pagesCount_); }
    }

    private int cachedSize = -1;
    @Override
    public int getCachedSize() {
      if (cachedSize < 0) { getSerializedSize(); }
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      int size = 0;
      for (HomePageListItem element : homePageListItem_) { size += b.b(1, element); }
      if (hasPagesCount) { size += b.b(2, pagesCount_); }
      cachedSize = size;
      return size;
    }

    @Override
    public HomePageList mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: {
            HomePageListItem element = new HomePageListItem();
            input.a(element);
            addHomePageListItem(element);
            break;
          }
          case 16: setPagesCount(input.d()); break;
        }
      }
    }

    public static HomePageList parseFrom(byte[] data) throws IOException {
      return (HomePageList) new HomePageList().mergeFrom(data);
    }

    public static final class HomePageListItem extends e {
      private boolean hasActivityDescription;
      private String activityDescription_ = "";
      public String getActivityDescription() { return activityDescription_; }
      public HomePageListItem setActivityDescription(String value) { hasActivityDescription = true; activityDescription_ = value; return this; }

      private boolean hasActivityId;
      private String activityId_ = "";
      public String getActivityId() { return activityId_; }
      public HomePageListItem setActivityId(String value) { hasActivityId = true; activityId_ = value; return this; }

      private boolean hasAdPosId;
      private String adPosId_ = "";
      public String getAdPosId() { return adPosId_; }
      public HomePageListItem setAdPosId(String value) { hasAdPosId = true; adPosId_ = value; return this; }

      private boolean hasAdTitle;
      private String adTitle_ = "";
      public String getAdTitle() { return adTitle_; }
      public HomePageListItem setAdTitle(String value) { hasAdTitle = true; adTitle_ = value; return this; }

      private boolean hasAdType;
      private String adType_ = "";
      public String getAdType() { return adType_; }
      public HomePageListItem setAdType(String value) { hasAdType = true; adType_ = value; return this; }

      private List<AppListItemProto.AppListItem> app_ = Collections.emptyList();
      public List<AppListItemProto.AppListItem> getAppList() { return app_; }
      public int getAppCount() { return app_.size(); }
      public HomePageListItem addApp(AppListItemProto.AppListItem value) {
        if (value == null) { throw new NullPointerException(); }
        if (app_.isEmpty()) { app_ = new ArrayList<AppListItemProto.AppListItem>(); }
        app_.add(value);
        return this;
      }

      private boolean hasAppName;
      private String appName_ = "";
      public String getAppName() { return appName_; }
      public HomePageListItem setAppName(String value) { hasAppName = true; appName_ = value; return this; }

      private boolean hasAspectRatio;
      private String aspectRatio_ = "";
      public String getAspectRatio() { return aspectRatio_; }
      public HomePageListItem setAspectRatio(String value) { hasAspectRatio = true; aspectRatio_ = value; return this; }

      private boolean hasBgColor;
      private String bgColor_ = "";
      public String getBgColor() { return bgColor_; }
      public HomePageListItem setBgColor(String value) { hasBgColor = true; bgColor_ = value; return this; }

      private boolean hasClickCount;
      private String clickCount_ = "";
      public String getClickCount() { return clickCount_; }
      public HomePageListItem setClickCount(String value) { hasClickCount = true; clickCount_ = value; return this; }

      private boolean hasDownloadCount;
      private String downloadCount_ = "";
      public String getDownloadCount() { return downloadCount_; }
      public HomePageListItem setDownloadCount(String value) { hasDownloadCount = true; downloadCount_ = value; return this; }

      private boolean hasEndTime;
      private String endTime_ = "";
      public String getEndTime() { return endTime_; }
      public HomePageListItem setEndTime(String value) { hasEndTime = true; endTime_ = value; return this; }

      private boolean hasId;
      private int id_ = 0;
      public int getId() { return id_; }
      public HomePageListItem setId(int value) { hasId = true; id_ = value; return this; }

      private boolean hasImage;
      private String image_ = "";
      public String getImage() { return image_; }
      public HomePageListItem setImage(String value) { hasImage = true; image_ = value; return this; }

      private boolean hasImageAuthor;
      private String imageAuthor_ = "";
      public String getImageAuthor() { return imageAuthor_; }
      public HomePageListItem setImageAuthor(String value) { hasImageAuthor = true; imageAuthor_ = value; return this; }

      private boolean hasImageAuthorId;
      private String imageAuthorId_ = "";
      public String getImageAuthorId() { return imageAuthorId_; }
      public HomePageListItem setImageAuthorId(String value) { hasImageAuthorId = true; imageAuthorId_ = value; return this; }

      private boolean hasImageDescription;
      private String imageDescription_ = "";
      public String getImageDescription() { return imageDescription_; }
      public HomePageListItem setImageDescription(String value) { hasImageDescription = true; imageDescription_ = value; return this; }

      private boolean hasLink;
      private String link_ = "";
      public String getLink() { return link_; }
      public HomePageListItem setLink(String value) { hasLink = true; link_ = value; return this; }

      private boolean hasLinkType;
      private int linkType_ = 0;
      public int getLinkType() { return linkType_; }
      public HomePageListItem setLinkType(int value) { hasLinkType = true; linkType_ = value; return this; }

      private boolean hasListId;
      private int listId_ = 0;
      public int getListId() { return listId_; }
      public HomePageListItem setListId(int value) { hasListId = true; listId_ = value; return this; }

      private boolean hasManageItem;
      private HomePageListManageItem manageItem_ = null;
      public HomePageListManageItem getManageItem() { return manageItem_; }
      public HomePageListItem setManageItem(HomePageListManageItem value) { hasManageItem = true; manageItem_ = value; return this; }

      private boolean hasPkg;
      private String pkg_ = "";
      public String getPkg() { return pkg_; }
      public HomePageListItem setPkg(String value) { hasPkg = true; pkg_ = value; return this; }

      private boolean hasPraiseCount;
      private String praiseCount_ = "";
      public String getPraiseCount() { return praiseCount_; }
      public HomePageListItem setPraiseCount(String value) { hasPraiseCount = true; praiseCount_ = value; return this; }

      private boolean hasShareCount;
      private String shareCount_ = "";
      public String getShareCount() { return shareCount_; }
      public HomePageListItem setShareCount(String value) { hasShareCount = true; shareCount_ = value; return this; }

      private boolean hasShareDescription;
      private String shareDescription_ = "";
      public String getShareDescription() { return shareDescription_; }
      public HomePageListItem setShareDescription(String value) { hasShareDescription = true; shareDescription_ = value; return this; }

      private boolean hasShareLink;
      private String shareLink_ = "";
      public String getShareLink() { return shareLink_; }
      public HomePageListItem setShareLink(String value) { hasShareLink = true; shareLink_ = value; return this; }

      private boolean hasSummary;
      private String summary_ = "";
      public String getSummary() { return summary_; }
      public HomePageListItem setSummary(String value) { hasSummary = true; summary_ = value; return this; }

      private boolean hasSummaryColor;
      private String summaryColor_ = "";
      public String getSummaryColor() { return summaryColor_; }
      public HomePageListItem setSummaryColor(String value) { hasSummaryColor = true; summaryColor_ = value; return this; }

      private boolean hasTitle;
      private String title_ = "";
      public String getTitle() { return title_; }
      public HomePageListItem setTitle(String value) { hasTitle = true; title_ = value; return this; }

      private boolean hasTitleColor;
      private String titleColor_ = "";
      public String getTitleColor() { return titleColor_; }
      public HomePageListItem setTitleColor(String value) { hasTitleColor = true; titleColor_ = value; return this; }

      private boolean hasType;
      private int type_ = 0;
      public int getType() { return type_; }
      public HomePageListItem setType(int value) { hasType = true; type_ = value; return this; }

      private boolean hasViews;
      private int views_ = 0;
      public int getViews() { return views_; }
      public HomePageListItem setViews(int value) { hasViews = true; views_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasActivityDescription) { output.a(1, activityDescription_); }
        if (hasActivityId) { output.a(2, activityId_); }
        if (hasAdPosId) { output.a(3, adPosId_); }
        if (hasAdTitle) { output.a(4, adTitle_); }
        if (hasAdType) { output.a(5, adType_); }
        for (AppListItemProto.AppListItem element : app_) { output.a(6, element); }
        if (hasAppName) { output.a(7, appName_); }
        if (hasAspectRatio) { output.a(8, aspectRatio_); }
        if (hasBgColor) { output.a(9, bgColor_); }
        if (hasClickCount) { output.a(10, clickCount_); }
        if (hasDownloadCount) { output.a(11, downloadCount_); }
        if (hasEndTime) { output.a(12, endTime_); }
        if (hasId) { output.a(13, id_); }
        if (hasImage) { output.a(14, image_); }
        if (hasImageAuthor) { output.a(15, imageAuthor_); }
        if (hasImageAuthorId) { output.a(16, imageAuthorId_); }
        if (hasImageDescription) { output.a(17, imageDescription_); }
        if (hasLink) { output.a(18, link_); }
        if (hasLinkType) { output.a(19, linkType_); }
        if (hasListId) { output.a(20, listId_); }
        if (hasManageItem) { output.a(21, manageItem_); }
        if (hasPkg) { output.a(22, pkg_); }
        if (hasPraiseCount) { output.a(23, praiseCount_); }
        if (hasShareCount) { output.a(24, shareCount_); }
        if (hasShareDescription) { output.a(25, shareDescription_); }
        if (hasShareLink) { output.a(26, shareLink_); }
        if (hasSummary) { output.a(27, summary_); }
        if (hasSummaryColor) { output.a(28, summaryColor_); }
        if (hasTitle) { output.a(29, title_); }
        if (hasTitleColor) { output.a(30, titleColor_); }
        if (hasType) { output.a(31, type_); }
        if (hasViews) { output.a(32, views_); }
      }

      private int cachedSize = -1;
      @Override
      public int getCachedSize() {
        if (cachedSize < 0) { getSerializedSize(); }
        return cachedSize;
      }

      @Override
      public int getSerializedSize() {
        int size = 0;
        if (hasActivityDescription) { size += b.b(1, activityDescription_); }
        if (hasActivityId) { size += b.b(2, activityId_); }
        if (hasAdPosId) { size += b.b(3, adPosId_); }
        if (hasAdTitle) { size += b.b(4, adTitle_); }
        if (hasAdType) { size += b.b(5, adType_); }
        for (AppListItemProto.AppListItem element : app_) { size += b.b(6, element); }
        if (hasAppName) { size += b.b(7, appName_); }
        if (hasAspectRatio) { size += b.b(8, aspectRatio_); }
        if (hasBgColor) { size += b.b(9, bgColor_); }
        if (hasClickCount) { size += b.b(10, clickCount_); }
        if (hasDownloadCount) { size += b.b(11, downloadCount_); }
        if (hasEndTime) { size += b.b(12, endTime_); }
        if (hasId) { size += b.b(13, id_); }
        if (hasImage) { size += b.b(14, image_); }
        if (hasImageAuthor) { size += b.b(15, imageAuthor_); }
        if (hasImageAuthorId) { size += b.b(16, imageAuthorId_); }
        if (hasImageDescription) { size += b.b(17, imageDescription_); }
        if (hasLink) { size += b.b(18, link_); }
        if (hasLinkType) { size += b.b(19, linkType_); }
        if (hasListId) { size += b.b(20, listId_); }
        if (hasManageItem) { size += b.b(21, manageItem_); }
        if (hasPkg) { size += b.b(22, pkg_); }
        if (hasPraiseCount) { size += b.b(23, praiseCount_); }
        if (hasShareCount) { size += b.b(24, shareCount_); }
        if (hasShareDescription) { size += b.b(25, shareDescription_); }
        if (hasShareLink) { size += b.b(26, shareLink_); }
        if (hasSummary) { size += b.b(27, summary_); }
        if (hasSummaryColor) { size += b.b(28, summaryColor_); }
        if (hasTitle) { size += b.b(29, title_); }
        if (hasTitleColor) { size += b.b(30, titleColor_); }
        if (hasType) { size += b.b(31, type_); }
        if (hasViews) { size += b.b(32, views_); }
        cachedSize = size;
        return size;
      }

      @Override
      public HomePageListItem mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setActivityDescription(input.f()); break;
            case 18: setActivityId(input.f()); break;
            case 26: setAdPosId(input.f()); break;
            case 34: setAdTitle(input.f()); break;
            case 42: setAdType(input.f()); break;
            case 50: {
              AppListItemProto.AppListItem element = new AppListItemProto.AppListItem();
              input.a(element);
              addApp(element);
              break;
            }
            case 58: setAppName(input.f()); break;
            case 66: setAspectRatio(input.f()); break;
            case 74: setBgColor(input.f()); break;
            case 82: setClickCount(input.f()); break;
            case 90: setDownloadCount(input.f()); break;
            case 98: setEndTime(input.f()); break;
            case 104: setId(input.d()); break;
            case 114: setImage(input.f()); break;
            case 122: setImageAuthor(input.f()); break;
            case 130: setImageAuthorId(input.f()); break;
            case 138: setImageDescription(input.f()); break;
            case 146: setLink(input.f()); break;
            case 152: setLinkType(input.d()); break;
            case 160: setListId(input.d()); break;
            case 170: {
              HomePageListManageItem element = new HomePageListManageItem();
              input.a(element);
              setManageItem(element);
              break;
            }
            case 178: setPkg(input.f()); break;
            case 186: setPraiseCount(input.f()); break;
            case 194: setShareCount(input.f()); break;
            case 202: setShareDescription(input.f()); break;
            case 210: setShareLink(input.f()); break;
            case 218: setSummary(input.f()); break;
            case 226: setSummaryColor(input.f()); break;
            case 234: setTitle(input.f()); break;
            case 242: setTitleColor(input.f()); break;
            case 248: setType(input.d()); break;
            case 256: setViews(input.d()); break;
          }
        }
      }

      public static HomePageListItem parseFrom(byte[] data) throws IOException {
        return (HomePageListItem) new HomePageListItem().mergeFrom(data);
      }
    }

    public static final class HomePageListManageItem extends e {
      private List<ManageItemAppDetail> appDetail_ = Collections.emptyList();
      public List<ManageItemAppDetail> getAppDetailList() { return appDetail_; }
      public int getAppDetailCount() { return appDetail_.size(); }
      public HomePageListManageItem addAppDetail(ManageItemAppDetail value) {
        if (value == null) { throw new NullPointerException(); }
        if (appDetail_.isEmpty()) { appDetail_ = new ArrayList<ManageItemAppDetail>(); }
        appDetail_.add(value);
        return this;
      }

      private boolean hasCount;
      private int count_ = 0;
      public int getCount() { return count_; }
      public HomePageListManageItem setCount(int value) { hasCount = true; count_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        for (ManageItemAppDetail element : appDetail_) { output.a(1, element); }
        if (hasCount) { output.a(2, count_); }
      }

      private int cachedSize = -1;
      @Override
      public int getCachedSize() {
        if (cachedSize < 0) { getSerializedSize(); }
        return cachedSize;
      }

      @Override
      public int getSerializedSize() {
        int size = 0;
        for (ManageItemAppDetail element : appDetail_) { size += b.b(1, element); }
        if (hasCount) { size += b.b(2, count_); }
        cachedSize = size;
        return size;
      }

      @Override
      public HomePageListManageItem mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: {
              ManageItemAppDetail element = new ManageItemAppDetail();
              input.a(element);
              addAppDetail(element);
              break;
            }
            case 16: setCount(input.d()); break;
          }
        }
      }

      public static HomePageListManageItem parseFrom(byte[] data) throws IOException {
        return (HomePageListManageItem) new HomePageListManageItem().mergeFrom(data);
      }
    }

    public static final class ManageItemAppDetail extends e {
      private boolean hasApkSize;
      private long apkSize_ = 0L;
      public long getApkSize() { return apkSize_; }
      public ManageItemAppDetail setApkSize(long value) { hasApkSize = true; apkSize_ = value; return this; }

      private boolean hasAppName;
      private String appName_ = "";
      public String getAppName() { return appName_; }
      public ManageItemAppDetail setAppName(String value) { hasAppName = true; appName_ = value; return this; }

      private boolean hasDownloadURL;
      private String downloadURL_ = "";
      public String getDownloadURL() { return downloadURL_; }
      public ManageItemAppDetail setDownloadURL(String value) { hasDownloadURL = true; downloadURL_ = value; return this; }

      private boolean hasIconurl;
      private String iconurl_ = "";
      public String getIconurl() { return iconurl_; }
      public ManageItemAppDetail setIconurl(String value) { hasIconurl = true; iconurl_ = value; return this; }

      private boolean hasPath;
      private String path_ = "";
      public String getPath() { return path_; }
      public ManageItemAppDetail setPath(String value) { hasPath = true; path_ = value; return this; }

      private boolean hasPkg;
      private String pkg_ = "";
      public String getPkg() { return pkg_; }
      public ManageItemAppDetail setPkg(String value) { hasPkg = true; pkg_ = value; return this; }

      private boolean hasSignature;
      private String signature_ = "";
      public String getSignature() { return signature_; }
      public ManageItemAppDetail setSignature(String value) { hasSignature = true; signature_ = value; return this; }

      private boolean hasStatus;
      private int status_ = 0;
      public int getStatus() { return status_; }
      public ManageItemAppDetail setStatus(int value) { hasStatus = true; status_ = value; return this; }

      private boolean hasUpdateVersion;
      private String updateVersion_ = "";
      public String getUpdateVersion() { return updateVersion_; }
      public ManageItemAppDetail setUpdateVersion(String value) { hasUpdateVersion = true; updateVersion_ = value; return this; }

      private boolean hasUpdateVersionCode;
      private int updateVersionCode_ = 0;
      public int getUpdateVersionCode() { return updateVersionCode_; }
      public ManageItemAppDetail setUpdateVersionCode(int value) { hasUpdateVersionCode = true; updateVersionCode_ = value; return this; }

      private boolean hasVersion;
      private String version_ = "";
      public String getVersion() { return version_; }
      public ManageItemAppDetail setVersion(String value) { hasVersion = true; version_ = value; return this; }

      private boolean hasVersionCode;
      private int versionCode_ = 0;
      public int getVersionCode() { return versionCode_; }
      public ManageItemAppDetail setVersionCode(int value) { hasVersionCode = true; versionCode_ = value; return this; }

      private boolean hasWhatsNew;
      private String whatsNew_ = "";
      public String getWhatsNew() { return whatsNew_; }
      public ManageItemAppDetail setWhatsNew(String value) { hasWhatsNew = true; whatsNew_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasApkSize) { output.a(1, apkSize_); }
        if (hasAppName) { output.a(2, appName_); }
        if (hasDownloadURL) { output.a(3, downloadURL_); }
        if (hasIconurl) { output.a(4, iconurl_); }
        if (hasPath) { output.a(5, path_); }
        if (hasPkg) { output.a(6, pkg_); }
        if (hasSignature) { output.a(7, signature_); }
        if (hasStatus) { output.a(8, status_); }
        if (hasUpdateVersion) { output.a(9, updateVersion_); }
        if (hasUpdateVersionCode) { output.a(10, updateVersionCode_); }
        if (hasVersion) { output.a(11, version_); }
        if (hasVersionCode) { output.a(12, versionCode_); }
        if (hasWhatsNew) { output.a(13, whatsNew_); }
      }

      private int cachedSize = -1;
      @Override
      public int getCachedSize() {
        if (cachedSize < 0) { getSerializedSize(); }
        return cachedSize;
      }

      @Override
      public int getSerializedSize() {
        int size = 0;
        if (hasApkSize) { size += b.b(1, apkSize_); }
        if (hasAppName) { size += b.b(2, appName_); }
        if (hasDownloadURL) { size += b.b(3, downloadURL_); }
        if (hasIconurl) { size += b.b(4, iconurl_); }
        if (hasPath) { size += b.b(5, path_); }
        if (hasPkg) { size += b.b(6, pkg_); }
        if (hasSignature) { size += b.b(7, signature_); }
        if (hasStatus) { size += b.b(8, status_); }
        if (hasUpdateVersion) { size += b.b(9, updateVersion_); }
        if (hasUpdateVersionCode) { size += b.b(10, updateVersionCode_); }
        if (hasVersion) { size += b.b(11, version_); }
        if (hasVersionCode) { size += b.b(12, versionCode_); }
        if (hasWhatsNew) { size += b.b(13, whatsNew_); }
        cachedSize = size;
        return size;
      }

      @Override
      public ManageItemAppDetail mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 8: setApkSize(input.readInt64()); break;
            case 18: setAppName(input.f()); break;
            case 26: setDownloadURL(input.f()); break;
            case 34: setIconurl(input.f()); break;
            case 42: setPath(input.f()); break;
            case 50: setPkg(input.f()); break;
            case 58: setSignature(input.f()); break;
            case 64: setStatus(input.d()); break;
            case 74: setUpdateVersion(input.f()); break;
            case 80: setUpdateVersionCode(input.d()); break;
            case 90: setVersion(input.f()); break;
            case 96: setVersionCode(input.d()); break;
            case 106: setWhatsNew(input.f()); break;
          }
        }
      }

      public static ManageItemAppDetail parseFrom(byte[] data) throws IOException {
        return (ManageItemAppDetail) new ManageItemAppDetail().mergeFrom(data);
      }
    }
  }
}
