package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchRecommendProto {
  private SearchRecommendProto() {}

  public static final class SearchRecommend extends e {
    private boolean hasHint;
    private String hint_ = "";
    public String getHint() { return hint_; }
    public SearchRecommend setHint(String value) { hasHint = true; hint_ = value; return this; }

    private List<SearchRecommendItem> item_ = Collections.emptyList();
    public List<SearchRecommendItem> getItemList() { return item_; }
    public int getItemCount() { return item_.size(); }
    public SearchRecommend addItem(SearchRecommendItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (item_.isEmpty()) { item_ = new ArrayList<SearchRecommendItem>(); }
      item_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasHint) { output.a(1, hint_); }
      for (SearchRecommendItem element : item_) { output.a(2, element); }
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
      if (hasHint) { size += b.b(1, hint_); }
      for (SearchRecommendItem element : item_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public SearchRecommend mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setHint(input.f()); break;
          case 18: {
            SearchRecommendItem element = new SearchRecommendItem();
            input.a(element);
            addItem(element);
            break;
          }
        }
      }
    }

    public static SearchRecommend parseFrom(byte[] data) throws IOException {
      return (SearchRecommend) new SearchRecommend().mergeFrom(data);
    }

    public static final class SearchRecommendItem extends e {
      private boolean hasIcon;
      private String icon_ = "";
      public String getIcon() { return icon_; }
      public SearchRecommendItem setIcon(String value) { hasIcon = true; icon_ = value; return this; }

      private boolean hasKey;
      private String key_ = "";
      public String getKey() { return key_; }
      public SearchRecommendItem setKey(String value) { hasKey = true; key_ = value; return this; }

      private boolean hasLink;
      private String link_ = "";
      public String getLink() { return link_; }
      public SearchRecommendItem setLink(String value) { hasLink = true; link_ = value; return this; }

      private boolean hasLinkType;
      private int linkType_ = 0;
      public int getLinkType() { return linkType_; }
      public SearchRecommendItem setLinkType(int value) { hasLinkType = true; linkType_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasIcon) { output.a(1, icon_); }
        if (hasKey) { output.a(2, key_); }
        if (hasLink) { output.a(3, link_); }
        if (hasLinkType) { output.a(4, linkType_); }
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
        if (hasKey) { size += b.b(2, key_); }
        if (hasLink) { size += b.b(3, link_); }
        if (hasLinkType) { size += b.b(4, linkType_); }
        cachedSize = size;
        return size;
      }

      @Override
      public SearchRecommendItem mergeFrom(a_2 input) throws IOException {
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
            case 18: setKey(input.f()); break;
            case 26: setLink(input.f()); break;
            case 32: setLinkType(input.d()); break;
          }
        }
      }

      public static SearchRecommendItem parseFrom(byte[] data) throws IOException {
        return (SearchRecommendItem) new SearchRecommendItem().mergeFrom(data);
      }
    }
  }
}
