package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListProto {
  private AppListProto() {}

  public static final class AppList extends e {
    private List<AppListItemProto.AppListItem> app_ = Collections.emptyList();
    public List<AppListItemProto.AppListItem> getAppList() { return app_; }
    public int getAppCount() { return app_.size(); }
    public AppListItemProto.AppListItem getApp(int index) { return app_.get(index); }
    public AppList addApp(AppListItemProto.AppListItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (app_.isEmpty()) { app_ = new ArrayList<AppListItemProto.AppListItem>(); }
      app_.add(value);
      return this;
    }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public AppList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasStyle;
    private int style_ = 0;
    public int getStyle() { return style_; }
    public AppList setStyle(int value) { hasStyle = true; style_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public AppList setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (AppListItemProto.AppListItem element : app_) { output.a(1, element); }
      if (hasPagesCount) { output.a(2, pagesCount_); }
      if (hasStyle) { output.a(3, style_); }
      if (hasTitle) { output.a(4, title_); }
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
      for (AppListItemProto.AppListItem element : app_) { size += b.b(1, element); }
      if (hasPagesCount) { size += b.b(2, pagesCount_); }
      if (hasStyle) { size += b.b(3, style_); }
      if (hasTitle) { size += b.b(4, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public AppList mergeFrom(a_2 input) throws IOException {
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
            AppListItemProto.AppListItem element = new AppListItemProto.AppListItem();
            input.a(element);
            addApp(element);
            break;
          }
          case 16: setPagesCount(input.d()); break;
          case 24: setStyle(input.d()); break;
          case 34: setTitle(input.f()); break;
        }
      }
    }

    public static AppList parseFrom(byte[] data) throws IOException {
      return (AppList) new AppList().mergeFrom(data);
    }
  }
}
