package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GroupExtraListProto {
  private GroupExtraListProto() {}

  public static final class GroupExtraList extends e {
    private List<GroupExtraProto.GroupExtra> groupExtra_ = Collections.emptyList();
    public List<GroupExtraProto.GroupExtra> getGroupExtraList() { return groupExtra_; }
    public int getGroupExtraCount() { return groupExtra_.size(); }
    public GroupExtraList addGroupExtra(GroupExtraProto.GroupExtra value) {
      if (value == null) { throw new NullPointerException(); }
      if (groupExtra_.isEmpty()) { groupExtra_ = new ArrayList<GroupExtraProto.GroupExtra>(); }
      groupExtra_.add(value);
      return this;
    }

    private boolean hasId;
    private int id_ = 0;
    public int getId() { return id_; }
    public GroupExtraList setId(int value) { hasId = true; id_ = value; return this; }

    private boolean hasPage;
    private int page_ = 0;
    public int getPage() { return page_; }
    public GroupExtraList setPage(int value) { hasPage = true; page_ = value; return this; }

    private boolean hasPagesCount;
    private int pagesCount_ = 0;
    public int getPagesCount() { return pagesCount_; }
    public GroupExtraList setPagesCount(int value) { hasPagesCount = true; pagesCount_ = value; return this; }

    private boolean hasTitle;
    private String title_ = "";
    public String getTitle() { return title_; }
    public GroupExtraList setTitle(String value) { hasTitle = true; title_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      for (GroupExtraProto.GroupExtra element : groupExtra_) { output.a(1, element); }
      if (hasId) { output.a(2, id_); }
      if (hasPage) { output.a(3, page_); }
      if (hasPagesCount) { output.a(4, pagesCount_); }
      if (hasTitle) { output.a(5, title_); }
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
      for (GroupExtraProto.GroupExtra element : groupExtra_) { size += b.b(1, element); }
      if (hasId) { size += b.b(2, id_); }
      if (hasPage) { size += b.b(3, page_); }
      if (hasPagesCount) { size += b.b(4, pagesCount_); }
      if (hasTitle) { size += b.b(5, title_); }
      cachedSize = size;
      return size;
    }

    @Override
    public GroupExtraList mergeFrom(a_2 input) throws IOException {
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
            GroupExtraProto.GroupExtra element = new GroupExtraProto.GroupExtra();
            input.a(element);
            addGroupExtra(element);
            break;
          }
          case 16: setId(input.d()); break;
          case 24: setPage(input.d()); break;
          case 32: setPagesCount(input.d()); break;
          case 42: setTitle(input.f()); break;
        }
      }
    }

    public static GroupExtraList parseFrom(byte[] data) throws IOException {
      return (GroupExtraList) new GroupExtraList().mergeFrom(data);
    }
  }
}
