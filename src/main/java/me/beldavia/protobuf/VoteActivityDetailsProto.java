package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VoteActivityDetailsProto {
  private VoteActivityDetailsProto() {}

  public static final class VoteActivityDetails extends e {
    private boolean hasActivityDescription;
    private String activityDescription_ = "";
    public String getActivityDescription() { return activityDescription_; }
    public VoteActivityDetails setActivityDescription(String value) { hasActivityDescription = true; activityDescription_ = value; return this; }

    private boolean hasAdImage;
    private String adImage_ = "";
    public String getAdImage() { return adImage_; }
    public VoteActivityDetails setAdImage(String value) { hasAdImage = true; adImage_ = value; return this; }

    private boolean hasAdLink;
    private String adLink_ = "";
    public String getAdLink() { return adLink_; }
    public VoteActivityDetails setAdLink(String value) { hasAdLink = true; adLink_ = value; return this; }

    private boolean hasAdLinkType;
    private int adLinkType_ = 0;
    public int getAdLinkType() { return adLinkType_; }
    public VoteActivityDetails setAdLinkType(int value) { hasAdLinkType = true; adLinkType_ = value; return this; }

    private List<AppDetailsProto.AppDetails> appDetails_ = Collections.emptyList();
    public List<AppDetailsProto.AppDetails> getAppDetailsList() { return appDetails_; }
    public int getAppDetailsCount() { return appDetails_.size(); }
    public VoteActivityDetails addAppDetails(AppDetailsProto.AppDetails value) {
      if (value == null) { throw new NullPointerException(); }
      if (appDetails_.isEmpty()) { appDetails_ = new ArrayList<AppDetailsProto.AppDetails>(); }
      appDetails_.add(value);
      return this;
    }

    private boolean hasAspectRatio;
    private String aspectRatio_ = "";
    public String getAspectRatio() { return aspectRatio_; }
    public VoteActivityDetails setAspectRatio(String value) { hasAspectRatio = true; aspectRatio_ = value; return this; }

    private boolean hasContentType;
    private int contentType_ = 0;
    public int getContentType() { return contentType_; }
    public VoteActivityDetails setContentType(int value) { hasContentType = true; contentType_ = value; return this; }

    private boolean hasDoCount;
    private String doCount_ = "";
    public String getDoCount() { return doCount_; }
    public VoteActivityDetails setDoCount(String value) { hasDoCount = true; doCount_ = value; return this; }

    private boolean hasImage;
    private String image_ = "";
    public String getImage() { return image_; }
    public VoteActivityDetails setImage(String value) { hasImage = true; image_ = value; return this; }

    private boolean hasIsDO;
    private int isDO_ = 0;
    public int getIsDO() { return isDO_; }
    public VoteActivityDetails setIsDO(int value) { hasIsDO = true; isDO_ = value; return this; }

    private boolean hasIsOver;
    private boolean isOver_ = false;
    public boolean getIsOver() { return isOver_; }
    public VoteActivityDetails setIsOver(boolean value) { hasIsOver = true; isOver_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public VoteActivityDetails setTitle(String value) { hasTitle = true; title_ = value; return this; }

    private List<VoteDetailsOptions> voteDetailsOptions_ = Collections.emptyList();
    public List<VoteDetailsOptions> getVoteDetailsOptionsList() { return voteDetailsOptions_; }
    public int getVoteDetailsOptionsCount() { return voteDetailsOptions_.size(); }
    public VoteActivityDetails addVoteDetailsOptions(VoteDetailsOptions value) {
      if (value == null) { throw new NullPointerException(); }
      if (voteDetailsOptions_.isEmpty()) { voteDetailsOptions_ = new ArrayList<VoteDetailsOptions>(); }
      voteDetailsOptions_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasActivityDescription) { output.a(1, activityDescription_); }
      if (hasAdImage) { output.a(2, adImage_); }
      if (hasAdLink) { output.a(3, adLink_); }
      if (hasAdLinkType) { output.a(4, adLinkType_); }
      for (AppDetailsProto.AppDetails element : appDetails_) { output.a(5, element); }
      if (hasAspectRatio) { output.a(6, aspectRatio_); }
      if (hasContentType) { output.a(7, contentType_); }
      if (hasDoCount) { output.a(8, doCount_); }
      if (hasImage) { output.a(9, image_); }
      if (hasIsDO) { output.a(10, isDO_); }
      if (hasIsOver) { output.a(11, isOver_); }
      if (hasTitle) { output.a(12, title_); }
      for (VoteDetailsOptions element : voteDetailsOptions_) { output.a(13, element); }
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
      if (hasActivityDescription) { size += b.b(1, activityDescription_); }
      if (hasAdImage) { size += b.b(2, adImage_); }
      if (hasAdLink) { size += b.b(3, adLink_); }
      if (hasAdLinkType) { size += b.b(4, adLinkType_); }
      for (AppDetailsProto.AppDetails element : appDetails_) { size += b.b(5, element); }
      if (hasAspectRatio) { size += b.b(6, aspectRatio_); }
      if (hasContentType) { size += b.b(7, contentType_); }
      if (hasDoCount) { size += b.b(8, doCount_); }
      if (hasImage) { size += b.b(9, image_); }
      if (hasIsDO) { size += b.b(10, isDO_); }
      if (hasIsOver) { size += b.b(11, isOver_); }
      if (hasTitle) { size += b.b(12, title_); }
      for (VoteDetailsOptions element : voteDetailsOptions_) { size += b.b(13, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public VoteActivityDetails mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setActivityDescription(input.f()); break;
          case 18: setAdImage(input.f()); break;
          case 26: setAdLink(input.f()); break;
          case 32: setAdLinkType(input.d()); break;
          case 42: {
            AppDetailsProto.AppDetails element = new AppDetailsProto.AppDetails();
            input.a(element);
            addAppDetails(element);
            break;
          }
          case 50: setAspectRatio(input.f()); break;
          case 56: setContentType(input.d()); break;
          case 66: setDoCount(input.f()); break;
          case 74: setImage(input.f()); break;
          case 80: setIsDO(input.d()); break;
          case 88: setIsOver(input.readBool()); break;
          case 98: setTitle(input.f()); break;
          case 106: {
            VoteDetailsOptions element = new VoteDetailsOptions();
            input.a(element);
            addVoteDetailsOptions(element);
            break;
          }
        }
      }
    }

    public static VoteActivityDetails parseFrom(byte[] data) throws IOException {
      return (VoteActivityDetails) new VoteActivityDetails().mergeFrom(data);
    }

    public static final class VoteDetailsOptions extends e {
      private boolean hasOptionCount;
      private String optionCount_ = "";
      public String getOptionCount() { return optionCount_; }
      public VoteDetailsOptions setOptionCount(String value) { hasOptionCount = true; optionCount_ = value; return this; }

      private boolean hasOptionKey;
      private String optionKey_ = "";
      public String getOptionKey() { return optionKey_; }
      public VoteDetailsOptions setOptionKey(String value) { hasOptionKey = true; optionKey_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasOptionCount) { output.a(1, optionCount_); }
        if (hasOptionKey) { output.a(2, optionKey_); }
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
        if (hasOptionCount) { size += b.b(1, optionCount_); }
        if (hasOptionKey) { size += b.b(2, optionKey_); }
        cachedSize = size;
        return size;
      }

      @Override
      public VoteDetailsOptions mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setOptionCount(input.f()); break;
            case 18: setOptionKey(input.f()); break;
          }
        }
      }

      public static VoteDetailsOptions parseFrom(byte[] data) throws IOException {
        return (VoteDetailsOptions) new VoteDetailsOptions().mergeFrom(data);
      }
    }
  }
}
