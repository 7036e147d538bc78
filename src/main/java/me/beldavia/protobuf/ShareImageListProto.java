package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareImageListProto {
  private ShareImageListProto() {}

  public static final class ShareImageList extends e {
    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public ShareImageList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private List<ImageDetailsProto.ImageDetails> shareImage_ = Collections.emptyList();
    public List<ImageDetailsProto.ImageDetails> getShareImageList() { return shareImage_; }
    public int getShareImageCount() { return shareImage_.size(); }
    public ShareImageList addShareImage(ImageDetailsProto.ImageDetails value) {
      if (value == null) { throw new NullPointerException(); }
      if (shareImage_.isEmpty()) { shareImage_ = new ArrayList<ImageDetailsProto.ImageDetails>(); }
      shareImage_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasPagesCount) { output.a(1, pagesCount_); }
      for (ImageDetailsProto.ImageDetails element : shareImage_) { output.a(2, element); }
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
      for (ImageDetailsProto.ImageDetails element : shareImage_) { size += b.b(2, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public ShareImageList mergeFrom(a_2 input) throws IOException {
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
            ImageDetailsProto.ImageDetails element = new ImageDetailsProto.ImageDetails();
            input.a(element);
            addShareImage(element);
            break;
          }
        }
      }
    }

    public static ShareImageList parseFrom(byte[] data) throws IOException {
      return (ShareImageList) new ShareImageList().mergeFrom(data);
    }
  }
}
