package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class WallpaperItemProto {
  private WallpaperItemProto() {}

  public static final class WallpaperItem extends e {
    private boolean hasCategoryName;
    private String categoryName_ = "";
    public String getCategoryName() { return categoryName_; }
    public WallpaperItem setCategoryName(String value) { hasCategoryName = true; categoryName_ = value; return this; }

    private boolean hasDetailImg;
    private String detailImg_ = "";
    public String getDetailImg() { return detailImg_; }
    public WallpaperItem setDetailImg(String value) { hasDetailImg = true; detailImg_ = value; return this; }

    private boolean hasDownloadCount;
    private String downloadCount_ = "";
    public String getDownloadCount() { return downloadCount_; }
    public WallpaperItem setDownloadCount(String value) { hasDownloadCount = true; downloadCount_ = value; return this; }

    private boolean hasFileName;
    private String fileName_ = "";
    public String getFileName() { return fileName_; }
    public WallpaperItem setFileName(String value) { hasFileName = true; fileName_ = value; return this; }

    private boolean hasId;
    private String id_ = "";
    public String getId() { return id_; }
    public WallpaperItem setId(String value) { hasId = true; id_ = value; return this; }

    private boolean hasImgUrl;
    private String imgUrl_ = "";
    public String getImgUrl() { return imgUrl_; }
    public WallpaperItem setImgUrl(String value) { hasImgUrl = true; imgUrl_ = value; return this; }

    private boolean hasIsHome;
    private boolean isHome_ = false;
    public boolean getIsHome() { return isHome_; }
    public WallpaperItem setIsHome(boolean value) { hasIsHome = true; isHome_ = value; return this; }

    private boolean hasIsSelected;
    private boolean isSelected_ = false;
    public boolean getIsSelected() { return isSelected_; }
    public WallpaperItem setIsSelected(boolean value) { hasIsSelected = true; isSelected_ = value; return this; }

    private boolean hasListImg;
    private String listImg_ = "";
    public String getListImg() { return listImg_; }
    public WallpaperItem setListImg(String value) { hasListImg = true; listImg_ = value; return this; }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public WallpaperItem setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasResolution;
    private String resolution_ = "";
    public String getResolution() { return resolution_; }
    public WallpaperItem setResolution(String value) { hasResolution = true; resolution_ = value; return this; }

    private boolean hasShareContent;
    private String shareContent_ = "";
    public String getShareContent() { return shareContent_; }
    public WallpaperItem setShareContent(String value) { hasShareContent = true; shareContent_ = value; return this; }

    private boolean hasShareLink;
    private String shareLink_ = "";
    public String getShareLink() { return shareLink_; }
    public WallpaperItem setShareLink(String value) { hasShareLink = true; shareLink_ = value; return this; }

    private boolean hasSize;
    private long size_ = 0L;
    public long getSize() { return size_; }
    public WallpaperItem setSize(long value) { hasSize = true; size_ = value; return this; }

    private boolean hasTab;
    private int tab_ = 0;
    public int getTab() { return tab_; }
    public WallpaperItem setTab(int value) { hasTab = true; tab_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasCategoryName) { output.a(1, categoryName_); }
      if (hasDetailImg) { output.a(2, detailImg_); }
      if (hasDownloadCount) { output.a(3, downloadCount_); }
      if (hasFileName) { output.a(4, fileName_); }
      if (hasId) { output.a(5, id_); }
      if (hasImgUrl) { output.a(6, imgUrl_); }
      if (hasIsHome) { output.a(7, isHome_); }
      if (hasIsSelected) { output.a(8, isSelected_); }
      if (hasListImg) { output.a(9, listImg_); }
      if (hasPagesCount) { output.a(10, pagesCount_); }
      if (hasResolution) { output.a(11, resolution_); }
      if (hasShareContent) { output.a(12, shareContent_); }
      if (hasShareLink) { output.a(13, shareLink_); }
      if (hasSize) { output.a(14, size_); }
      if (hasTab) { output.a(15, tab_); }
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
      if (hasCategoryName) { size += b.b(1, categoryName_); }
      if (hasDetailImg) { size += b.b(2, detailImg_); }
      if (hasDownloadCount) { size += b.b(3, downloadCount_); }
      if (hasFileName) { size += b.b(4, fileName_); }
      if (hasId) { size += b.b(5, id_); }
      if (hasImgUrl) { size += b.b(6, imgUrl_); }
      if (hasIsHome) { size += b.b(7, isHome_); }
      if (hasIsSelected) { size += b.b(8, isSelected_); }
      if (hasListImg) { size += b.b(9, listImg_); }
      if (hasPagesCount) { size += b.b(10, pagesCount_); }
      if (hasResolution) { size += b.b(11, resolution_); }
      if (hasShareContent) { size += b.b(12, shareContent_); }
      if (hasShareLink) { size += b.b(13, shareLink_); }
      if (hasSize) { size += b.b(14, size_); }
      if (hasTab) { size += b.b(15, tab_); }
      cachedSize = size;
      return size;
    }

    @Override
    public WallpaperItem mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setCategoryName(input.f()); break;
          case 18: setDetailImg(input.f()); break;
          case 26: setDownloadCount(input.f()); break;
          case 34: setFileName(input.f()); break;
          case 42: setId(input.f()); break;
          case 50: setImgUrl(input.f()); break;
          case 56: setIsHome(input.readBool()); break;
          case 64: setIsSelected(input.readBool()); break;
          case 74: setListImg(input.f()); break;
          case 80: setPagesCount(input.d()); break;
          case 90: setResolution(input.f()); break;
          case 98: setShareContent(input.f()); break;
          case 106: setShareLink(input.f()); break;
          case 112: setSize(input.readInt64()); break;
          case 120: setTab(input.d()); break;
        }
      }
    }

    public static WallpaperItem parseFrom(byte[] data) throws IOException {
      return (WallpaperItem) new WallpaperItem().mergeFrom(data);
    }
  }
}
