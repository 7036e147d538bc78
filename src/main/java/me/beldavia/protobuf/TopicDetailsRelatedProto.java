package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TopicDetailsRelatedProto {
  private TopicDetailsRelatedProto() {}

  public static final class TopicDetailsRelated extends e {
    private boolean hasAppDetails;
    private AppDetailsProto.AppDetails appDetails_ = null;
    public AppDetailsProto.AppDetails getAppDetails() { return appDetails_; }
    public TopicDetailsRelated setAppDetails(AppDetailsProto.AppDetails value) { hasAppDetails = true; appDetails_ = value; return this; }

    private boolean hasComment;
    private String comment_ = "";
    public String getComment() { return comment_; }
    public TopicDetailsRelated setComment(String value) { hasComment = true; comment_ = value; return this; }

    private boolean hasImage;
    private String image_ = "";
    public String getImage() { return image_; }
    public TopicDetailsRelated setImage(String value) { hasImage = true; image_ = value; return this; }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public TopicDetailsRelated setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasReleaseTime;
    private String releaseTime_ = "";
    public String getReleaseTime() { return releaseTime_; }
    public TopicDetailsRelated setReleaseTime(String value) { hasReleaseTime = true; releaseTime_ = value; return this; }

    private boolean hasSummary;
    private String summary_ = "";
    public String getSummary() { return summary_; }
    public TopicDetailsRelated setSummary(String value) { hasSummary = true; summary_ = value; return this; }

    private List<TopicDetailsItemRelated> topicDetailsItem_ = Collections.emptyList();
    public List<TopicDetailsItemRelated> getTopicDetailsItemList() { return topicDetailsItem_; }
    public int getTopicDetailsItemCount() { return topicDetailsItem_.size(); }
    public TopicDetailsRelated addTopicDetailsItem(TopicDetailsItemRelated value) {
      if (value == null) { throw new NullPointerException(); }
      if (topicDetailsItem_.isEmpty()) { topicDetailsItem_ = new ArrayList<TopicDetailsItemRelated>(); }
      topicDetailsItem_.add(value);
      return this;
    }

    private boolean hasTopicName;
    private String topicName_ = "";
    public String getTopicName() { return topicName_; }
    public TopicDetailsRelated setTopicName(String value) { hasTopicName = true; topicName_ = value; return this; }

    private boolean hasTotal;
    private int total_ = 0;
    public int getTotal() { return total_; }
    public TopicDetailsRelated setTotal(int value) { hasTotal = true; total_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasAppDetails) { output.a(1, appDetails_); }
      if (hasComment) { output.a(2, comment_); }
      if (hasImage) { output.a(3, image_); }
      if (hasPagesCount) { output.a(4, pagesCount_); }
      if (hasReleaseTime) { output.a(5, releaseTime_); }
      if (hasSummary) { output.a(6, summary_); }
      for (TopicDetailsItemRelated element : topicDetailsItem_) { output.a(7, element); }
      if (hasTopicName) { output.a(8, topicName_); }
      if (hasTotal) { output.a(9, total_); }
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
      if (hasAppDetails) { size += b.b(1, appDetails_); }
      if (hasComment) { size += b.b(2, comment_); }
      if (hasImage) { size += b.b(3, image_); }
      if (hasPagesCount) { size += b.b(4, pagesCount_); }
      if (hasReleaseTime) { size += b.b(5, releaseTime_); }
      if (hasSummary) { size += b.b(6, summary_); }
      for (TopicDetailsItemRelated element : topicDetailsItem_) { size += b.b(7, element); }
      if (hasTopicName) { size += b.b(8, topicName_); }
      if (hasTotal) { size += b.b(9, total_); }
      cachedSize = size;
      return size;
    }

    @Override
    public TopicDetailsRelated mergeFrom(a_2 input) throws IOException {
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
            setAppDetails(element);
            break;
          }
          case 18: setComment(input.f()); break;
          case 26: setImage(input.f()); break;
          case 32: setPagesCount(input.d()); break;
          case 42: setReleaseTime(input.f()); break;
          case 50: setSummary(input.f()); break;
          case 58: {
            TopicDetailsItemRelated element = new TopicDetailsItemRelated();
            input.a(element);
            addTopicDetailsItem(element);
            break;
          }
          case 66: setTopicName(input.f()); break;
          case 72: setTotal(input.d()); break;
        }
      }
    }

    public static TopicDetailsRelated parseFrom(byte[] data) throws IOException {
      return (TopicDetailsRelated) new TopicDetailsRelated().mergeFrom(data);
    }

    public static final class TopicDetailsAppDetails extends e {
      private boolean hasApp;
      private AppDetailsProto.AppDetails app_ = null;
      public AppDetailsProto.AppDetails getApp() { return app_; }
      public TopicDetailsAppDetails setApp(AppDetailsProto.AppDetails value) { hasApp = true; app_ = value; return this; }

      private boolean hasIsNew;
      private boolean isNew_ = false;
      public boolean getIsNew() { return isNew_; }
      public TopicDetailsAppDetails setIsNew(boolean value) { hasIsNew = true; isNew_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasApp) { output.a(1, app_); }
        if (hasIsNew) { output.a(2, isNew_); }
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
        if (hasIsNew) { size += b.b(2, isNew_); }
        cachedSize = size;
        return size;
      }

      @Override
      public TopicDetailsAppDetails mergeFrom(a_2 input) throws IOException {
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
            case 16: setIsNew(input.readBool()); break;
          }
        }
      }

      public static TopicDetailsAppDetails parseFrom(byte[] data) throws IOException {
        return (TopicDetailsAppDetails) new TopicDetailsAppDetails().mergeFrom(data);
      }
    }

    public static final class TopicDetailsItemRelated extends e {
      private boolean hasTitle;
      private String title_ = "";
      public String getTitle() { return title_; }
      public TopicDetailsItemRelated setTitle(String value) { hasTitle = true; title_ = value; return this; }

      private List<TopicDetailsAppDetails> topicAppDetails_ = Collections.emptyList();
      public List<TopicDetailsAppDetails> getTopicAppDetailsList() { return topicAppDetails_; }
      public int getTopicAppDetailsCount() { return topicAppDetails_.size(); }
      public TopicDetailsItemRelated addTopicAppDetails(TopicDetailsAppDetails value) {
        if (value == null) { throw new NullPointerException(); }
        if (topicAppDetails_.isEmpty()) { topicAppDetails_ = new ArrayList<TopicDetailsAppDetails>(); }
        topicAppDetails_.add(value);
        return this;
      }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasTitle) { output.a(1, title_); }
        for (TopicDetailsAppDetails element : topicAppDetails_) { output.a(2, element); }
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
        if (hasTitle) { size += b.b(1, title_); }
        for (TopicDetailsAppDetails element : topicAppDetails_) { size += b.b(2, element); }
        cachedSize = size;
        return size;
      }

      @Override
      public TopicDetailsItemRelated mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setTitle(input.f()); break;
            case 18: {
              TopicDetailsAppDetails element = new TopicDetailsAppDetails();
              input.a(element);
              addTopicAppDetails(element);
              break;
            }
          }
        }
      }

      public static TopicDetailsItemRelated parseFrom(byte[] data) throws IOException {
        return (TopicDetailsItemRelated) new TopicDetailsItemRelated().mergeFrom(data);
      }
    }
  }
}
