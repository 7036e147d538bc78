package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MyActivityReviewsListProto {
  private MyActivityReviewsListProto() {}

  public static final class MyActivityReviewsList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public MyActivityReviewsList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasRevCount;
    private String revCount_ = "";
    public String getRevCount() { return revCount_; }
    public MyActivityReviewsList setRevCount(String value) { hasRevCount = true; revCount_ = value; return this; }

    private List<Review> review_ = Collections.emptyList();
    public List<Review> getReviewList() { return review_; }
    public int getReviewCount() { return review_.size(); }
    public MyActivityReviewsList addReview(Review value) {
      if (value == null) { throw new NullPointerException(); }
      if (review_.isEmpty()) { review_ = new ArrayList<Review>(); }
      review_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      if (hasRevCount) { output.a(2, revCount_); }
      for (Review element : review_) { output.a(3, element); }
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
      for (Review element : review_) { size += b.b(3, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public MyActivityReviewsList mergeFrom(a_2 input) throws IOException {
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
            Review element = new Review();
            input.a(element);
            addReview(element);
            break;
          }
        }
      }
    }

    public static MyActivityReviewsList parseFrom(byte[] data) throws IOException {
      return (MyActivityReviewsList) new MyActivityReviewsList().mergeFrom(data);
    }

    public static final class Review extends e {
      private boolean hasRev;
      private String rev_ = "";
      public String getRev() { return rev_; }
      public Review setRev(String value) { hasRev = true; rev_ = value; return this; }

      private boolean hasRevId;
      private String revId_ = "";
      public String getRevId() { return revId_; }
      public Review setRevId(String value) { hasRevId = true; revId_ = value; return this; }

      private boolean hasRevTime;
      private String revTime_ = "";
      public String getRevTime() { return revTime_; }
      public Review setRevTime(String value) { hasRevTime = true; revTime_ = value; return this; }

      private boolean hasUserName;
      private String userName_ = "";
      public String getUserName() { return userName_; }
      public Review setUserName(String value) { hasUserName = true; userName_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasRev) { output.a(1, rev_); }
        if (hasRevId) { output.a(2, revId_); }
        if (hasRevTime) { output.a(3, revTime_); }
        if (hasUserName) { output.a(4, userName_); }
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
        if (hasRev) { size += b.b(1, rev_); }
        if (hasRevId) { size += b.b(2, revId_); }
        if (hasRevTime) { size += b.b(3, revTime_); }
        if (hasUserName) { size += b.b(4, userName_); }
        cachedSize = size;
        return size;
      }

      @Override
      public Review mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setRev(input.f()); break;
            case 18: setRevId(input.f()); break;
            case 26: setRevTime(input.f()); break;
            case 34: setUserName(input.f()); break;
          }
        }
      }

      public static Review parseFrom(byte[] data) throws IOException {
        return (Review) new Review().mergeFrom(data);
      }
    }
  }
}
