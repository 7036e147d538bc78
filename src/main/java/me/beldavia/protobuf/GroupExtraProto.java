package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class GroupExtraProto {
  private GroupExtraProto() {}

  public static final class GroupExtra extends e {
    private boolean hasApp;
    private AppListItemProto.AppListItem app_ = null;
    public AppListItemProto.AppListItem getApp() { return app_; }
    public GroupExtra setApp(AppListItemProto.AppListItem value) { hasApp = true; app_ = value; return this; }

    private boolean hasGroupTitle;
    private GroupTitle groupTitle_ = null;
    public GroupTitle getGroupTitle() { return groupTitle_; }
    public GroupExtra setGroupTitle(GroupTitle value) { hasGroupTitle = true; groupTitle_ = value; return this; }

    private boolean hasImageTitle;
    private ImageTitle imageTitle_ = null;
    public ImageTitle getImageTitle() { return imageTitle_; }
    public GroupExtra setImageTitle(ImageTitle value) { hasImageTitle = true; imageTitle_ = value; return this; }

    private boolean hasType;
    private int type_ = 0;
    public int getType() { return type_; }
    public GroupExtra setType(int value) { hasType = true; type_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasApp) { output.a(1, app_); }
      if (hasGroupTitle) { output.a(2, groupTitle_); }
      if (hasImageTitle) { output.a(3, imageTitle_); }
      if (hasType) { output.a(4, type_); }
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
      if (hasApp) { size += b.b(1, app_); }
      if (hasGroupTitle) { size += b.b(2, groupTitle_); }
      if (hasImageTitle) { size += b.b(3, imageTitle_); }
      if (hasType) { size += b.b(4, type_); }
      cachedSize = size;
      return size;
    }

    @Override
    public GroupExtra mergeFrom(a_2 input) throws IOException {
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
            AppListItemProto.AppListItem element = new AppListItemProto.AppListItem();
            input.a(element);
            setApp(element);
            break;
          }
          case 18: {
            GroupTitle element = new GroupTitle();
            input.a(element);
            setGroupTitle(element);
            break;
          }
          case 26: {
            ImageTitle element = new ImageTitle();
            input.a(element);
            setImageTitle(element);
            break;
          }
          case 32: setType(input.d()); break;
        }
      }
    }

    public static GroupExtra parseFrom(byte[] data) throws IOException {
      return (GroupExtra) new GroupExtra().mergeFrom(data);
    }

    public static final class GroupTitle extends e {
      private boolean hasDescription;
      private String description_ = "";
      public String getDescription() { return description_; }
      public GroupTitle setDescription(String value) { hasDescription = true; description_ = value; return this; }

      private boolean hasTitle;
      private String title_ = "";
      public String getTitle() { return title_; }
      public GroupTitle setTitle(String value) { hasTitle = true; title_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasDescription) { output.a(1, description_); }
        if (hasTitle) { output.a(2, title_); }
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
        if (hasDescription) { size += b.b(1, description_); }
        if (hasTitle) { size += b.b(2, title_); }
        cachedSize = size;
        return size;
      }

      @Override
      public GroupTitle mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setDescription(input.f()); break;
            case 18: setTitle(input.f()); break;
          }
        }
      }

      public static GroupTitle parseFrom(byte[] data) throws IOException {
        return (GroupTitle) new GroupTitle().mergeFrom(data);
      }
    }

    public static final class ImageTitle extends e {
      private boolean hasDescription;
      private String description_ = "";
      public String getDescription() { return description_; }
      public ImageTitle setDescription(String value) { hasDescription = true; description_ = value; return this; }

      private boolean hasImageUrl;
      private String imageUrl_ = "";
      public String getImageUrl() { return imageUrl_; }
      public ImageTitle setImageUrl(String value) { hasImageUrl = true; imageUrl_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasDescription) { output.a(1, description_); }
        if (hasImageUrl) { output.a(2, imageUrl_); }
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
        if (hasDescription) { size += b.b(1, description_); }
        if (hasImageUrl) { size += b.b(2, imageUrl_); }
        cachedSize = size;
        return size;
      }

      @Override
      public ImageTitle mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setDescription(input.f()); break;
            case 18: setImageUrl(input.f()); break;
          }
        }
      }

      public static ImageTitle parseFrom(byte[] data) throws IOException {
        return (ImageTitle) new ImageTitle().mergeFrom(data);
      }
    }
  }
}
