package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of GlobalCountry entries in field 1, kept in arrival order with duplicates allowed.
 */
public final class GlobalCountryListProto$GlobalCountryList extends e {

	  public static final int GLOBALCOUNTRY_FIELD_NUMBER =  1 ;
	  /**
	   * Starts as the shared immutable empty list and is only swapped for an ArrayList on the
	   * first add.
	   */
	  private List<GlobalCountryListProto$GlobalCountryList$GlobalCountry> globalCountry_ = Collections.emptyList();
	  public java.util.List<GlobalCountryListProto$GlobalCountryList$GlobalCountry> getGlobalCountryList(){
	    // Returns the live list, not a copy.
	    return globalCountry_;
	  }
	  public int getGlobalCountryCount(){ return globalCountry_.size(); }
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry getGlobalCountry( int index){
	    return globalCountry_.get(index);
	  }
	  /**
	   * Only indexes below getGlobalCountryCount() are valid, and a null value throws
	   * NullPointerException.
	   */
	  public GlobalCountryListProto$GlobalCountryList setGlobalCountry( int index,
	      GlobalCountryListProto$GlobalCountryList$GlobalCountry value) {
	    if (value == null) {
	      throw new NullPointerException();
	    }
	    globalCountry_.set(index, value);
	    return this ;
	  }
	  public GlobalCountryListProto$GlobalCountryList addGlobalCountry( 
		  GlobalCountryListProto$GlobalCountryList$GlobalCountry value) {
	    if (value == null) {
	      throw new NullPointerException();
	    }
	    // Collections.emptyList() cannot be added to, so the first add replaces it with an
	    // ArrayList.
	    if (globalCountry_.isEmpty()) {
	      globalCountry_ = new ArrayList<GlobalCountryListProto$GlobalCountryList$GlobalCountry>();
	    }
	    globalCountry_.add(value);
	    return this ;
	  }
	  public GlobalCountryListProto$GlobalCountryList clearGlobalCountry() {
	    // Reassigns rather than empties, so a list already returned by the getter keeps its
	    // entries.
	    globalCountry_ = Collections.emptyList();
	    return this ;
	  }

	  /**
	   * Also marks the cached size stale.
	   */
	  public GlobalCountryListProto$GlobalCountryList clear() {
	    clearGlobalCountry();
	    cachedSize = - 1 ;
	    return this ;
	  }

	  public boolean isInitialized() {
	    return true ;
	  }

	  @Override
	  public void writeTo(b output)
	                      throws IOException {
	    // Each entry is written as its own field-1 element, in list order, and an empty list
	    // writes nothing.
	    for (GlobalCountryListProto$GlobalCountryList$GlobalCountry element : getGlobalCountryList()) {
	      output.a( 1 , element);
	    }
	  }

	  /**
	   * -1 means not yet computed. getSerializedSize stores every result here.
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
	    for (GlobalCountryListProto$GlobalCountryList$GlobalCountry element : getGlobalCountryList()) {
	      size += b
	                .b( 1 , element);
	    }
	    cachedSize = size;
	    return size;
	  }

	  @Override
	  public GlobalCountryListProto$GlobalCountryList mergeFrom( a_2 input) {
	    while ( true ) {
	      int tag = input.a();
	      // Tag 10 = (1 << 3) | 2 is a length-delimited GlobalCountry. Each one is appended, so
	      // merging into a filled message adds entries rather than replacing them. Tag 0 ends the
	      // loop.
	      switch (tag) {
	        case 0: return this ;
	        default : {
	          if (!parseUnknownField(input, tag)) {
	            return this ;
	          }
	          break ;
	        }
	        case 10: {
	          GlobalCountryListProto$GlobalCountryList$GlobalCountry element =
	        	  new GlobalCountryListProto$GlobalCountryList$GlobalCountry();
	          input.a(element);
	          addGlobalCountry(element);
	          break ;
	        }
	      }
	    }
	  }

	  /**
	   * Always starts from an empty message, so the result holds only what the bytes contain.
	   */
	  public static GlobalCountryListProto$GlobalCountryList parseFrom( byte [] data) {
	    return (GlobalCountryListProto$GlobalCountryList) new GlobalCountryListProto$GlobalCountryList()
	            .mergeFrom(data);
	  }

	  public static GlobalCountryListProto$GlobalCountryList parseFrom( a_2 input) {
	    return new GlobalCountryListProto$GlobalCountryList()
	            .mergeFrom(input);
	  }


}
