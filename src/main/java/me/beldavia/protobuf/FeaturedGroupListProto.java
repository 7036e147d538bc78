package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeaturedGroupListProto {
  private FeaturedGroupListProto() {}

  public static final class FeaturedGroupList extends e {
    private List<FeaturedGroupProto.FeaturedGroup> featuredGroup_ = Collections.emptyList();
    public List<FeaturedGroupProto.FeaturedGroup> getFeaturedGroupList() { return featuredGroup_; }
    public int getFeaturedGroupCount() { return featuredGroup_.size(); }
    public FeaturedGroupList addFeaturedGroup(FeaturedGroupProto.FeaturedGroup value) {
      if (value == null) { throw new NullPointerException(); }
      if (featuredGroup_.isEmpty()) { featuredGroup_ = new ArrayList<FeaturedGroupProto.FeaturedGroup>(); }
      featuredGroup_.add(value);
      return this;
    }

    @Override
    public void writeTo(b output) throws IOException {
      for (FeaturedGroupProto.FeaturedGroup element : featuredGroup_) { output.a(1, element); }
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
      for (FeaturedGroupProto.FeaturedGroup element : featuredGroup_) { size += b.b(1, element); }
      cachedSize = size;
      return size;
    }

    @Override
    public FeaturedGroupList mergeFrom(a_2 input) throws IOException {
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
            FeaturedGroupProto.FeaturedGroup element = new FeaturedGroupProto.FeaturedGroup();
            input.a(element);
            addFeaturedGroup(element);
            break;
          }
        }
      }
    }

    public static FeaturedGroupList parseFrom(byte[] data) throws IOException {
      return (FeaturedGroupList) new FeaturedGroupList().mergeFrom(data);
    }
  }
}
