package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MustHaveProto {
  private MustHaveProto() {}

  public static final class MustHave extends e {
    private List<MustHaveItem> item_ = Collections.emptyList();
    public List<MustHaveItem> getItemList() { return item_; }
    public int getItemCount() { return item_.size(); }
    public MustHave addItem(MustHaveItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (item_.isEmpty()) { item_ = new ArrayList<MustHaveItem>(); }
      item_.add(value);
      return this;
    }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public MustHave setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (MustHaveItem element : item_) { output.a(1, element); }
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
      for (MustHaveItem element : item_) { size += b.b(1, element); }
      if (hasPagesCount) { size += b.b(2, pagesCount_); }
      cachedSize = size;
      return size;
    }

    @Override
    public MustHave mergeFrom(a_2 input) throws IOException {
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
            MustHaveItem element = new MustHaveItem();
            input.a(element);
            addItem(element);
            break;
          }
          case 16: setPagesCount(input.d()); break;
        }
      }
    }

    public static MustHave parseFrom(byte[] data) throws IOException {
      return (MustHave) new MustHave().mergeFrom(data);
    }

    public static final class MustHaveItem extends e {
      private List<AppDetailsProto.AppDetails> app_ = Collections.emptyList();
      public List<AppDetailsProto.AppDetails> getAppList() { return app_; }
      public int getAppCount() { return app_.size(); }
      public MustHaveItem addApp(AppDetailsProto.AppDetails value) {
        if (value == null) { throw new NullPointerException(); }
        if (app_.isEmpty()) { app_ = new ArrayList<AppDetailsProto.AppDetails>(); }
        app_.add(value);
        return this;
      }

      private boolean hasSummary;
      private String summary_ = "";
      public String getSummary() { return summary_; }
      public MustHaveItem setSummary(String value) { hasSummary = true; summary_ = value; return this; }

      private boolean hasTitle;
      private String title_ = "";
      public String getTitle() { return title_; }
      public MustHaveItem setTitle(String value) { hasTitle = true; title_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        for (AppDetailsProto.AppDetails element : app_) { output.a(1, element); }
        if (hasSummary) { output.a(2, summary_); }
        if (hasTitle) { output.a(3, title_); }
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
        for (AppDetailsProto.AppDetails element : app_) { size += b.b(1, element); }
        if (hasSummary) { size += b.b(2, summary_); }
        if (hasTitle) { size += b.b(3, title_); }
        cachedSize = size;
        return size;
      }

      @Override
      public MustHaveItem mergeFrom(a_2 input) throws IOException {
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
              AppDetailsProto.AppDetails element = new AppDetailsProto.AppDetails();
              input.a(element);
              addApp(element);
              break;
            }
            case 18: setSummary(input.f()); break;
            case 26: setTitle(input.f()); break;
          }
        }
      }

      public static MustHaveItem parseFrom(byte[] data) throws IOException {
        return (MustHaveItem) new MustHaveItem().mergeFrom(data);
      }
    }
  }
}
