package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ImageReviewsListProto {
  private ImageReviewsListProto() {}

  public static final class ImageReviewsList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public ImageReviewsList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasRevCount;
    private String revCount_ = "";
    public String getRevCount() { return revCount_; }
    public ImageReviewsList setRevCount(String value) { hasRevCount = true; revCount_ = value; return this; }

    private List<Reviews> reviews_ = Collections.emptyList();
    public List<Reviews> getReviewsList() { return reviews_; }
    public int getReviewsCount() { return reviews_.size(); }
    public ImageReviewsList addReviews(Reviews value) {
      if (value == null) { throw new NullPointerException(); }
      if (reviews_.isEmpty()) { reviews_ = new ArrayList<Reviews>(); }
      reviews_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      if (hasRevCount) { output.a(2, revCount_); }
      for (Reviews element : reviews_) { output.a(3, element); }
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
      if (hasRevCount) { size += b.b(2, revCount_); }
      for (Reviews element : reviews_) { size += b.b(3, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public ImageReviewsList mergeFrom(a_2 input) throws IOException {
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
          case 18: setRevCount(input.f()); break;
          case 26: {
            Reviews element = new Reviews();
            input.a(element);
            addReviews(element);
            break;
          }
        }
      }
    }

    public static ImageReviewsList parseFrom(byte[] data) throws IOException {
      return (ImageReviewsList) new ImageReviewsList().mergeFrom(data);
    }

    public static final class Reviews extends e {
      private boolean hasReplyUserId;
      private String replyUserId_ = "";
      public String getReplyUserId() { return replyUserId_; }
      public Reviews setReplyUserId(String value) { hasReplyUserId = true; replyUserId_ = value; return this; }

      private boolean hasReplyUserName;
      private String replyUserName_ = "";
      public String getReplyUserName() { return replyUserName_; }
      public Reviews setReplyUserName(String value) { hasReplyUserName = true; replyUserName_ = value; return this; }

      private boolean hasRev;
      private String rev_ = "";
      public String getRev() { return rev_; }
      public Reviews setRev(String value) { hasRev = true; rev_ = value; return this; }

      private boolean hasRevId;
      private String revId_ = "";
      public String getRevId() { return revId_; }
      public Reviews setRevId(String value) { hasRevId = true; revId_ = value; return this; }

      private boolean hasRevScore;
      private String revScore_ = "";
      public String getRevScore() { return revScore_; }
      public Reviews setRevScore(String value) { hasRevScore = true; revScore_ = value; return this; }

      private boolean hasRevTime;
      private String revTime_ = "";
      public String getRevTime() { return revTime_; }
      public Reviews setRevTime(String value) { hasRevTime = true; revTime_ = value; return this; }

      private boolean hasUserId;
      private String userId_ = "";
      public String getUserId() { return userId_; }
      public Reviews setUserId(String value) { hasUserId = true; userId_ = value; return this; }

      private boolean hasUserName;
      private String userName_ = "";
      public String getUserName() { return userName_; }
      public Reviews setUserName(String value) { hasUserName = true; userName_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasReplyUserId) { output.a(1, replyUserId_); }
        if (hasReplyUserName) { output.a(2, replyUserName_); }
        if (hasRev) { output.a(3, rev_); }
        if (hasRevId) { output.a(4, revId_); }
        if (hasRevScore) { output.a(5, revScore_); }
        if (hasRevTime) { output.a(6, revTime_); }
        if (hasUserId) { output.a(7, userId_); }
        if (hasUserName) { output.a(8, userName_); }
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
        if (hasReplyUserId) { size += b.b(1, replyUserId_); }
        if (hasReplyUserName) { size += b.b(2, replyUserName_); }
        if (hasRev) { size += b.b(3, rev_); }
        if (hasRevId) { size += b.b(4, revId_); }
        if (hasRevScore) { size += b.b(5, revScore_); }
        if (hasRevTime) { size += b.b(6, revTime_); }
        if (hasUserId) { size += b.b(7, userId_); }
        if (hasUserName) { size += b.b(8, userName_); }
        cachedSize = size;
        return size;
      }

      @Override
      public Reviews mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setReplyUserId(input.f()); break;
            case 18: setReplyUserName(input.f()); break;
            case 26: setRev(input.f()); break;
            case 34: setRevId(input.f()); break;
            case 42: setRevScore(input.f()); break;
            case 50: setRevTime(input.f()); break;
            case 58: setUserId(input.f()); break;
            case 66: setUserName(input.f()); break;
          }
        }
      }

      public static Reviews parseFrom(byte[] data) throws IOException {
        return (Reviews) new Reviews().mergeFrom(data);
      }
    }
  }
}
