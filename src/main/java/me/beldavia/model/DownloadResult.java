package me.beldavia.model;

import me.beldavia.protobuf.AppDetailsProto;

public class DownloadResult {

	public int type;
	public AppDetailsProto.AppDetails appDetails;
	public String originalUrl;
	public String replacedUrl;
}
