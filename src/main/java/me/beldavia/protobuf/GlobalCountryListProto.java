package me.beldavia.protobuf;

public final class GlobalCountryListProto {
    /**
     * Private constructor, so this class only names the nested message types.
     */
    private GlobalCountryListProto() {}
}
