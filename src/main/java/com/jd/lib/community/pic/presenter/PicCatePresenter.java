/*
 * Requests a frame from JShowFrameInteractor with request type 101, then turns the success or
 * failure event that comes back on the main thread into calls on a PicFrameView. The loaded frame
 * is kept in the public frame field. The static fromSource value is shared by all instances, and
 * PicInfoPresenter reads it as the from parameter of its list requests.
 */
package com.jd.lib.community.pic.presenter;

import android.os.Bundle;
import android.util.Log;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.pic.interactor.JShowFrameInteractor;
import com.jd.lib.community.pic.ui.PicFrameView;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import org.json.JSONObject;

/**
 * 描述：分类
 */
public final class PicCatePresenter extends BasePresenter<PicFrameView> {

	// 框架数据源
	private JShowFrameInteractor cateDataSource;

	public JShowFrame frame;

	private final String tag = "TAG-PMVCatePresenter";

	public static String fromSource;

	public void onEvent(BaseEvent pBaseEvent) {

	}

	public void loadCateFrame(IMyActivity activity) {
		JSONObject jo = new JSONObject();
		// When getUI() returns null no request is sent at all.
		if (getUI() == null) {
		} else {
			try {
				jo.put("type", 101);
			}catch(Exception e) {
				e.printStackTrace();
			}

			// These two event type strings are the ones onEventMainThread switches on to handle
			// the result.
			cateDataSource.loadFrame(activity,jo,"get_pic_jshowframe_success","get_pic_jshowframe_failed");
		}
	}

	public void onEventMainThread(BaseEvent pBaseEvent) {
		if (pBaseEvent instanceof CommunityEvent) {
			String type = pBaseEvent.getType();
			Bundle bundle = pBaseEvent.getBundle();
			switch (type) {
				case "get_pic_jshowframe_success":// 成功

					// The frame is stored in the public field before it is shown, so other code
					// can read the last loaded frame.
					frame = bundle.getParcelable("jShowFrame");
					getUI().showFrame(frame);
					Log.d(tag, "GET_JSHOWFRAME:seccess");
					break;
				case "get_pic_jshowframe_failed":// 失败
					Log.d(tag, "GET_JSHOWFRAME:error");
					getUI().showFrameEmpty(true);
					break;
				default:
					break;
			}
		}
	}

	public PicCatePresenter() {
		    // The interactor must be created here because loadCateFrame uses it without a null
		    // check.
		    this.unregisterEventBusInStop(true);
			this.cateDataSource = new JShowFrameInteractor();
	  }

	@Override
	protected void onAttach(IBaseUI pView) {

	}

	@Override
	protected IBaseUI createNullObject() {
		// Unlike the other presenters here, no placeholder view object is supplied.
		return null;
	}

	@Override
	protected void onDetach(IBaseUI pView) {

	}

	@Override
	protected void onSuspend() {

	}
}
