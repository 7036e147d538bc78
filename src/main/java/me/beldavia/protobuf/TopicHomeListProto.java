package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicHomeListProto {
  private TopicHomeListProto() {}

  public static final class TopicHomeList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public TopicHomeList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private List<TopicHomeListItem> topicGroup_ = Collections.emptyList();
    public List<TopicHomeListItem> getTopicGroupList() { return topicGroup_; }
    public int getTopicGroupCount() { return topicGroup_.size(); }
    public TopicHomeList addTopicGroup(TopicHomeListItem value) {
      if (value == null) { throw new NullPointerException(); }
      if (topicGroup_.isEmpty()) { topicGroup_ = new ArrayList<TopicHomeListItem>(); }
      topicGroup_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      for (TopicHomeListItem element : topicGroup_) { output.a(2, element); }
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
      for (TopicHomeListItem element : topicGroup_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public TopicHomeList mergeFrom(a_2 input) throws IOException {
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
            TopicHomeListItem element = new TopicHomeListItem();
            input.a(element);
            addTopicGroup(element);
            break;
          }
        }
      }
    }

    public static TopicHomeList parseFrom(byte[] data) throws IOException {
      return (TopicHomeList) new TopicHomeList().mergeFrom(data);
    }

    public static final class TopicHomeListItem extends e {
      private boolean hasId;
      private int id_ = 0;
      public int getId() { return id_; }
      public TopicHomeListItem setId(int value) { hasId = true; id_ = value; return this; }

      private boolean hasTitle;
      private String title_ = "";
      public String getTitle() { return title_; }
      public TopicHomeListItem setTitle(String value) { hasTitle = true; title_ = value; return this; }

      private boolean hasTopicList;
      private TopicListProto.TopicList topicList_ = null;
      public TopicListProto.TopicList getTopicList() { return topicList_; }
      public TopicHomeListItem setTopicList(TopicListProto.TopicList value) { hasTopicList = true; topicList_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasId) { output.a(1, id_); }
        if (hasTitle) { output.a(2, title_); }
        if (hasTopicList) { output.a(3, topicList_); }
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
        if (hasId) { size += b.b(1, id_); }
        if (hasTitle) { size += b.b(2, title_); }
        if (hasTopicList) { size += b.b(3, topicList_); }
        cachedSize = size;
        return size;
      }

      @Override
      public TopicHomeListItem mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 8: setId(input.d()); break;
            case 18: setTitle(input.f()); break;
            case 26: {
              TopicListProto.TopicList element = new TopicListProto.TopicList();
              input.a(element);
              setTopicList(element);
              break;
            }
          }
        }
      }

      public static TopicHomeListItem parseFrom(byte[] data) throws IOException {
        return (TopicHomeListItem) new TopicHomeListItem().mergeFrom(data);
      }
    }
  }
}
