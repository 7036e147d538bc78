package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MyActivityImageListProto {
  private MyActivityImageListProto() {}

  public static final class MyActivityImageList extends e {
    private List<ImageDetailsProto.ImageDetails> activityImage_ = Collections.emptyList();
    public List<ImageDetailsProto.ImageDetails> getActivityImageList() { return activityImage_; }
    public int getActivityImageCount() { return activityImage_.size(); }
    public MyActivityImageList addActivityImage(ImageDetailsProto.ImageDetails value) {
      if (value == null) { throw new NullPointerException(); }
      if (activityImage_.isEmpty()) { activityImage_ = new ArrayList<ImageDetailsProto.ImageDetails>(); }
      activityImage_.add(value);
      return this;
    }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public MyActivityImageList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (ImageDetailsProto.ImageDetails element : activityImage_) { output.a(1, element); }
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
      for (ImageDetailsProto.ImageDetails element : activityImage_) { size += b.b(1, element); }
      if (hasPagesCount) { size += b.b(2, pagesCount_); }
      cachedSize = size;
      return size;
    }

    @Override
    public MyActivityImageList mergeFrom(a_2 input) throws IOException {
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
            ImageDetailsProto.ImageDetails element = new ImageDetailsProto.ImageDetails();
            input.a(element);
            addActivityImage(element);
            break;
          }
          case 16: setPagesCount(input.d()); break;
        }
      }
    }

    public static MyActivityImageList parseFrom(byte[] data) throws IOException {
      return (MyActivityImageList) new MyActivityImageList().mergeFrom(data);
    }
  }
}
