/*
 * Defines a two-level protobuf message. HomeRefreshRecommandList holds a repeated AppRefreshList
 * under field 1, and each AppRefreshList holds repeated AppDetails under field 1 plus an optional
 * int flag under field 2. Both classes write their set fields in field order and compute and cache
 * their encoded size. Both parse by looping over tags, creating and appending a fresh nested
 * message for each length-delimited record. isInitialized recurses through both levels, so a list
 * counts as initialized only when every nested AppDetails does.
 */
package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeRefreshRecommandListProto {
  private HomeRefreshRecommandListProto() {}
  

public static final class HomeRefreshRecommandList extends e {

  public static final int APPREFRESHLIST_FIELD_NUMBER =  1 ;

  /**
   * Begins as the shared immutable empty list; the getter hands back this same list object.
   */
  private List<HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList> appRefreshList_ = Collections.emptyList();
  public java.util.List<HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList> getAppRefreshListList(){
    return appRefreshList_;
  }
  public int getAppRefreshListCount(){ return appRefreshList_.size(); }
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList getAppRefreshList( int index){
    return appRefreshList_.get(index);
  }
  
  /** Set Method */
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList setAppRefreshList( 
      int index, HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList value) {
    // Null is refused before the list is touched; the index must already exist, since set never
    // grows the list.
    if (value == null) { throw new NullPointerException(); }
    appRefreshList_.set(index, value);
    return this ;
  }
  
  /** Add Method */
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList addAppRefreshList(
      HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList value) {
    if (value == null) { throw new NullPointerException(); }
    // Swapping in an ArrayList on the first add keeps the shared empty list from ever being
    // mutated.
    if (appRefreshList_.isEmpty()) {
      appRefreshList_ = new ArrayList<HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList>();
    }
    appRefreshList_.add(value);
    return this ;
  }
  
  /** Clear Method */
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList clearAppRefreshList() {
    // Points back at the shared empty list; cachedSize is left alone here, and clear() resets it.
    appRefreshList_ = Collections.emptyList();
    return this ;
  }
  
  /**
   * Clear Method
   * @return this
   */
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList clear() {
    clearAppRefreshList();
    cachedSize = -1;
    return this;
  }

  public boolean isInitialized() {
    // Returns false as soon as any AppRefreshList fails, and each of those checks its own
    // AppDetails; an empty list counts as initialized.
    for (HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList element : getAppRefreshListList()) {
      if (!element.isInitialized()) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void writeTo(b output) throws IOException {
    for (HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList element : getAppRefreshListList()) {
      // Writes one length-delimited field-1 record per element, in list order.
      output.a(1, element);
    }
  }
  /**
   * Last getSerializedSize result; -1 means not yet computed, and only clear() sets it back.
   */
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
    for (HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList element : getAppRefreshListList()) {
      size += b
        .b(1, element);
    }
    cachedSize = size;
    return size;
  }

  @Override
  public HomeRefreshRecommandListProto.HomeRefreshRecommandList mergeFrom(a_2 input) throws IOException {
    while (true) {
      int tag = input.a();
      // Tags are (field << 3) | wire type, so 10 is field 1 length-delimited. A 0 tag returns, and
      // an unknown tag ends parsing when parseUnknownField returns false.
      switch (tag) {
        case 0: return this;
        default: {
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          // Each nested record fills a new AppRefreshList that is appended, so repeated records
          // accumulate rather than replace.
          HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList element = new HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList();
          input.a(element);
          addAppRefreshList(element);
          break;
        }
      }
    }
  }

  /**
   * The cast narrows the inherited byte-array mergeFrom result to this type.
   */
  public static HomeRefreshRecommandListProto.HomeRefreshRecommandList parseFrom(byte[] data) throws IOException {
    return (HomeRefreshRecommandListProto.HomeRefreshRecommandList) new HomeRefreshRecommandListProto.HomeRefreshRecommandList()
            .mergeFrom(data);
  }

  public static HomeRefreshRecommandListProto.HomeRefreshRecommandList parseFrom(a_2 input) throws IOException {
    return new HomeRefreshRecommandListProto.HomeRefreshRecommandList().mergeFrom(input);
  }


public static final class AppRefreshList extends e {
	public static final int APP_FIELD_NUMBER = 1 ;
    /**
     * Uses the same empty-until-first-add scheme as the outer list.
     */
    private java.util.List<AppDetailsProto.AppDetails> app_ = java.util.Collections.emptyList();
    
    public java.util.List<AppDetailsProto.AppDetails> getAppList() { return app_; }
    public int getAppCount() { return app_.size(); }
    public AppDetailsProto.AppDetails getApp(int index) { return app_.get(index); }
    
    /** Set Method */
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList setApp(int index, AppDetailsProto.AppDetails value) {
      if (value == null) { throw new NullPointerException(); }
      app_.set(index, value);
      return this;
    }
    
    /** Add Method */
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList addApp(AppDetailsProto.AppDetails value) {
      if (value == null) { throw new NullPointerException(); }
      if (app_.isEmpty()) { app_ = new java.util.ArrayList<AppDetailsProto.AppDetails>(); }
      app_.add(value);
      return this;
    }
    
    /** Clear Method */
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList clearApp() {
      app_ = java.util.Collections.emptyList();
      return this;
    }
    
    public static final int FLAG_FIELD_NUMBER = 2;
    /**
     * Presence flag for flag_; setFlag sets it even for 0, so an explicit 0 is still written.
     */
    private boolean hasFlag;
    private int flag_ = 0;
    public boolean hasFlag() { return hasFlag; }
    public int getFlag() { return flag_; }
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList setFlag(int value) {
      hasFlag = true;
      flag_ = value;
      return this;
    }
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList clearFlag() {
      hasFlag = false;
      flag_ = 0;
      return this;
    }
    
    /**
     * Clear Method
     * @return this
     */
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList clear() {
      clearApp();
      clearFlag();
      // Resets the app list, the flag and its presence, then marks the size unknown.
      cachedSize = -1;
      return this;
    }

    public boolean isInitialized() {
      for (AppDetailsProto.AppDetails element : getAppList()) {
        if (!element.isInitialized()) {
          return false;
        }
      }
      return true;
    }

    @Override
    public void writeTo(b output)
        throws IOException {
      for (AppDetailsProto.AppDetails element : getAppList()) {
        output.a(1, element);
      }
      // The flag is emitted only after setFlag, not because flag_ holds a nonzero value.
      if (hasFlag()) {
        output.a(2, getFlag());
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
      for (AppDetailsProto.AppDetails element : getAppList()) {
        size += b
          .b(1, element);
      }
      if (hasFlag()) {
        size += b
          .b(2, getFlag());
      }
      cachedSize = size;
      return size;
    }
    
    @Override
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList mergeFrom(a_2 input) throws IOException {
      while (true) {
        int tag = input.a();
        // 10 appends one AppDetails per record; 16 is field 2 with wire type 0 ((2 << 3) | 0),
        // read as a varint into flag, with the last occurrence winning.
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            AppDetailsProto.AppDetails element = new AppDetailsProto.AppDetails();
            input.a(element);
            addApp(element);
            break;
          }
          case 16: {
            setFlag(input.d());
            break;
          }
        }
      }
    }
    
    /**
     * An instance method that ignores its receiver and returns a newly parsed AppRefreshList.
     */
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList parseFrom(byte[] data) throws IOException {
      return (HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList) new HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList()
          .mergeFrom(data);
    }
    
    public HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList parseFrom(a_2 input) throws IOException {
      return new HomeRefreshRecommandListProto.HomeRefreshRecommandList.AppRefreshList()
          .mergeFrom(input);
    }
}
}
}
