package me.beldavia.protobuf;

/**
 * Private constructor, so this class only names the nested message types.
 */
public final class HomeRefreshRecommandListProto {
  private HomeRefreshRecommandListProto() {}
  
}
