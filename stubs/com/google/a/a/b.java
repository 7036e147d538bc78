// Stand-in for the protobuf-micro runtime's CodedOutputStreamMicro, kept under the obfuscated name
// the code uses; writes and sizes through protobuf-java's CodedOutputStream.
package com.google.a.a;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public final class b {
    private final CodedOutputStream out;

    b(CodedOutputStream out) {
        this.out = out;
    }

    public void a(int field, String value) throws IOException {
        out.writeString(field, value);
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void a(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    public void a(int field, float value) throws IOException {
        out.writeFloat(field, value);
    }

    public void a(int field, double value) throws IOException {
        out.writeDouble(field, value);
    }

    public void a(int field, e value) throws IOException {
        out.writeTag(field, 2);
        out.writeUInt32NoTag(value.getCachedSize());
        value.writeTo(this);
    }

    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int b(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int b(int field, boolean value) {
        return CodedOutputStream.computeBoolSize(field, value);
    }

    public static int b(int field, float value) {
        return CodedOutputStream.computeFloatSize(field, value);
    }

    public static int b(int field, double value) {
        return CodedOutputStream.computeDoubleSize(field, value);
    }

    public static int b(int field, e value) {
        int size = value.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }
}
