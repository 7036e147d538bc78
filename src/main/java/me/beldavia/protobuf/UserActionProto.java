package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

public final class UserActionProto {
  private UserActionProto() {}

  public static final class UserAction extends e {
    private boolean hasAction;
    private int action_ = 0;
    public int getAction() { return action_; }
    public UserAction setAction(int value) { hasAction = true; action_ = value; return this; }

    private boolean hasId;
    private int id_ = 0;
    public int getId() { return id_; }
    public UserAction setId(int value) { hasId = true; id_ = value; return this; }

    private boolean hasItemId;
    private String itemId_ = "";
    public String getItemId() { return itemId_; }
    public UserAction setItemId(String value) { hasItemId = true; itemId_ = value; return this; }

    private boolean hasItemType;
    private int itemType_ = 0;
    public int getItemType() { return itemType_; }
    public UserAction setItemType(int value) { hasItemType = true; itemType_ = value; return this; }

    private boolean hasUserId;
    private String userId_ = "";
    public String getUserId() { return userId_; }
    public UserAction setUserId(String value) { hasUserId = true; userId_ = value; return this; }

    @Override
    public void writeTo(b output) throws IOException {
      if (hasAction) { output.a(1, action_); }
      if (hasId) { output.a(2, id_); }
      if (hasItemId) { output.a(3, itemId_); }
      if (hasItemType) { output.a(4, itemType_); }
      if (hasUserId) { output.a(5, userId_); }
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
      if (hasAction) { size += b.b(1, action_); }
      if (hasId) { size += b.b(2, id_); }
      if (hasItemId) { size += b.b(3, itemId_); }
      if (hasItemType) { size += b.b(4, itemType_); }
      if (hasUserId) { size += b.b(5, userId_); }
      cachedSize = size;
      return size;
    }

    @Override
    public UserAction mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) { return this; }
            break;
          }
          case 8: setAction(input.d()); break;
          case 16: setId(input.d()); break;
          case 26: setItemId(input.f()); break;
          case 32: setItemType(input.d()); break;
          case 42: setUserId(input.f()); break;
        }
      }
    }

    public static UserAction parseFrom(byte[] data) throws IOException {
      return (UserAction) new UserAction().mergeFrom(data);
    }
  }
}
