package me.beldavia.bean;

import com.talrivio.android.push.PushItem;

import me.beldavia.protobuf.AppDetailsProto;

public class ScanResult {

	public int type;
	public AppDetailsProto.AppDetails details;
	public String url;
	public PushItem pushMessage;
}
