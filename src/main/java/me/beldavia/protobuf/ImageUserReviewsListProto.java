package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageUserReviewsListProto {
  private ImageUserReviewsListProto() {}

  public static final class ImageUserReviewsList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public ImageUserReviewsList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private List<UserReviews> userreviews_ = Collections.emptyList();
    public List<UserReviews> getUserreviewsList() { return userreviews_; }
    public int getUserreviewsCount() { return userreviews_.size(); }
    public ImageUserReviewsList addUserreviews(UserReviews value) {
      if (value == null) { throw new NullPointerException(); }
      if (userreviews_.isEmpty()) { userreviews_ = new ArrayList<UserReviews>(); }
      userreviews_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      for (UserReviews element : userreviews_) { output.a(2, element); }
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
      for (UserReviews element : userreviews_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public ImageUserReviewsList mergeFrom(a_2 input) throws IOException {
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
            UserReviews element = new UserReviews();
            input.a(element);
            addUserreviews(element);
            break;
          }
        }
      }
    }

    public static ImageUserReviewsList parseFrom(byte[] data) throws IOException {
      return (ImageUserReviewsList) new ImageUserReviewsList().mergeFrom(data);
    }

    public static final class UserReviews extends e {
      private boolean hasImageId;
      private String imageId_ = "";
      public String getImageId() { return imageId_; }
      public UserReviews setImageId(String value) { hasImageId = true; imageId_ = value; return this; }

      private boolean hasImgUrlSmall;
      private String imgUrlSmall_ = "";
      public String getImgUrlSmall() { return imgUrlSmall_; }
      public UserReviews setImgUrlSmall(String value) { hasImgUrlSmall = true; imgUrlSmall_ = value; return this; }

      private boolean hasReplyUserId;
      private String replyUserId_ = "";
      public String getReplyUserId() { return replyUserId_; }
      public UserReviews setReplyUserId(String value) { hasReplyUserId = true; replyUserId_ = value; return this; }

      private boolean hasRev;
      private String rev_ = "";
      public String getRev() { return rev_; }
      public UserReviews setRev(String value) { hasRev = true; rev_ = value; return this; }

      private boolean hasRevId;
      private String revId_ = "";
      public String getRevId() { return revId_; }
      public UserReviews setRevId(String value) { hasRevId = true; revId_ = value; return this; }

      private boolean hasRevScore;
      private String revScore_ = "";
      public String getRevScore() { return revScore_; }
      public UserReviews setRevScore(String value) { hasRevScore = true; revScore_ = value; return this; }

      private boolean hasRevTime;
      private String revTime_ = "";
      public String getRevTime() { return revTime_; }
      public UserReviews setRevTime(String value) { hasRevTime = true; revTime_ = value; return this; }

      private boolean hasRevType;
      private int revType_ = 0;
      public int getRevType() { return revType_; }
      public UserReviews setRevType(int value) { hasRevType = true; revType_ = value; return this; }

      private boolean hasUserId;
      private String userId_ = "";
      public String getUserId() { return userId_; }
      public UserReviews setUserId(String value) { hasUserId = true; userId_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasImageId) { output.a(1, imageId_); }
        if (hasImgUrlSmall) { output.a(2, imgUrlSmall_); }
        if (hasReplyUserId) { output.a(3, replyUserId_); }
        if (hasRev) { output.a(4, rev_); }
        if (hasRevId) { output.a(5, revId_); }
        if (hasRevScore) { output.a(6, revScore_); }
        if (hasRevTime) { output.a(7, revTime_); }
        if (hasRevType) { output.a(8, revType_); }
        if (hasUserId) { output.a(9, userId_); }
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
        if (hasImageId) { size += b.b(1, imageId_); }
        if (hasImgUrlSmall) { size += b.b(2, imgUrlSmall_); }
        if (hasReplyUserId) { size += b.b(3, replyUserId_); }
        if (hasRev) { size += b.b(4, rev_); }
        if (hasRevId) { size += b.b(5, revId_); }
        if (hasRevScore) { size += b.b(6, revScore_); }
        if (hasRevTime) { size += b.b(7, revTime_); }
        if (hasRevType) { size += b.b(8, revType_); }
        if (hasUserId) { size += b.b(9, userId_); }
        cachedSize = size;
        return size;
      }

      @Override
      public UserReviews mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setImageId(input.f()); break;
            case 18: setImgUrlSmall(input.f()); break;
            case 26: setReplyUserId(input.f()); break;
            case 34: setRev(input.f()); break;
            case 42: setRevId(input.f()); break;
            case 50: setRevScore(input.f()); break;
            case 58: setRevTime(input.f()); break;
            case 64: setRevType(input.d()); break;
            case 74: setUserId(input.f()); break;
          }
        }
      }

      public static UserReviews parseFrom(byte[] data) throws IOException {
        return (UserReviews) new UserReviews().mergeFrom(data);
      }
    }
  }
}
