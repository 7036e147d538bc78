package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeaturedGroupProto {
  private FeaturedGroupProto() {}

  public static final class FeaturedGroup extends e {
    private List<FeaturedProto.Featured> featured_ = Collections.emptyList();
    public List<FeaturedProto.Featured> getFeaturedList() { return featured_; }
    public int getFeaturedCount() { return featured_.size(); }
    public FeaturedGroup addFeatured(FeaturedProto.Featured value) {
      if (value == null) { throw new NullPointerException(); }
      if (featured_.isEmpty()) { featured_ = new ArrayList<FeaturedProto.Featured>(); }
      featured_.add(value);
      return this;
    }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public FeaturedGroup setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (FeaturedProto.Featured element : featured_) { output.a(1, element); }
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
      for (FeaturedProto.Featured element : featured_) { size += b.b(1, element); }
      if (hasTitle) { size += b.b(2, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public FeaturedGroup mergeFrom(a_2 input) throws IOException {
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
            FeaturedProto.Featured element = new FeaturedProto.Featured();
            input.a(element);
            addFeatured(element);
            break;
          }
          case 18: setTitle(input.f()); break;
        }
      }
    }

    public static FeaturedGroup parseFrom(byte[] data) throws IOException {
      return (FeaturedGroup) new FeaturedGroup().mergeFrom(data);
    }
  }
}
