package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class FeaturedProto {
  private FeaturedProto() {}

  public static final class Featured extends e {
    private boolean hasLink;
    private String link_ = "";
    public String getLink() { return link_; }
    public Featured setLink(String value) { hasLink = true; link_ = value; return this; }

    private boolean hasLinkType;
    private int linkType_ = 0;
    public int getLinkType() { return linkType_; }
    public Featured setLinkType(int value) { hasLinkType = true; linkType_ = value; return this; }

    private boolean hasPhoto;
    private String photo_ = "";
    public String getPhoto() { return photo_; }
    public Featured setPhoto(String value) { hasPhoto = true; photo_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public Featured setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasLink) { output.a(1, link_); }
      if (hasLinkType) { output.a(2, linkType_); }
      if (hasPhoto) { output.a(3, photo_); }
      if (hasTitle) { output.a(4, title_); }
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
      if (hasLink) { size += b.b(1, link_); }
      if (hasLinkType) { size += b.b(2, linkType_); }
      if (hasPhoto) { size += b.b(3, photo_); }
      if (hasTitle) { size += b.b(4, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public Featured mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 10: setLink(input.f()); break;
          case 16: setLinkType(input.d()); break;
          case 26: setPhoto(input.f()); break;
          case 34: setTitle(input.f()); break;
        }
      }
    }

    public static Featured parseFrom(byte[] data) throws IOException {
      return (Featured) new Featured().mergeFrom(data);
    }
  }
}
