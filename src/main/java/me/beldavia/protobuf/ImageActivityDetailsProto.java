package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class ImageActivityDetailsProto {
  private ImageActivityDetailsProto() {}

  public static final class ImageActivityDetails extends e {
    private boolean hasActivityId;
    private String activityId_ = "";
    public String getActivityId() { return activityId_; }
    public ImageActivityDetails setActivityId(String value) { hasActivityId = true; activityId_ = value; return this; }

    private boolean hasImage;
    private String image_ = "";
    public String getImage() { return image_; }
    public ImageActivityDetails setImage(String value) { hasImage = true; image_ = value; return this; }

    private boolean hasLikeCount;
    private String likeCount_ = "";
    public String getLikeCount() { return likeCount_; }
    public ImageActivityDetails setLikeCount(String value) { hasLikeCount = true; likeCount_ = value; return this; }

    private boolean hasRevCount;
    private String revCount_ = "";
    public String getRevCount() { return revCount_; }
    public ImageActivityDetails setRevCount(String value) { hasRevCount = true; revCount_ = value; return this; }

    private boolean hasShareCount;
    private String shareCount_ = "";
    public String getShareCount() { return shareCount_; }
    public ImageActivityDetails setShareCount(String value) { hasShareCount = true; shareCount_ = value; return this; }

    private boolean hasShareDescription;
    private String shareDescription_ = "";
    public String getShareDescription() { return shareDescription_; }
    public ImageActivityDetails setShareDescription(String value) { hasShareDescription = true; shareDescription_ = value; return this; }

    private boolean hasShareLink;
    private String shareLink_ = "";
    public String getShareLink() { return shareLink_; }
    public ImageActivityDetails setShareLink(String value) { hasShareLink = true; shareLink_ = value; return this; }

    private boolean hasSummary;
    private String summary_ = "";
    public String getSummary() { return summary_; }
    public ImageActivityDetails setSummary(String value) { hasSummary = true; summary_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public ImageActivityDetails setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasActivityId) { output.a(1, activityId_); }
      if (hasImage) { output.a(2, image_); }
      if (hasLikeCount) { output.a(3, likeCount_); }
      if (hasRevCount) { output.a(4, revCount_); }
      if (hasShareCount) { output.a(5, shareCount_); }
      if (hasShareDescription) { output.a(6, shareDescription_); }
      if (hasShareLink) { output.a(7, shareLink_); }
      if (hasSummary) { output.a(8, summary_); }
      if (hasTitle) { output.a(9, title_); }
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
      if (hasActivityId) { size += b.b(1, activityId_); }
      if (hasImage) { size += b.b(2, image_); }
      if (hasLikeCount) { size += b.b(3, likeCount_); }
      if (hasRevCount) { size += b.b(4, revCount_); }
      if (hasShareCount) { size += b.b(5, shareCount_); }
      if (hasShareDescription) { size += b.b(6, shareDescription_); }
      if (hasShareLink) { size += b.b(7, shareLink_); }
      if (hasSummary) { size += b.b(8, summary_); }
      if (hasTitle) { size += b.b(9, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public ImageActivityDetails mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setActivityId(input.f()); break;
          case 18: setImage(input.f()); break;
          case 26: setLikeCount(input.f()); break;
          case 34: setRevCount(input.f()); break;
          case 42: setShareCount(input.f()); break;
          case 50: setShareDescription(input.f()); break;
          case 58: setShareLink(input.f()); break;
          case 66: setSummary(input.f()); break;
          case 74: setTitle(input.f()); break;
        }
      }
    }

    public static ImageActivityDetails parseFrom(byte[] data) throws IOException {
      return (ImageActivityDetails) new ImageActivityDetails().mergeFrom(data);
    }
  }
}
