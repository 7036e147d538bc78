package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppCommentListProto {
  private AppCommentListProto() {}

  public static final class AppCommentList extends e {
    private List<Comment> comment_ = Collections.emptyList();
    public List<Comment> getCommentList() { return comment_; }
    public int getCommentCount() { return comment_.size(); }
    public AppCommentList addComment(Comment value) {
      if (value == null) { throw new NullPointerException(); }
      if (comment_.isEmpty()) { comment_ = new ArrayList<Comment>(); }
      comment_.add(value);
      return this;
    }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public AppCommentList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (Comment element : comment_) { output.a(1, element); }
      if (hasPagesCount) { output.a(2, pagesCount_); }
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
      for (Comment element : comment_) { size += b.b(1, element); }
      if (hasPagesCount) { size += b.b(2, pagesCount_); }
      cachedSize = size;
      return size;
    }

    @Override
    public AppCommentList mergeFrom(a_2 input) throws IOException {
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
            Comment element = new Comment();
            input.a(element);
            addComment(element);
            break;
          }
          case 16: setPagesCount(input.d()); break;
        }
      }
    }

    public static AppCommentList parseFrom(byte[] data) throws IOException {
      return (AppCommentList) new AppCommentList().mergeFrom(data);
    }

    public static final class Comment extends e {
      private boolean hasComBody;
      private String comBody_ = "";
      public String getComBody() { return comBody_; }
      public Comment setComBody(String value) { hasComBody = true; comBody_ = value; return this; }

      private boolean hasComBy;
      private String comBy_ = "";
      public String getComBy() { return comBy_; }
      public Comment setComBy(String value) { hasComBy = true; comBy_ = value; return this; }

      private boolean hasComStars;
      private int comStars_ = 0;
      public int getComStars() { return comStars_; }
      public Comment setComStars(int value) { hasComStars = true; comStars_ = value; return this; }

      private boolean hasComTime;
      private long comTime_ = 0L;
      public long getComTime() { return comTime_; }
      public Comment setComTime(long value) { hasComTime = true; comTime_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasComBody) { output.a(1, comBody_); }
        if (hasComBy) { output.a(2, comBy_); }
        if (hasComStars) { output.a(3, comStars_); }
        if (hasComTime) { output.a(4, comTime_); }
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
        if (hasComBody) { size += b.b(1, comBody_); }
        if (hasComBy) { size += b.b(2, comBy_); }
        if (hasComStars) { size += b.b(3, comStars_); }
        if (hasComTime) { size += b.b(4, comTime_); }
        cachedSize = size;
        return size;
      }

      @Override
      public Comment mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setComBody(input.f()); break;
            case 18: setComBy(input.f()); break;
            case 24: setComStars(input.d()); break;
            case 32: setComTime(input.readInt64()); break;
          }
        }
      }

      public static Comment parseFrom(byte[] data) throws IOException {
        return (Comment) new Comment().mergeFrom(data);
      }
    }
  }
}
