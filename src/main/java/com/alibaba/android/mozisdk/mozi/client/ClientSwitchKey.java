package com.alibaba.android.mozisdk.mozi.client;

/**
 * Feature switches for the client. Each constant's comment names the behaviour it gates.
 */
public enum ClientSwitchKey {
    /**
     * 新采集链路基础灰度开关
     */
    CLIENT_DATA_OPTIMIZE_V2_ENABLE,
    /**
     * 通过DataSource中的setActive决定是否激活渲染
     */
    ACTIVATE_FRAME_BUNDLE_RENDER_WHEN_USE,

    /**
     * 新数据链路拉取流的优化
     */
    ENABLE_STREAM_LOAD_STRATEGY,

    /**
     * client取code识别变量灰度关闭
     */
    ROOMS_CODE_ENABLE,

    /**
     * 是否启用视频解码器cachePool
     */
    ENABLE_VIDEO_DECODER_CACHE_POOL,

    /**
     * 是否启用视频StreamState tracker功能
     */
    ENABLE_VIDEO_STREAM_STATE_TRACKER,

    /**
     * modifyStream 和 publish 新增 DetectVADSource feature
     */
    CHECK_VAD_DETECT_SOURCE,

    /**
     * 优化bundle加流以及render的anr
     */
    OPT_BUNDLE_RENDER_ANR_ISSUE,

    /**
     * 优化render选流逻辑
     */
    OPT_RENDER_SELECT_STREAM_WHEN_ACTIVE,


    /**
     * 某些组件支持懒加载
     */
    OPT_LAZY_LOAD_COMPONENT
}
