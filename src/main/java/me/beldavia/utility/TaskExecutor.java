package me.beldavia.utility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
}
