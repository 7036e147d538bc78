package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class SplashConfigProto {
  private SplashConfigProto() {}

  public static final class SplashConfig extends e {
    private boolean hasDelay;
    private int delay_ = 0;
    public int getDelay() { return delay_; }
    public SplashConfig setDelay(int value) { hasDelay = true; delay_ = value; return this; }

    private boolean hasImage;
    private String image_ = "";
    public String getImage() { return image_; }
    public SplashConfig setImage(String value) { hasImage = true; image_ = value; return this; }

    private boolean hasImageSize;
    private String imageSize_ = "";
    public String getImageSize() { return imageSize_; }
    public SplashConfig setImageSize(String value) { hasImageSize = true; imageSize_ = value; return this; }

    private boolean hasLink;
    private String link_ = "";
    public String getLink() { return link_; }
    public SplashConfig setLink(String value) { hasLink = true; link_ = value; return this; }

    private boolean hasLinkType;
    private int linkType_ = 0;
    public int getLinkType() { return linkType_; }
    public SplashConfig setLinkType(int value) { hasLinkType = true; linkType_ = value; return this; }

    private boolean hasTime;
    private String time_ = "";
    public String getTime() { return time_; }
    public SplashConfig setTime(String value) { hasTime = true; time_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public SplashConfig setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasDelay) { output.a(1, delay_); }
      if (hasImage) { output.a(2, image_); }
      if (hasImageSize) { output.a(3, imageSize_); }
      if (hasLink) { output.a(4, link_); }
      if (hasLinkType) { output.a(5, linkType_); }
      if (hasTime) { output.a(6, time_); }
      if (hasTitle) { output.a(7, title_); }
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
      if (hasDelay) { size += b.b(1, delay_); }
      if (hasImage) { size += b.b(2, image_); }
      if (hasImageSize) { size += b.b(3, imageSize_); }
      if (hasLink) { size += b.b(4, link_); }
      if (hasLinkType) { size += b.b(5, linkType_); }
      if (hasTime) { size += b.b(6, time_); }
      if (hasTitle) { size += b.b(7, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public SplashConfig mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 8: setDelay(input.d()); break;
          case 18: setImage(input.f()); break;
          case 26: setImageSize(input.f()); break;
          case 34: setLink(input.f()); break;
          case 40: setLinkType(input.d()); break;
          case 50: setTime(input.f()); break;
          case 58: setTitle(input.f()); break;
        }
      }
    }

    public static SplashConfig parseFrom(byte[] data) throws IOException {
      return (SplashConfig) new SplashConfig().mergeFrom(data);
    }
  }
}
