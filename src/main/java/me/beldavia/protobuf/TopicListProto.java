package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicListProto {
  private TopicListProto() {}

  public static final class TopicList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public TopicList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private List<TopicListItem> topicListItem_ = Collections.emptyList();
    public List<TopicListItem> getTopicListItemList() { return topicListItem_; }
    public int getTopicListItemCount() { return topicListItem_.size(); }
    public TopicList addTopicListItem(TopicListItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (topicListItem_.isEmpty()) { topicListItem_ = new ArrayList<TopicListItem>(); }
      topicListItem_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      for (TopicListItem element : topicListItem_) { output.a(2, element); }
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
      for (TopicListItem element : topicListItem_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public TopicList mergeFrom(a_2 input) throws IOException {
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
            TopicListItem element = new TopicListItem();
            input.a(element);
            addTopicListItem(element);
            break;
          }
        }
      }
    }

    public static TopicList parseFrom(byte[] data) throws IOException {
      return (TopicList) new TopicList().mergeFrom(data);
    }

    public static final class TopicListItem extends e {
      private boolean hasImage;
      private String image_ = "";
      public String getImage() { return image_; }
      public TopicListItem setImage(String value) { hasImage = true; image_ = value; return this; }

      private boolean hasIsNew;
      private boolean isNew_ = false;
      public boolean getIsNew() { return isNew_; }
      public TopicListItem setIsNew(boolean value) { hasIsNew = true; isNew_ = value; return this; }

      private boolean hasName;
      private String name_ = "";
      public String getName() { return name_; }
      public TopicListItem setName(String value) { hasName = true; name_ = value; return this; }

      private boolean hasReleaseTime;
      private String releaseTime_ = "";
      public String getReleaseTime() { return releaseTime_; }
      public TopicListItem setReleaseTime(String value) { hasReleaseTime = true; releaseTime_ = value; return this; }

      private boolean hasSummary;
      private String summary_ = "";
      public String getSummary() { return summary_; }
      public TopicListItem setSummary(String value) { hasSummary = true; summary_ = value; return this; }

      private boolean hasTopicId;
      private int topicId_ = 0;
      public int getTopicId() { return topicId_; }
      public TopicListItem setTopicId(int value) { hasTopicId = true; topicId_ = value; return this; }

      private boolean hasTotal;
      private int total_ = 0;
      public int getTotal() { return total_; }
      public TopicListItem setTotal(int value) { hasTotal = true; total_ = value; return this; }

      private boolean hasType;
      private int type_ = 0;
      public int getType() { return type_; }
      public TopicListItem setType(int value) { hasType = true; type_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasImage) { output.a(1, image_); }
        if (hasIsNew) { output.a(2, isNew_); }
        if (hasName) { output.a(3, name_); }
        if (hasReleaseTime) { output.a(4, releaseTime_); }
        if (hasSummary) { output.a(5, summary_); }
        if (hasTopicId) { output.a(6, topicId_); }
        if (hasTotal) { output.a(7, total_); }
        if (hasType) { output.a(8, type_); }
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
        if (hasImage) { size += b.b(1, image_); }
        if (hasIsNew) { size += b.b(2, isNew_); }
        if (hasName) { size += b.b(3, name_); }
        if (hasReleaseTime) { size += b.b(4, releaseTime_); }
        if (hasSummary) { size += b.b(5, summary_); }
        if (hasTopicId) { size += b.b(6, topicId_); }
        if (hasTotal) { size += b.b(7, total_); }
        if (hasType) { size += b.b(8, type_); }
        cachedSize = size;
        return size;
      }

      @Override
      public TopicListItem mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setImage(input.f()); break;
            case 16: setIsNew(input.readBool()); break;
            case 26: setName(input.f()); break;
            case 34: setReleaseTime(input.f()); break;
            case 42: setSummary(input.f()); break;
            case 48: setTopicId(input.d()); break;
            case 56: setTotal(input.d()); break;
            case 64: setType(input.d()); break;
          }
        }
      }

      public static TopicListItem parseFrom(byte[] data) throws IOException {
        return (TopicListItem) new TopicListItem().mergeFrom(data);
      }
    }
  }
}
