package com.jd.lib.community.pic.view.activity;

import com.weltetia.common.BaseActivity;

/**
 * 图片模板二级列表页
 */
public class PicMainViewSkuActivity extends BaseActivity {



}
