package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class ImageUserInfoItemProto {
  private ImageUserInfoItemProto() {}

  public static final class ImageUserInfoItem extends e {
    private boolean hasFavNum;
    private int favNum_ = 0;
    public int getFavNum() { return favNum_; }
    public ImageUserInfoItem setFavNum(int value) { hasFavNum = true; favNum_ = value; return this; }

    private boolean hasReviewsNum;
    private int reviewsNum_ = 0;
    public int getReviewsNum() { return reviewsNum_; }
    public ImageUserInfoItem setReviewsNum(int value) { hasReviewsNum = true; reviewsNum_ = value; return this; }

    private boolean hasScore;
    private double score_ = 0D;
    public double getScore() { return score_; }
    public ImageUserInfoItem setScore(double value) { hasScore = true; score_ = value; return this; }

    private boolean hasUploadNum;
    private int uploadNum_ = 0;
    public int getUploadNum() { return uploadNum_; }
    public ImageUserInfoItem setUploadNum(int value) { hasUploadNum = true; uploadNum_ = value; return this; }

    public String userName;

    @Override
    public void writeTo(b output) throws IOException {
      if (hasFavNum) { output.a(1, favNum_); }
      if (hasReviewsNum) { output.a(2, reviewsNum_); }
      if (hasScore) { output.a(3, score_); }
      if (hasUploadNum) { output.a(4, uploadNum_); }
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
      if (hasFavNum) { size += b.b(1, favNum_); }
      if (hasReviewsNum) { size += b.b(2, reviewsNum_); }
      if (hasScore) { size += b.b(3, score_); }
      if (hasUploadNum) { size += b.b(4, uploadNum_); }
      cachedSize = size;
      return size;
    }

    @Override
    public ImageUserInfoItem mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 8: setFavNum(input.d()); break;
          case 16: setReviewsNum(input.d()); break;
          case 25: setScore(input.readDouble()); break;
          case 32: setUploadNum(input.d()); break;
        }
      }
    }

    public static ImageUserInfoItem parseFrom(byte[] data) throws IOException {
      return (ImageUserInfoItem) new ImageUserInfoItem().mergeFrom(data);
    }
  }
}
