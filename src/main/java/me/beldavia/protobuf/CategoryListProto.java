package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CategoryListProto {
  private CategoryListProto() {}

  public static final class CategoryList extends e {
    private List<Category> category_ = Collections.emptyList();
    public List<Category> getCategoryList() { return category_; }
    public int getCategoryCount() { return category_.size(); }
    public CategoryList addCategory(Category value) {
      if (value == null) { throw new NullPointerException(); }
      if (category_.isEmpty()) { category_ = new ArrayList<Category>(); }
      category_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      for (Category element : category_) { output.a(1, element); }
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
      for (Category element : category_) { size += b.b(1, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public CategoryList mergeFrom(a_2 input) throws IOException {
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
            Category element = new Category();
            input.a(element);
            addCategory(element);
            break;
          }
        }
      }
    }

    public static CategoryList parseFrom(byte[] data) throws IOException {
      return (CategoryList) new CategoryList().mergeFrom(data);
    }

    public static final class Category extends e {
      private boolean hasIcon;
      private String icon_ = "";
      public String getIcon() { return icon_; }
      public Category setIcon(String value) { hasIcon = true; icon_ = value; return this; }

      private boolean hasId;
      private int id_ = 0;
      public int getId() { return id_; }
      public Category setId(int value) { hasId = true; id_ = value; return this; }

      private boolean hasName;
      private String name_ = "";
      public String getName() { return name_; }
      public Category setName(String value) { hasName = true; name_ = value; return this; }

      @Override
      public void writeTo(b output) throws IOException {
        if (hasIcon) { output.a(1, icon_); }
        if (hasId) { output.a(2, id_); }
        if (hasName) { output.a(3, name_); }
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
        if (hasIcon) { size += b.b(1, icon_); }
        if (hasId) { size += b.b(2, id_); }
        if (hasName) { size += b.b(3, name_); }
        cachedSize = size;
        return size;
      }

      @Override
      public Category mergeFrom(a_2 input) throws IOException {
        while (true) {
          int tag = input.a();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, tag)) { return this; }
              break;
            }
            case 10: setIcon(input.f()); break;
            case 16: setId(input.d()); break;
            case 26: setName(input.f()); break;
          }
        }
      }

      public static Category parseFrom(byte[] data) throws IOException {
        return (Category) new Category().mergeFrom(data);
      }
    }
  }
}
