package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class AppListItemProto {
  private AppListItemProto() {}

  public static final class AppListItem extends e {
    private boolean hasAdPosId;
    private String adPosId_ = "";
    public String getAdPosId() { return adPosId_; }
    public AppListItem setAdPosId(String value) { hasAdPosId = true; adPosId_ = value; return this; }

    private boolean hasAdType;
    private String adType_ = "";
    public String getAdType() { return adType_; }
    public AppListItem setAdType(String value) { hasAdType = true; adType_ = value; return this; }

    private boolean hasApkSize;
    private String apkSize_ = "";
    public String getApkSize() { return apkSize_; }
    public AppListItem setApkSize(String value) { hasApkSize = true; apkSize_ = value; return this; }

    private boolean hasAuthor;
    private String author_ = "";
    public String getAuthor() { return author_; }
    public AppListItem setAuthor(String value) { hasAuthor = true; author_ = value; return this; }

    private boolean hasBrand;
    private String brand_ = "";
    public String getBrand() { return brand_; }
    public AppListItem setBrand(String value) { hasBrand = true; brand_ = value; return this; }

    private boolean hasCountryCode;
    private String countryCode_ = "";
    public String getCountryCode() { return countryCode_; }
    public AppListItem setCountryCode(String value) { hasCountryCode = true; countryCode_ = value; return this; }

    private boolean hasDescription;
    private String description_ = "";
    public String getDescription() { return description_; }
    public AppListItem setDescription(String value) { hasDescription = true; description_ = value; return this; }

    private boolean hasDownloadTimes;
    private String downloadTimes_ = "";
    public String getDownloadTimes() { return downloadTimes_; }
    public AppListItem setDownloadTimes(String value) { hasDownloadTimes = true; downloadTimes_ = value; return this; }

    private boolean hasDownloadURL;
    private String downloadURL_ = "";
    public String getDownloadURL() { return downloadURL_; }
    public AppListItem setDownloadURL(String value) { hasDownloadURL = true; downloadURL_ = value; return this; }

    private boolean hasExtra;
    private String extra_ = "";
    public String getExtra() { return extra_; }
    public AppListItem setExtra(String value) { hasExtra = true; extra_ = value; return this; }

    private boolean hasIconURL;
    private String iconURL_ = "";
    public String getIconURL() { return iconURL_; }
    public AppListItem setIconURL(String value) { hasIconURL = true; iconURL_ = value; return this; }

    private boolean hasId;
    private String id_ = "";
    public String getId() { return id_; }
    public AppListItem setId(String value) { hasId = true; id_ = value; return this; }

    private boolean hasIsAd;
    private boolean isAd_ = false;
    public boolean hasIsAd() { return hasIsAd; }
    public boolean getIsAd() { return isAd_; }
    public AppListItem setIsAd(boolean value) { hasIsAd = true; isAd_ = value; return this; }

    private boolean hasLiteDownloadURL;
    private String liteDownloadURL_ = "";
    public String getLiteDownloadURL() { return liteDownloadURL_; }
    public AppListItem setLiteDownloadURL(String value) { hasLiteDownloadURL = true; liteDownloadURL_ = value; return this; }

    private boolean hasMCoin;
    private int mCoin_ = 0;
    public int getMCoin() { return mCoin_; }
    public AppListItem setMCoin(int value) { hasMCoin = true; mCoin_ = value; return this; }

    private boolean hasMinSdkVersion;
    private int minSdkVersion_ = 0;
    public int getMinSdkVersion() { return minSdkVersion_; }
    public AppListItem setMinSdkVersion(int value) { hasMinSdkVersion = true; minSdkVersion_ = value; return this; }

    private boolean hasName;
    private String name_ = "";
    public String getName() { return name_; }
    public AppListItem setName(String value) { hasName = true; name_ = value; return this; }

    private boolean hasNeedGS;
    private int needGS_ = 0;
    public int getNeedGS() { return needGS_; }
    public AppListItem setNeedGS(int value) { hasNeedGS = true; needGS_ = value; return this; }

    private boolean hasOverview;
    private String overview_ = "";
    public String getOverview() { return overview_; }
    public AppListItem setOverview(String value) { hasOverview = true; overview_ = value; return this; }

    private boolean hasPkgName;
    private String pkgName_ = "";
    public String getPkgName() { return pkgName_; }
    public AppListItem setPkgName(String value) { hasPkgName = true; pkgName_ = value; return this; }

    private boolean hasRatingAverage;
    private float ratingAverage_ = 0F;
    public float getRatingAverage() { return ratingAverage_; }
    public AppListItem setRatingAverage(float value) { hasRatingAverage = true; ratingAverage_ = value; return this; }

    private boolean hasRatingCounts;
    private int ratingCounts_ = 0;
    public int getRatingCounts() { return ratingCounts_; }
    public AppListItem setRatingCounts(int value) { hasRatingCounts = true; ratingCounts_ = value; return this; }

    private boolean hasSignature;
    private String signature_ = "";
    public String getSignature() { return signature_; }
    public AppListItem setSignature(String value) { hasSignature = true; signature_ = value; return this; }

    private boolean hasTrendImgURL;
    private String trendImgURL_ = "";
    public String getTrendImgURL() { return trendImgURL_; }
    public AppListItem setTrendImgURL(String value) { hasTrendImgURL = true; trendImgURL_ = value; return this; }

    private boolean hasUpdateTime;
    private String updateTime_ = "";
    public String getUpdateTime() { return updateTime_; }
    public AppListItem setUpdateTime(String value) { hasUpdateTime = true; updateTime_ = value; return this; }

    private boolean hasVersion;
    private String version_ = "";
    public String getVersion() { return version_; }
    public AppListItem setVersion(String value) { hasVersion = true; version_ = value; return this; }

    private boolean hasVersionCode;
    private int versionCode_ = 0;
    public int getVersionCode() { return versionCode_; }
    public AppListItem setVersionCode(int value) { hasVersionCode = true; versionCode_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasAdPosId) { output.a(1, adPosId_); }
      if (hasAdType) { output.a(2, adType_); }
      if (hasApkSize) { output.a(3, apkSize_); }
      if (hasAuthor) { output.a(4, author_); }
      if (hasBrand) { output.a(5, brand_); }
      if (hasCountryCode) { output.a(6, countryCode_); }
      if (hasDescription) { output.a(7, description_); }
      if (hasDownloadTimes) { output.a(8, downloadTimes_); }
      if (hasDownloadURL) { output.a(9, downloadURL_); }
      if (hasExtra) { output.a(10, extra_); }
      if (hasIconURL) { output.a(11, iconURL_); }
      if (hasId) { output.a(12, id_); }
      if (hasIsAd) { output.a(13, isAd_); }
      if (hasLiteDownloadURL) { output.a(14, liteDownloadURL_); }
      if (hasMCoin) { output.a(15, mCoin_); }
      if (hasMinSdkVersion) { output.a(16, minSdkVersion_); }
      if (hasName) { output.a(17, name_); }
      if (hasNeedGS) { output.a(18, needGS_); }
      if (hasOverview) { output.a(19, overview_); }
      if (hasPkgName) { output.a(20, pkgName_); }
      if (hasRatingAverage) { output.a(21, ratingAverage_); }
      if (hasRatingCounts) { output.a(22, ratingCounts_); }
      if (hasSignature) { output.a(23, signature_); }
      if (hasTrendImgURL) { output.a(24, trendImgURL_); }
      if (hasUpdateTime) { output.a(25, updateTime_); }
      if (hasVersion) { output.a(26, version_); }
      if (hasVersionCode) { output.a(27, versionCode_); }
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
      if (hasAdPosId) { size += b.b(1, adPosId_); }
      if (hasAdType) { size += b.b(2, adType_); }
      if (hasApkSize) { size += b.b(3, apkSize_); }
      if (hasAuthor) { size += b.b(4, author_); }
      if (hasBrand) { size += b.b(5, brand_); }
      if (hasCountryCode) { size += b.b(6, countryCode_); }
      if (hasDescription) { size += b.b(7, description_); }
      if (hasDownloadTimes) { size += b.b(8, downloadTimes_); }
      if (hasDownloadURL) { size += b.b(9, downloadURL_); }
      if (hasExtra) { size += b.b(10, extra_); }
      if (hasIconURL) { size += b.b(11, iconURL_); }
      if (hasId) { size += b.b(12, id_); }
      if (hasIsAd) { size += b.b(13, isAd_); }
      if (hasLiteDownloadURL) { size += b.b(14, liteDownloadURL_); }
      if (hasMCoin) { size += b.b(15, mCoin_); }
      if (hasMinSdkVersion) { size += b.b(16, minSdkVersion_); }
      if (hasName) { size += b.b(17, name_); }
      if (hasNeedGS) { size += b.b(18, needGS_); }
      if (hasOverview) { size += b.b(19, overview_); }
      if (hasPkgName) { size += b.b(20, pkgName_); }
      if (hasRatingAverage) { size += b.b(21, ratingAverage_); }
      if (hasRatingCounts) { size += b.b(22, ratingCounts_); }
      if (hasSignature) { size += b.b(23, signature_); }
      if (hasTrendImgURL) { size += b.b(24, trendImgURL_); }
      if (hasUpdateTime) { size += b.b(25, updateTime_); }
      if (hasVersion) { size += b.b(26, version_); }
      if (hasVersionCode) { size += b.b(27, versionCode_); }
      cachedSize = size;
      return size;
    }

    @Override
    public AppListItem mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setAdPosId(input.f()); break;
          case 18: setAdType(input.f()); break;
          case 26: setApkSize(input.f()); break;
          case 34: setAuthor(input.f()); break;
          case 42: setBrand(input.f()); break;
          case 50: setCountryCode(input.f()); break;
          case 58: setDescription(input.f()); break;
          case 66: setDownloadTimes(input.f()); break;
          case 74: setDownloadURL(input.f()); break;
          case 82: setExtra(input.f()); break;
          case 90: setIconURL(input.f()); break;
          case 98: setId(input.f()); break;
          case 104: setIsAd(input.readBool()); break;
          case 114: setLiteDownloadURL(input.f()); break;
          case 120: setMCoin(input.d()); break;
          case 128: setMinSdkVersion(input.d()); break;
          case 138: setName(input.f()); break;
          case 144: setNeedGS(input.d()); break;
          case 154: setOverview(input.f()); break;
          case 162: setPkgName(input.f()); break;
          case 173: setRatingAverage(input.readFloat()); break;
          case 176: setRatingCounts(input.d()); break;
          case 186: setSignature(input.f()); break;
          case 194: setTrendImgURL(input.f()); break;
          case 202: setUpdateTime(input.f()); break;
          case 210: setVersion(input.f()); break;
          case 216: setVersionCode(input.d()); break;
        }
      }
    }

    public static AppListItem parseFrom(byte[] data) throws IOException {
      return (AppListItem) new AppListItem().mergeFrom(data);
    }
  }
}
