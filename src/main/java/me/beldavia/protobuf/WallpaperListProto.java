package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WallpaperListProto {
  private WallpaperListProto() {}

  public static final class WallpaperList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public WallpaperList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private List<WallpaperItemProto.WallpaperItem> wallpager_ = Collections.emptyList();
    public List<WallpaperItemProto.WallpaperItem> getWallpagerList() { return wallpager_; }
    public int getWallpagerCount() { return wallpager_.size(); }
    public WallpaperList addWallpager(WallpaperItemProto.WallpaperItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (wallpager_.isEmpty()) { wallpager_ = new ArrayList<WallpaperItemProto.WallpaperItem>(); }
      wallpager_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      for (WallpaperItemProto.WallpaperItem element : wallpager_) { output.a(2, element); }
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
      if (hasPagesCount) { size += b.b(1, pagesCount_); }
      for (WallpaperItemProto.WallpaperItem element : wallpager_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public WallpaperList mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 8: setPagesCount(input.d()); break;
          case 18: {
            WallpaperItemProto.WallpaperItem element = new WallpaperItemProto.WallpaperItem();
            input.a(element);
            addWallpager(element);
            break;
          }
        }
      }
    }

    public static WallpaperList parseFrom(byte[] data) throws IOException {
      return (WallpaperList) new WallpaperList().mergeFrom(data);
    }
  }
}
