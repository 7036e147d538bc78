package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Top-level message holding the AppRefreshList groups in repeated field 1, in arrival order.
 */
public final class HomeRefreshRecommandListProto$HomeRefreshRecommandList extends e {

  public static final int APPREFRESHLIST_FIELD_NUMBER =  1 ;

  /**
   * Shared immutable empty list until the first addAppRefreshList.
   */
  private List<HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList> appRefreshList_ = Collections.emptyList();
  public java.util.List<HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList> getAppRefreshListList(){
    // Returns the live list, not a copy.
    return appRefreshList_;
  }
  public int getAppRefreshListCount(){ return appRefreshList_.size(); }
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList getAppRefreshList( int index){
    return appRefreshList_.get(index);
  }
  
  /** Set Method */
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList setAppRefreshList( 
      int index, HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList value) {
    if (value == null) { throw new NullPointerException(); }
    appRefreshList_.set(index, value);
    return this ;
  }
  
  /** Add Method */
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList addAppRefreshList(
      HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList value) {
    if (value == null) { throw new NullPointerException(); }
    // Collections.emptyList() cannot be added to, so the first add swaps in an ArrayList.
    if (appRefreshList_.isEmpty()) {
      appRefreshList_ = new ArrayList<HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList>();
    }
    appRefreshList_.add(value);
    return this ;
  }
  
  /** Clear Method */
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList clearAppRefreshList() {
    // Reassigns rather than empties, so earlier getter results keep their groups.
    appRefreshList_ = Collections.emptyList();
    return this ;
  }
  
  /**
   * Clear Method
   * @return this
   */
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList clear() {
    clearAppRefreshList();
    cachedSize = -1;
    return this;
  }

  /**
   * Incomplete if any group holds an incomplete AppDetails.
   */
  public boolean isInitialized() {
    for (HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList element : getAppRefreshListList()) {
      if (!element.isInitialized()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void writeTo(b output) throws IOException {
    // Each group is written as a separate field-1 element, and an empty list writes nothing.
    for (HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList element : getAppRefreshListList()) {
      output.a(1, element);
    }
  }
  private int cachedSize = -1;
  
  @Override
  public int getCachedSize() {
    if (cachedSize < 0) {
      // getSerializedSize sets cachedSize
      getSerializedSize();
    }
    return cachedSize;
  }
  
  @Override
  public int getSerializedSize() {
    int size = 0;
    for (HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList element : getAppRefreshListList()) {
      size += b
        .b(1, element);
    }
    cachedSize = size;
    return size;
  }

  @Override
  public HomeRefreshRecommandListProto$HomeRefreshRecommandList mergeFrom(a_2 input) {
    while (true) {
      int tag = input.a();
      // Tag 10 = (1 << 3) | 2 is a length-delimited group. Each group is appended, so merging into
      // a filled message keeps the existing groups. Tag 0 ends the loop.
      switch (tag) {
        case 0: return this;
        default: {
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList element = new HomeRefreshRecommandListProto$HomeRefreshRecommandList$AppRefreshList();
          input.a(element);
          addAppRefreshList(element);
          break;
        }
      }
    }
  }

  /**
   * Always starts from an empty message, so the result holds only what the bytes contain.
   */
  public static HomeRefreshRecommandListProto$HomeRefreshRecommandList parseFrom(byte[] data) {
    return (HomeRefreshRecommandListProto$HomeRefreshRecommandList) new HomeRefreshRecommandListProto$HomeRefreshRecommandList()
            .mergeFrom(data);
  }

  public static HomeRefreshRecommandListProto$HomeRefreshRecommandList parseFrom(a_2 input) {
    return new HomeRefreshRecommandListProto$HomeRefreshRecommandList().mergeFrom(input);
  }

}
