package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicDetailsCommentProto {
  private TopicDetailsCommentProto() {}

  public static final class TopicDetailsComment extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public TopicDetailsComment setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasReleaseTime;
    private String releaseTime_ = "";
    public String getReleaseTime() { return releaseTime_; }
    public TopicDetailsComment setReleaseTime(String value) { hasReleaseTime = true; releaseTime_ = value; return this; }

    private boolean hasSummary;
    private String summary_ = "";
    public String getSummary() { return summary_; }
    public TopicDetailsComment setSummary(String value) { hasSummary = true; summary_ = value; return this; }

    private List<TopicDetailsItemComment> topicDetailsItem_ = Collections.emptyList();
    public List<TopicDetailsItemComment> getTopicDetailsItemList() { return topicDetailsItem_; }
    public int getTopicDetailsItemCount() { return topicDetailsItem_.size(); }
    public TopicDetailsComment addTopicDetailsItem(TopicDetailsItemComment value) {
      if (value == null) { throw new NullPointerException(); }
      if (topicDetailsItem_.isEmpty()) { topicDetailsItem_ = new ArrayList<TopicDetailsItemComment>(); }
      topicDetailsItem_.add(value);
      return this;
    }

    private boolean hasTopicName;
    private String topicName_ = "";
    public String getTopicName() { return topicName_; }
    public TopicDetailsComment setTopicName(String value) { hasTopicName = true; topicName_ = value; return this; }

    private boolean hasTotal;
    private int total_ = 0;
    public int getTotal() { return total_; }
    public TopicDetailsComment setTotal(int value) { hasTotal = true; total_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      if (hasReleaseTime) { output.a(2, releaseTime_); }
      if (hasSummary) { output.a(3, summary_); }
      for (TopicDetailsItemComment element : topicDetailsItem_) { output.a(4, element); }
      if (hasTopicName) { output.a(5, topicName_); }
      if (hasTotal) { output.a(6, total_); }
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
      if (hasReleaseTime) { size += b.b(2, releaseTime_); }
      if (hasSummary) { size += b.b(3, summary_); }
      for (TopicDetailsItemComment element : topicDetailsItem_) { size += b.b(4, element); }
      if (hasTopicName) { size += b.b(5, topicName_); }
      if (hasTotal) { size += b.b(6, total_); }
      cachedSize = size;
      return size;
    }

    @Override
    public TopicDetailsComment mergeFrom(a_2 input) throws IOException {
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
          case 18: setReleaseTime(input.f()); break;
          case 26: setSummary(input.f()); break;
          case 34: {
            TopicDetailsItemComment element = new TopicDetailsItemComment();
            input.a(element);
            addTopicDetailsItem(element);
            break;
          }
          case 42: setTopicName(input.f()); break;
          case 48: setTotal(input.d()); break;
        }
      }
    }

    public static TopicDetailsComment parseFrom(byte[] data) throws IOException {
      return (TopicDetailsComment) new TopicDetailsComment().mergeFrom(data);
    }

    public static final class TopicDetailsItemComment extends e {
      private boolean hasApp;
      private AppDetailsProto.AppDetails app_ = null;
      public AppDetailsProto.AppDetails getApp() { return app_; }
      public TopicDetailsItemComment setApp(AppDetailsProto.AppDetails value) { hasApp = true; app_ = value; return this; }

      private boolean hasComment;
      private String comment_ = "";
      public String getComment() { return comment_; }
      public TopicDetailsItemComment setComment(String value) { hasComment = true; comment_ = value; return this; }

      private boolean hasImage;
      private String image_ = "";
      public String getImage() { return image_; }
      public TopicDetailsItemComment setImage(String value) { hasImage = true; image_ = value; return this; }

      private boolean hasIsNew;
      private boolean isNew_ = false;
      public boolean getIsNew() { return isNew_; }
      public TopicDetailsItemComment setIsNew(boolean value) { hasIsNew = true; isNew_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasApp) { output.a(1, app_); }
        if (hasComment) { output.a(2, comment_); }
        if (hasImage) { output.a(3, image_); }
        if (hasIsNew) { output.a(4, isNew_); }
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
        if (hasApp) { size += b.b(1, app_); }
        if (hasComment) { size += b.b(2, comment_); }
        if (hasImage) { size += b.b(3, image_); }
        if (hasIsNew) { size += b.b(4, isNew_); }
        cachedSize = size;
        return size;
      }

      @Override
      public TopicDetailsItemComment mergeFrom(a_2 input) throws IOException {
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
              setApp(element);
              break;
            }
            case 18: setComment(input.f()); break;
            case 26: setImage(input.f()); break;
            case 32: setIsNew(input.readBool()); break;
          }
        }
      }

      public static TopicDetailsItemComment parseFrom(byte[] data) throws IOException {
        return (TopicDetailsItemComment) new TopicDetailsItemComment().mergeFrom(data);
      }
    }
  }
}
