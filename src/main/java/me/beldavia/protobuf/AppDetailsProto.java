package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppDetailsProto {
  private AppDetailsProto() {}

  public static final class AppDetails extends e {
    private boolean hasApkSize;
    private String apkSize_ = "";
    public String getApkSize() { return apkSize_; }
    public AppDetails setApkSize(String value) { hasApkSize = true; apkSize_ = value; return this; }

    private boolean hasApkSizeRaw;
    private String apkSizeRaw_ = "";
    public String getApkSizeRaw() { return apkSizeRaw_; }
    public AppDetails setApkSizeRaw(String value) { hasApkSizeRaw = true; apkSizeRaw_ = value; return this; }

    private boolean hasAppType;
    private int appType_ = 0;
    public int getAppType() { return appType_; }
    public AppDetails setAppType(int value) { hasAppType = true; appType_ = value; return this; }

    private boolean hasAuthor;
    private String author_ = "";
    public String getAuthor() { return author_; }
    public AppDetails setAuthor(String value) { hasAuthor = true; author_ = value; return this; }

    private boolean hasBrand;
    private String brand_ = "";
    public String getBrand() { return brand_; }
    public AppDetails setBrand(String value) { hasBrand = true; brand_ = value; return this; }

    private boolean hasCategoryId;
    private String categoryId_ = "";
    public String getCategoryId() { return categoryId_; }
    public AppDetails setCategoryId(String value) { hasCategoryId = true; categoryId_ = value; return this; }

    private boolean hasCertificationFlag;
    private int certificationFlag_ = 0;
    public int getCertificationFlag() { return certificationFlag_; }
    public AppDetails setCertificationFlag(int value) { hasCertificationFlag = true; certificationFlag_ = value; return this; }

    private boolean hasDescription;
    private String description_ = "";
    public String getDescription() { return description_; }
    public AppDetails setDescription(String value) { hasDescription = true; description_ = value; return this; }

    private boolean hasDownloadTimes;
    private String downloadTimes_ = "";
    public String getDownloadTimes() { return downloadTimes_; }
    public AppDetails setDownloadTimes(String value) { hasDownloadTimes = true; downloadTimes_ = value; return this; }

    private boolean hasDownloadURL;
    private String downloadURL_ = "";
    public String getDownloadURL() { return downloadURL_; }
    public AppDetails setDownloadURL(String value) { hasDownloadURL = true; downloadURL_ = value; return this; }

    private boolean hasFileType;
    private int fileType_ = 0;
    public int getFileType() { return fileType_; }
    public AppDetails setFileType(int value) { hasFileType = true; fileType_ = value; return this; }

    private boolean hasIconURL;
    private String iconURL_ = "";
    public String getIconURL() { return iconURL_; }
    public AppDetails setIconURL(String value) { hasIconURL = true; iconURL_ = value; return this; }

    private boolean hasId;
    private String id_ = "";
    public String getId() { return id_; }
    public AppDetails setId(String value) { hasId = true; id_ = value; return this; }

    private List<IdentifierFlag> identifierFlag_ = Collections.emptyList();
    public List<IdentifierFlag> getIdentifierFlagList() { return identifierFlag_; }
    public int getIdentifierFlagCount() { return identifierFlag_.size(); }
    public AppDetails addIdentifierFlag(IdentifierFlag value) {
      if (value == null) { throw new NullPointerException(); }
      if (identifierFlag_.isEmpty()) { identifierFlag_ = new ArrayList<IdentifierFlag>(); }
      identifierFlag_.add(value);
      return this;
    }

    private boolean hasLiteDownloadURL;
    private String liteDownloadURL_ = "";
    public String getLiteDownloadURL() { return liteDownloadURL_; }
    public AppDetails setLiteDownloadURL(String value) { hasLiteDownloadURL = true; liteDownloadURL_ = value; return this; }

    private boolean hasMCoin;
    private int mCoin_ = 0;
    public int getMCoin() { return mCoin_; }
    public AppDetails setMCoin(int value) { hasMCoin = true; mCoin_ = value; return this; }

    private boolean hasMinSdkVersion;
    private int minSdkVersion_ = 0;
    public int getMinSdkVersion() { return minSdkVersion_; }
    public AppDetails setMinSdkVersion(int value) { hasMinSdkVersion = true; minSdkVersion_ = value; return this; }

    private boolean hasName;
    private String name_ = "";
    public String getName() { return name_; }
    public AppDetails setName(String value) { hasName = true; name_ = value; return this; }

    private boolean hasNeedGS;
    private int needGS_ = 0;
    public int getNeedGS() { return needGS_; }
    public AppDetails setNeedGS(int value) { hasNeedGS = true; needGS_ = value; return this; }

    private boolean hasOverview;
    private String overview_ = "";
    public String getOverview() { return overview_; }
    public AppDetails setOverview(String value) { hasOverview = true; overview_ = value; return this; }

    private boolean hasPkgName;
    private String pkgName_ = "";
    public String getPkgName() { return pkgName_; }
    public AppDetails setPkgName(String value) { hasPkgName = true; pkgName_ = value; return this; }

    private boolean hasPrice;
    private String price_ = "";
    public String getPrice() { return price_; }
    public AppDetails setPrice(String value) { hasPrice = true; price_ = value; return this; }

    private boolean hasRatingAverage;
    private float ratingAverage_ = 0F;
    public float getRatingAverage() { return ratingAverage_; }
    public AppDetails setRatingAverage(float value) { hasRatingAverage = true; ratingAverage_ = value; return this; }

    private boolean hasRatingCounts;
    private int ratingCounts_ = 0;
    public int getRatingCounts() { return ratingCounts_; }
    public AppDetails setRatingCounts(int value) { hasRatingCounts = true; ratingCounts_ = value; return this; }

    private List<String> screenshot_ = Collections.emptyList();
    public List<String> getScreenshotList() { return screenshot_; }
    public int getScreenshotCount() { return screenshot_.size(); }
    public AppDetails addScreenshot(String value) {
      if (value == null) { throw new NullPointerException(); }
      if (screenshot_.isEmpty()) { screenshot_ = new ArrayList<String>(); }
      screenshot_.add(value);
      return this;
    }

    private boolean hasSignature;
    private String signature_ = "";
    public String getSignature() { return signature_; }
    public AppDetails setSignature(String value) { hasSignature = true; signature_ = value; return this; }

    private List<String> smallPic_ = Collections.emptyList();
    public List<String> getSmallPicList() { return smallPic_; }
    public int getSmallPicCount() { return smallPic_.size(); }
    public AppDetails addSmallPic(String value) {
      if (value == null) { throw new NullPointerException(); }
      if (smallPic_.isEmpty()) { smallPic_ = new ArrayList<String>(); }
      smallPic_.add(value);
      return this;
    }

    private boolean hasSourceType;
    private int sourceType_ = 0;
    public int getSourceType() { return sourceType_; }
    public AppDetails setSourceType(int value) { hasSourceType = true; sourceType_ = value; return this; }

    private boolean hasStar1;
    private int star1_ = 0;
    public int getStar1() { return star1_; }
    public AppDetails setStar1(int value) { hasStar1 = true; star1_ = value; return this; }

    private boolean hasStar2;
    private int star2_ = 0;
    public int getStar2() { return star2_; }
    public AppDetails setStar2(int value) { hasStar2 = true; star2_ = value; return this; }

    private boolean hasStar3;
    private int star3_ = 0;
    public int getStar3() { return star3_; }
    public AppDetails setStar3(int value) { hasStar3 = true; star3_ = value; return this; }

    private boolean hasStar4;
    private int star4_ = 0;
    public int getStar4() { return star4_; }
    public AppDetails setStar4(int value) { hasStar4 = true; star4_ = value; return this; }

    private boolean hasStar5;
    private int star5_ = 0;
    public int getStar5() { return star5_; }
    public AppDetails setStar5(int value) { hasStar5 = true; star5_ = value; return this; }

    private boolean hasUpdateTime;
    private String updateTime_ = "";
    public String getUpdateTime() { return updateTime_; }
    public AppDetails setUpdateTime(String value) { hasUpdateTime = true; updateTime_ = value; return this; }

    private boolean hasVersion;
    private String version_ = "";
    public String getVersion() { return version_; }
    public AppDetails setVersion(String value) { hasVersion = true; version_ = value; return this; }

    private boolean hasVersionCode;
    private int versionCode_ = 0;
    public int getVersionCode() { return versionCode_; }
    public AppDetails setVersionCode(int value) { hasVersionCode = true; versionCode_ = value; return this; }

    private boolean hasWhatsNew;
    private String whatsNew_ = "";
    public String getWhatsNew() { return whatsNew_; }
    public AppDetails setWhatsNew(String value) { hasWhatsNew = true; whatsNew_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasApkSize) { output.a(1, apkSize_); }
      if (hasApkSizeRaw) { output.a(2, apkSizeRaw_); }
      if (hasAppType) { output.a(3, appType_); }
      if (hasAuthor) { output.a(4, author_); }
      if (hasBrand) { output.a(5, brand_); }
      if (hasCategoryId) { output.a(6, categoryId_); }
      if (hasCertificationFlag) { output.a(7, certificationFlag_); }
      if (hasDescription) { output.a(8, description_); }
      if (hasDownloadTimes) { output.a(9, downloadTimes_); }
      if (hasDownloadURL) { output.a(10, downloadURL_); }
      if (hasFileType) { output.a(11, fileType_); }
      if (hasIconURL) { output.a(12, iconURL_); }
      if (hasId) { output.a(13, id_); }
      for (IdentifierFlag element : identifierFlag_) { output.a(14, element); }
      if (hasLiteDownloadURL) { output.a(15, liteDownloadURL_); }
      if (hasMCoin) { output.a(16, mCoin_); }
      if (hasMinSdkVersion) { output.a(17, minSdkVersion_); }
      if (hasName) { output.a(18, name_); }
      if (hasNeedGS) { output.a(19, needGS_); }
      if (hasOverview) { output.a(20, overview_); }
      if (hasPkgName) { output.a(21, pkgName_); }
      if (hasPrice) { output.a(22, price_); }
      if (hasRatingAverage) { output.a(23, ratingAverage_); }
      if (hasRatingCounts) { output.a(24, ratingCounts_); }
      for (String element : screenshot_) { output.a(25, element); }
      if (hasSignature) { output.a(26, signature_); }
      for (String element : smallPic_) { output.a(27, element); }
      if (hasSourceType) { output.a(28, sourceType_); }
      if (hasStar1) { output.a(29, star1_); }
      if (hasStar2) { output.a(30, star2_); }
      if (hasStar3) { output.a(31, star3_); }
      if (hasStar4) { output.a(32, star4_); }
      if (hasStar5) { output.a(33, star5_); }
      if (hasUpdateTime) { output.a(34, updateTime_); }
      if (hasVersion) { output.a(35, version_); }
      if (hasVersionCode) { output.a(36, versionCode_); }
      if (hasWhatsNew) { output.a(37, whatsNew_); }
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
      if (hasApkSizeRaw) { size += b.b(2, apkSizeRaw_); }
      if (hasAppType) { size += b.b(3, appType_); }
      if (hasAuthor) { size += b.b(4, author_); }
      if (hasBrand) { size += b.b(5, brand_); }
      if (hasCategoryId) { size += b.b(6, categoryId_); }
      if (hasCertificationFlag) { size += b.b(7, certificationFlag_); }
      if (hasDescription) { size += b.b(8, description_); }
      if (hasDownloadTimes) { size += b.b(9, downloadTimes_); }
      if (hasDownloadURL) { size += b.b(10, downloadURL_); }
      if (hasFileType) { size += b.b(11, fileType_); }
      if (hasIconURL) { size += b.b(12, iconURL_); }
      if (hasId) { size += b.b(13, id_); }
      for (IdentifierFlag element : identifierFlag_) { size += b.b(14, element); }
      if (hasLiteDownloadURL) { size += b.b(15, liteDownloadURL_); }
      if (hasMCoin) { size += b.b(16, mCoin_); }
      if (hasMinSdkVersion) { size += b.b(17, minSdkVersion_); }
      if (hasName) { size += b.b(18, name_); }
      if (hasNeedGS) { size += b.b(19, needGS_); }
      if (hasOverview) { size += b.b(20, overview_); }
      if (hasPkgName) { size += b.b(21, pkgName_); }
      if (hasPrice) { size += b.b(22, price_); }
      if (hasRatingAverage) { size += b.b(23, ratingAverage_); }
      if (hasRatingCounts) { size += b.b(24, ratingCounts_); }
      for (String element : screenshot_) { size += b.b(25, element); }
      if (hasSignature) { size += b.b(26, signature_); }
      for (String element : smallPic_) { size += b.b(27, element); }
      if (hasSourceType) { size += b.b(28, sourceType_); }
      if (hasStar1) { size += b.b(29, star1_); }
      if (hasStar2) { size += b.b(30, star2_); }
      if (hasStar3) { size += b.b(31, star3_); }
      if (hasStar4) { size += b.b(32, star4_); }
      if (hasStar5) { size += b.b(33, star5_); }
      if (hasUpdateTime) { size += b.b(34, updateTime_); }
      if (hasVersion) { size += b.b(35, version_); }
      if (hasVersionCode) { size += b.b(36, versionCode_); }
      if (hasWhatsNew) { size += b.b(37, whatsNew_); }
      cachedSize = size;
      return size;
    }

    @Override
    public AppDetails mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setApkSize(input.f()); break;
          case 18: setApkSizeRaw(input.f()); break;
          case 24: setAppType(input.d()); break;
          case 34: setAuthor(input.f()); break;
          case 42: setBrand(input.f()); break;
          case 50: setCategoryId(input.f()); break;
          case 56: setCertificationFlag(input.d()); break;
          case 66: setDescription(input.f()); break;
          case 74: setDownloadTimes(input.f()); break;
          case 82: setDownloadURL(input.f()); break;
          case 88: setFileType(input.d()); break;
          case 98: setIconURL(input.f()); break;
          case 106: setId(input.f()); break;
          case 114: {
            IdentifierFlag element = new IdentifierFlag();
            input.a(element);
            addIdentifierFlag(element);
            break;
          }
          case 122: setLiteDownloadURL(input.f()); break;
          case 128: setMCoin(input.d()); break;
          case 136: setMinSdkVersion(input.d()); break;
          case 146: setName(input.f()); break;
          case 152: setNeedGS(input.d()); break;
          case 162: setOverview(input.f()); break;
          case 170: setPkgName(input.f()); break;
          case 178: setPrice(input.f()); break;
          case 189: setRatingAverage(input.readFloat()); break;
          case 192: setRatingCounts(input.d()); break;
          case 202: addScreenshot(input.f()); break;
          case 210: setSignature(input.f()); break;
          case 218: addSmallPic(input.f()); break;
          case 224: setSourceType(input.d()); break;
          case 232: setStar1(input.d()); break;
          case 240: setStar2(input.d()); break;
          case 248: setStar3(input.d()); break;
          case 256: setStar4(input.d()); break;
          case 264: setStar5(input.d()); break;
          case 274: setUpdateTime(input.f()); break;
          case 282: setVersion(input.f()); break;
          case 288: setVersionCode(input.d()); break;
          case 298: setWhatsNew(input.f()); break;
        }
      }
    }

    public static AppDetails parseFrom(byte[] data) throws IOException {
      return (AppDetails) new AppDetails().mergeFrom(data);
    }

    public static final class IdentifierFlag extends e {
      private boolean hasIcon;
      private String icon_ = "";
      public String getIcon() { return icon_; }
      public IdentifierFlag setIcon(String value) { hasIcon = true; icon_ = value; return this; }

      private boolean hasInfo;
      private String info_ = "";
      public String getInfo() { return info_; }
      public IdentifierFlag setInfo(String value) { hasInfo = true; info_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasIcon) { output.a(1, icon_); }
        if (hasInfo) { output.a(2, info_); }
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
        if (hasIcon) { size += b.b(1, icon_); }
        if (hasInfo) { size += b.b(2, info_); }
        cachedSize = size;
        return size;
      }

      @Override
      public IdentifierFlag mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setIcon(input.f()); break;
            case 18: setInfo(input.f()); break;
          }
        }
      }

      public static IdentifierFlag parseFrom(byte[] data) throws IOException {
        return (IdentifierFlag) new IdentifierFlag().mergeFrom(data);
      }
    }
  }
}
