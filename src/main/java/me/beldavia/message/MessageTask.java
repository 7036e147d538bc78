package me.beldavia.message;

public abstract class MessageTask {

	public abstract void execute();
}
