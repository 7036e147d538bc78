/*
 * Holds two nested protobuf messages: GlobalCountryList, a repeated list of GlobalCountry entries
 * under field 1, and GlobalCountry, with optional string fields countryName (1) and id (2). Each
 * class writes its set fields in field order in writeTo and computes its size the same way in
 * getSerializedSize, which also caches it. Each parses in mergeFrom by looping over tags until a 0
 * tag or until parseUnknownField returns false. The list parser builds a fresh GlobalCountry for
 * each field-1 record and appends it, keeping wire order.
 */
package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GlobalCountryListProto {
    private GlobalCountryListProto() {}

public static final class GlobalCountryList extends e {

	  public static final int GLOBALCOUNTRY_FIELD_NUMBER =  1 ;
	  /**
	   * Starts as the shared immutable empty list; the getter returns this same list object, so
	   * callers see later additions.
	   */
	  private List<GlobalCountryListProto.GlobalCountryList.GlobalCountry> globalCountry_ = Collections.emptyList();
	  public java.util.List<GlobalCountryListProto.GlobalCountryList.GlobalCountry> getGlobalCountryList(){
	    return globalCountry_;
	  }
	  public int getGlobalCountryCount(){ return globalCountry_.size(); }
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry getGlobalCountry( int index){
	    return globalCountry_.get(index);
	  }
	  public GlobalCountryListProto.GlobalCountryList setGlobalCountry( int index,
	      GlobalCountryListProto.GlobalCountryList.GlobalCountry value) {
	    // Null is refused before the list is touched; set only replaces an existing index and
	    // never grows the list.
	    if (value == null) {
	      throw new NullPointerException();
	    }
	    globalCountry_.set(index, value);
	    return this ;
	  }
	  public GlobalCountryListProto.GlobalCountryList addGlobalCountry( 
		  GlobalCountryListProto.GlobalCountryList.GlobalCountry value) {
	    if (value == null) {
	      throw new NullPointerException();
	    }
	    // The first add swaps the shared empty list for a private ArrayList, so the empty list is
	    // never mutated.
	    if (globalCountry_.isEmpty()) {
	      globalCountry_ = new ArrayList<GlobalCountryListProto.GlobalCountryList.GlobalCountry>();
	    }
	    globalCountry_.add(value);
	    return this ;
	  }
	  public GlobalCountryListProto.GlobalCountryList clearGlobalCountry() {
	    globalCountry_ = Collections.emptyList();
	    return this ;
	  }

	  public GlobalCountryListProto.GlobalCountryList clear() {
	    clearGlobalCountry();
	    // -1 marks the size unknown so the next getCachedSize recomputes it; the add and set
	    // methods leave it as is.
	    cachedSize = - 1 ;
	    return this ;
	  }

	  public boolean isInitialized() {
	    // There are no required fields, so any instance counts as initialized.
	    return true ;
	  }

	  @Override
	  public void writeTo(b output)
	                      throws IOException {
	    for (GlobalCountryListProto.GlobalCountryList.GlobalCountry element : getGlobalCountryList()) {
	      output.a( 1 , element);
	    }
	  }

	  /**
	   * Last getSerializedSize result; a negative value means not yet computed.
	   */
	  private int cachedSize = - 1 ;
	  @Override
	  public int getCachedSize() {
	    if ( cachedSize < 0 ) {
	       getSerializedSize();
	    }
	     return cachedSize;
	  }

	  @Override
	  public int getSerializedSize() {
	    int size = 0;
	    for (GlobalCountryListProto.GlobalCountryList.GlobalCountry element : getGlobalCountryList()) {
	      size += b
	                .b( 1 , element);
	    }
	    cachedSize = size;
	    return size;
	  }

	  @Override
	  public GlobalCountryListProto.GlobalCountryList mergeFrom( a_2 input) throws IOException {
	    while ( true ) {
	      int tag = input.a();
	      // Case values follow protobuf tag encoding, (field << 3) | wire type, so 10 is field 1
	      // length-delimited. Other tags go to parseUnknownField, and a false return ends parsing
	      // with what has been read so far.
	      switch (tag) {
	        case 0: return this ;
	        default : {
	          if (!parseUnknownField(input, tag)) {
	            return this ;
	          }
	          break ;
	        }
	        // Each field-1 record becomes a new element appended to the list, so repeated entries
	        // accumulate in wire order.
	        case 10: {
	          GlobalCountryListProto.GlobalCountryList.GlobalCountry element =
	        	  new GlobalCountryListProto.GlobalCountryList.GlobalCountry();
	          input.a(element);
	          addGlobalCountry(element);
	          break ;
	        }
	      }
	    }
	  }

	  /**
	   * The cast narrows the inherited mergeFrom(byte[]) result to this type.
	   */
	  public static GlobalCountryListProto.GlobalCountryList parseFrom( byte [] data) throws IOException {
	    return (GlobalCountryListProto.GlobalCountryList) new GlobalCountryListProto.GlobalCountryList()
	            .mergeFrom(data);
	  }

	  public static GlobalCountryListProto.GlobalCountryList parseFrom( a_2 input) throws IOException {
	    return new GlobalCountryListProto.GlobalCountryList()
	            .mergeFrom(input);
	  }



public static final class GlobalCountry extends e {

	  public static final int COUNTRYNAME_FIELD_NUMBER =  1 ;
	  /**
	   * writeTo and getSerializedSize test this flag, not the value, so once set the field is
	   * written even if it equals the default.
	   */
	  private boolean hasCountryName;
	  private String countryName_ = "";

	  public boolean hasCountryName() {
	    return hasCountryName;
	  }
	  public String getCountryName(){
	    return countryName_;
	  }
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry setCountryName( String value) {
	    hasCountryName = true ;
	    // No null check here, unlike the list's add and set.
	    countryName_ = value;
	    return this ;
	  }
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry clearCountryName() {
	    hasCountryName = false ;
	    countryName_ = "";
	    return this ;
	  }

	  public static final int ID_FIELD_NUMBER =  2 ;
	  private boolean hasId;
	  private String id_ = "";

	  public boolean hasId() {
	    return hasId;
	  }
	  public String getId(){
	    return id_;
	  }
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry setId( String value) {
	    hasId = true ;
	    id_ = value;
	    return this ;
	  }
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry clearId() {
	    hasId = false ;
	    id_ = "";
	    return this ;
	  }

	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry clear() {
	    clearCountryName();
	    clearId();
	    // Resets both fields and their presence flags, then marks the cached size unknown.
	    cachedSize = - 1 ;
	    return this ;
	  }

	  public boolean isInitialized() {
	    return true ;
	  }

	  @Override
	  public void writeTo(b output)
	                      throws IOException {
	    if (hasCountryName()) {
	      output.a( 1 , getCountryName());
	    }
	    if (hasId()) {
	      output.a( 2 , getId());
	    }
	  }

	  private int cachedSize = - 1 ;
	  @Override
	  public int getCachedSize() {
	    if ( cachedSize < 0 ) {
	       getSerializedSize();
	    }
	     return cachedSize;
	  }

	  @Override
	  public int getSerializedSize() {
	    int size = 0;
	    if (hasCountryName()) {
	      size += b
	                .b( 1 , getCountryName());
	    }
	    if (hasId()) {
	      size += b
		      .b( 2 , getId())
	        ;
	    }
	    cachedSize = size;
	    return size;
	  }

	  @Override
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry mergeFrom( a_2 input) throws IOException {
	    while ( true ) {
	      int tag = input.a();
	      switch (tag) {
	        case 0: return this ;
	        default: {
	          if (!parseUnknownField(input, tag)) {
	            return this ;
	          }
	          break ;
	        }
	        // 10 is field 1 and 18 is field 2 ((2 << 3) | 2), both length-delimited strings; a
	        // repeated field overwrites, so the last value wins.
	        case 10: {
	          setCountryName(input.f());
	          break ;
	        }
	        case 18: {
	          setId(input.f());
	          break ;
	        }
	      }
	    }
	  }

	  /**
	   * An instance method that ignores its receiver and returns a newly parsed object.
	   */
	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry parseFrom( byte [] data) throws IOException {
	    return (GlobalCountryListProto.GlobalCountryList.GlobalCountry) new GlobalCountryListProto.GlobalCountryList.GlobalCountry()
	            .mergeFrom(data);
	  }

	  public GlobalCountryListProto.GlobalCountryList.GlobalCountry parseFrom( a_2 input) throws IOException {
	    return new GlobalCountryListProto.GlobalCountryList.GlobalCountry()
	            .mergeFrom(input);
	  }

}
}
}
