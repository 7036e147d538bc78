package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class ImageDetailsProto {
  private ImageDetailsProto() {}

  public static final class ImageDetails extends e {
    private boolean hasBrowseTimes;
    private int browseTimes_ = 0;
    public int getBrowseTimes() { return browseTimes_; }
    public ImageDetails setBrowseTimes(int value) { hasBrowseTimes = true; browseTimes_ = value; return this; }

    private boolean hasDescription;
    private String description_ = "";
    public String getDescription() { return description_; }
    public ImageDetails setDescription(String value) { hasDescription = true; description_ = value; return this; }

    private boolean hasHateTimes;
    private int hateTimes_ = 0;
    public int getHateTimes() { return hateTimes_; }
    public ImageDetails setHateTimes(int value) { hasHateTimes = true; hateTimes_ = value; return this; }

    private boolean hasId;
    private String id_ = "";
    public String getId() { return id_; }
    public ImageDetails setId(String value) { hasId = true; id_ = value; return this; }

    private boolean hasImageAuthorId;
    private String imageAuthorId_ = "";
    public String getImageAuthorId() { return imageAuthorId_; }
    public ImageDetails setImageAuthorId(String value) { hasImageAuthorId = true; imageAuthorId_ = value; return this; }

    private boolean hasImageAuthorName;
    private String imageAuthorName_ = "";
    public String getImageAuthorName() { return imageAuthorName_; }
    public ImageDetails setImageAuthorName(String value) { hasImageAuthorName = true; imageAuthorName_ = value; return this; }

    private boolean hasImageId;
    private String imageId_ = "";
    public String getImageId() { return imageId_; }
    public ImageDetails setImageId(String value) { hasImageId = true; imageId_ = value; return this; }

    private boolean hasImageName;
    private String imageName_ = "";
    public String getImageName() { return imageName_; }
    public ImageDetails setImageName(String value) { hasImageName = true; imageName_ = value; return this; }

    private boolean hasImageTitle;
    private String imageTitle_ = "";
    public String getImageTitle() { return imageTitle_; }
    public ImageDetails setImageTitle(String value) { hasImageTitle = true; imageTitle_ = value; return this; }

    private boolean hasImgUrl;
    private String imgUrl_ = "";
    public String getImgUrl() { return imgUrl_; }
    public ImageDetails setImgUrl(String value) { hasImgUrl = true; imgUrl_ = value; return this; }

    private boolean hasImgUrlSmall;
    private String imgUrlSmall_ = "";
    public String getImgUrlSmall() { return imgUrlSmall_; }
    public ImageDetails setImgUrlSmall(String value) { hasImgUrlSmall = true; imgUrlSmall_ = value; return this; }

    private boolean hasLoveTimes;
    private int loveTimes_ = 0;
    public int getLoveTimes() { return loveTimes_; }
    public ImageDetails setLoveTimes(int value) { hasLoveTimes = true; loveTimes_ = value; return this; }

    private boolean hasScore;
    private int score_ = 0;
    public int getScore() { return score_; }
    public ImageDetails setScore(int value) { hasScore = true; score_ = value; return this; }

    private boolean hasShareContent;
    private String shareContent_ = "";
    public String getShareContent() { return shareContent_; }
    public ImageDetails setShareContent(String value) { hasShareContent = true; shareContent_ = value; return this; }

    private boolean hasShareLink;
    private String shareLink_ = "";
    public String getShareLink() { return shareLink_; }
    public ImageDetails setShareLink(String value) { hasShareLink = true; shareLink_ = value; return this; }

    private boolean hasSize;
    private String size_ = "";
    public String getSize() { return size_; }
    public ImageDetails setSize(String value) { hasSize = true; size_ = value; return this; }

    private boolean hasUploadTime;
    private long uploadTime_ = 0L;
    public long getUploadTime() { return uploadTime_; }
    public ImageDetails setUploadTime(long value) { hasUploadTime = true; uploadTime_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasBrowseTimes) { output.a(1, browseTimes_); }
      if (hasDescription) { output.a(2, description_); }
      if (hasHateTimes) { output.a(3, hateTimes_); }
      if (hasId) { output.a(4, id_); }
      if (hasImageAuthorId) { output.a(5, imageAuthorId_); }
      if (hasImageAuthorName) { output.a(6, imageAuthorName_); }
      if (hasImageId) { output.a(7, imageId_); }
      if (hasImageName) { output.a(8, imageName_); }
      if (hasImageTitle) { output.a(9, imageTitle_); }
      if (hasImgUrl) { output.a(10, imgUrl_); }
      if (hasImgUrlSmall) { output.a(11, imgUrlSmall_); }
      if (hasLoveTimes) { output.a(12, loveTimes_); }
      if (hasScore) { output.a(13, score_); }
      if (hasShareContent) { output.a(14, shareContent_); }
      if (hasShareLink) { output.a(15, shareLink_); }
      if (hasSize) { output.a(16, size_); }
      if (hasUploadTime) { output.a(17, uploadTime_); }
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
      if (hasBrowseTimes) { size += b.b(1, browseTimes_); }
      if (hasDescription) { size += b.b(2, description_); }
      if (hasHateTimes) { size += b.b(3, hateTimes_); }
      if (hasId) { size += b.b(4, id_); }
      if (hasImageAuthorId) { size += b.b(5, imageAuthorId_); }
      if (hasImageAuthorName) { size += b.b(6, imageAuthorName_); }
      if (hasImageId) { size += b.b(7, imageId_); }
      if (hasImageName) { size += b.b(8, imageName_); }
      if (hasImageTitle) { size += b.b(9, imageTitle_); }
      if (hasImgUrl) { size += b.b(10, imgUrl_); }
      if (hasImgUrlSmall) { size += b.b(11, imgUrlSmall_); }
      if (hasLoveTimes) { size += b.b(12, loveTimes_); }
      if (hasScore) { size += b.b(13, score_); }
      if (hasShareContent) { size += b.b(14, shareContent_); }
      if (hasShareLink) { size += b.b(15, shareLink_); }
      if (hasSize) { size += b.b(16, size_); }
      if (hasUploadTime) { size += b.b(17, uploadTime_); }
      cachedSize = size;
      return size;
    }

    @Override
    public ImageDetails mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 8: setBrowseTimes(input.d()); break;
          case 18: setDescription(input.f()); break;
          case 24: setHateTimes(input.d()); break;
          case 34: setId(input.f()); break;
          case 42: setImageAuthorId(input.f()); break;
          case 50: setImageAuthorName(input.f()); break;
          case 58: setImageId(input.f()); break;
          case 66: setImageName(input.f()); break;
          case 74: setImageTitle(input.f()); break;
          case 82: setImgUrl(input.f()); break;
          case 90: setImgUrlSmall(input.f()); break;
          case 96: setLoveTimes(input.d()); break;
          case 104: setScore(input.d()); break;
          case 114: setShareContent(input.f()); break;
          case 122: setShareLink(input.f()); break;
          case 130: setSize(input.f()); break;
          case 136: setUploadTime(input.readInt64()); break;
        }
      }
    }

    public static ImageDetails parseFrom(byte[] data) throws IOException {
      return (ImageDetails) new ImageDetails().mergeFrom(data);
    }
  }
}
