// Stand-in for the protobuf-micro runtime's message base (MessageMicro), kept under the obfuscated
// name the code uses; the wire encoding is protobuf-java's.
package com.google.a.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class e {
    public abstract void writeTo(b output) throws IOException;

    public abstract int getCachedSize();

    public abstract int getSerializedSize();

    public abstract e mergeFrom(a_2 input) throws IOException;

    public boolean isInitialized() {
        return true;
    }

    public e mergeFrom(byte[] data) throws IOException {
        a_2 input = new a_2(CodedInputStream.newInstance(data));
        mergeFrom(input);
        input.in.checkLastTagWas(0);
        return this;
    }

    public byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        try {
            writeTo(new b(CodedOutputStream.newInstance(data)));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return data;
    }

    protected boolean parseUnknownField(a_2 input, int tag) throws IOException {
        return input.in.skipField(tag);
    }
}
