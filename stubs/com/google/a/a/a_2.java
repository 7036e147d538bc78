// Stand-in for the protobuf-micro runtime's CodedInputStreamMicro, kept under the obfuscated name
// the code uses; reads through protobuf-java's CodedInputStream.
package com.google.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;

public final class a_2 {
    final CodedInputStream in;

    a_2(CodedInputStream in) {
        this.in = in;
    }

    public int a() throws IOException {
        return in.readTag();
    }

    public String f() throws IOException {
        return in.readString();
    }

    public int d() throws IOException {
        return in.readInt32();
    }

    public long readInt64() throws IOException {
        return in.readInt64();
    }

    public boolean readBool() throws IOException {
        return in.readBool();
    }

    public float readFloat() throws IOException {
        return in.readFloat();
    }

    public double readDouble() throws IOException {
        return in.readDouble();
    }

    public void a(e message) throws IOException {
        int limit = in.pushLimit(in.readRawVarint32());
        message.mergeFrom(this);
        in.checkLastTagWas(0);
        in.popLimit(limit);
    }
}
