package me.beldavia.message;

import android.content.Context;

import java.util.List;

public interface TaskCreator {

	List<MessageTask> createTasks(Context context, int requestType, String... extra);
}
