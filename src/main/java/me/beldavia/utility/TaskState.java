/*
 * Names the pending, running and finished states of a task.
 */
package me.beldavia.utility;

public enum TaskState {
	PENDING, RUNNING, FINISHED
}
