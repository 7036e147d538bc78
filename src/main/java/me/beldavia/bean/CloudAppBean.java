package me.beldavia.bean;

public class CloudAppBean {
}
