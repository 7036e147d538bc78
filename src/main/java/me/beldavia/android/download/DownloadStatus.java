package me.beldavia.android.download;

public final class DownloadStatus {
	public static final int PENDING = 190;
	public static final int RUNNING = 192;
	public static final int PAUSED = 193;
	public static final int SUCCESS = 200;
	public static final int HTTP_DATA_ERROR = 495;

	public static boolean isCompleted(int status) {
		return (status >= 200 && status < 300) || (status >= 400 && status < 600);
	}
}
