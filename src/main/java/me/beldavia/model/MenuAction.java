package me.beldavia.model;

public interface MenuAction {

	void execute();
}
