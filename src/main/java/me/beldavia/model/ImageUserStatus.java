package me.beldavia.model;

public class ImageUserStatus {

	public int imageRating;
	public int imageKeep;
}
