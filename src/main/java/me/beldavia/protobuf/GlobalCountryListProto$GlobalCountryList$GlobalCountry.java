package me.beldavia.protobuf;

import com.google.a.a.a_2;
import com.google.a.a.b;
import com.google.a.a.e;

import java.io.IOException;

/**
 * One country entry with two optional string fields, countryName and id. An unset field reads as
 * "" and is left out of the output.
 */
public final class GlobalCountryListProto$GlobalCountryList$GlobalCountry extends e {

	  public static final int COUNTRYNAME_FIELD_NUMBER =  1 ;
	  private boolean hasCountryName;
	  private String countryName_ = "";

	  /**
	   * Distinguishes an explicit value from the default. setCountryName("") still makes this
	   * true, so the field is written.
	   */
	  public boolean hasCountryName() {
	    return hasCountryName;
	  }
	  public String getCountryName(){
	    return countryName_;
	  }
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry setCountryName( String value) {
	    hasCountryName = true ;
	    countryName_ = value;
	    return this ;
	  }
	  /**
	   * Resets both the value and its presence flag, so writeTo skips the field.
	   */
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry clearCountryName() {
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
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry setId( String value) {
	    hasId = true ;
	    id_ = value;
	    return this ;
	  }
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry clearId() {
	    hasId = false ;
	    id_ = "";
	    return this ;
	  }

	  /**
	   * cachedSize = -1 marks the size as stale, and the next getCachedSize recomputes it.
	   */
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry clear() {
	    clearCountryName();
	    clearId();
	    cachedSize = - 1 ;
	    return this ;
	  }

	  /**
	   * No required fields, so any instance is complete.
	   */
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
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry mergeFrom( a_2 input) {
	    while ( true ) {
	      int tag = input.a();
	      // Tags are (field number << 3) | wire type. 10 = (1 << 3) | 2 is countryName and 18 = (2
	      // << 3) | 2 is id, both length-delimited. Tag 0 ends the loop, and a repeated field
	      // overwrites the earlier value.
	      switch (tag) {
	        case 0: return this ;
	        default: {
	          if (!parseUnknownField(input, tag)) {
	            return this ;
	          }
	          break ;
	        }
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
	   * Builds and returns a fresh message, leaving the receiver untouched. The cast narrows the
	   * base type that mergeFrom returns.
	   */
	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry parseFrom( byte [] data) {
	    return (GlobalCountryListProto$GlobalCountryList$GlobalCountry) new GlobalCountryListProto$GlobalCountryList$GlobalCountry()
	            .mergeFrom(data);
	  }

	  public GlobalCountryListProto$GlobalCountryList$GlobalCountry parseFrom( a_2 input) {
	    return new GlobalCountryListProto$GlobalCountryList$GlobalCountry()
	            .mergeFrom(input);
	  }

}
