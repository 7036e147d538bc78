package com.beldavia.ads.aggregationads.core;

/**
 * AdWhirl 接口，暂无方法
 */
public interface AdWhirlListener {

}
