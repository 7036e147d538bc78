package com.beldavia.ads.aggregationads.core;

/**
 * 广告聚合平台广告回调接口
 */
public interface AdViewListener {

    /**
     * 广告展示成功时调用
     */
    void onAdShown();

    /**
     * 广告展示失败或不能展示时调用
     */
    void onAdFailed();

}
