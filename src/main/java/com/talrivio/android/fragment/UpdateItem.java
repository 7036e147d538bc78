package com.talrivio.android.fragment;

/**
 * One pending update read from the status table for "update all".
 */
final class UpdateItem {
    int appType;
    String packageName;
    String name;
    String downloadUrl;
    String iconUrl;
    String version;
    int versionCode;
    String signature;
    int status;
    int flag;
}
