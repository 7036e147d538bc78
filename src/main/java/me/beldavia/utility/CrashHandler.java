package me.beldavia.utility;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Context context;
	private final String tag;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
			out.println(tag + System.currentTimeMillis() + " " + thread.getName());
			ex.printStackTrace(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
