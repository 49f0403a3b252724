/*
 * Builds JSON parameters for detail, follow-status, follow, vote, delete, share and show-list
 * requests for one contributed show, and hands them to JShowInteractor or NetworkInteractor.
 * Results come back as CommunityEvent objects on the main thread and are routed by their type
 * string to PicInfoView methods. Separately, onEvent turns ContextEvent click messages into
 * MtaReporter click reports. The paging state (showIds, totalShowCount, loadedOffset, pageEnd) is
 * set up only by a first-page success event and then consumed by later loadShowList calls, so a
 * first page must load before paging can advance.
 */
package com.jd.lib.community.pic.presenter;

import android.os.Bundle;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.base.common.MtaReporter;
import com.jd.lib.community.base.common.NetworkInteractor;
import com.jd.lib.community.pic.bean.JShowDetail;
import com.jd.lib.community.pic.interactor.JShowInteractor;
import com.jd.lib.community.pic.ui.EmptyPicInfoView;
import com.jd.lib.community.pic.ui.PicInfoView;
import com.jd.lib.community.show.bean.FollowStatusBean;
import com.jd.lib.community.show.bean.JShowFollowInfo;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.bean.JShowShareDetail;
import com.jd.lib.community.show.bean.VoteStatusBean;
import com.jd.lib.community.show.event.ContextEvent;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：详情
 */
public final class PicDetailPresenter extends BasePresenter<PicInfoView> {

	// 网络请求辅助类
	private NetworkInteractor detailHelper;

	// 详情数据源
	private JShowInteractor detailAction;
	
	// 标签
	private final String tag = "T-DetailPresenter";

	// 详情请求返回的数据
	private JShowDetail contributeDetail;

	// 详情要请求的参数-活动id
	private int activityId;

	// 详情要请求的参数-秀单id
	private String showId;

	// 服务器返回的秀单ids
	private List<Integer> showIds;

	// 秀单ids总大小
	private int totalShowCount;

	// 第一次创建返回值的大小
	private int initialShowCount;

	// 秀单列表截取的起始位置
	private int loadedOffset;

	// 分页
	private int pageEnd;

	// 是否走首页
	private boolean firstPage = true;

	/**
	 * 构造方法中-初始化网络请求辅助类和详情数据源，activity停止时取消事件注册
	 */
	public PicDetailPresenter(){
		// Both data sources are created up front because every request method below uses them
		// without a null check.
		unregisterEventBusInStop(true);
		detailHelper = new NetworkInteractor();
		detailAction = new JShowInteractor();
	}

	@Override
	protected IBaseUI createNullObject() {
		// Supplies an EmptyPicInfoView as the placeholder view object for the base class.
		return new EmptyPicInfoView();
	}

	@Override
	protected void onAttach(IBaseUI pIBaseUI) {

	}

	@Override
	protected void onDetach(IBaseUI pIBaseUI) {

	}

	@Override
	protected void onSuspend() {

	}

	/**
	 * @param actId 活动id
	 * @param showid 秀单id
	 */
	public void setActivityInfo(int actId, String showid){
		// Both values are read later: activityId by loadShowList and by the click reports in
		// onEvent, and showId as the entry of showIdList in every loadShowList request.
		this.activityId = actId;
		this.showId = showid;
	}

	/**
	 * @return 是否首页
	 */
	public boolean isFirstPage(){
		// Starts as true and afterwards mirrors the isFirstPage flag of the latest successful
		// show-list event.
		return this.firstPage;
	}

	@Override
	public void onEvent(BaseEvent baseEvent) {
		// Only context events whose type is this activity name are reported; all others are
		// ignored.
		if (baseEvent instanceof ContextEvent
				&& "PicContributeDetailActivity".equals(baseEvent.getType())) {
			// The builder gets its page data and activityId for every matching event, even when
			// the message then leads to no report.
			MtaReporter.Builder builder = new MtaReporter.Builder(((ContextEvent) baseEvent).getContext())
					.setPageId("PicAct_SubmitDetail")
					.setPage("PicContributeDetailActivity")
					.appendPageParam(new String[] { String.valueOf(activityId) });
			String message;
			Bundle bundle;
			bundle = baseEvent.getBundle();
			String eventParams;
			switch (baseEvent.getMessage()) {
			case "message_head":// 头像
				builder.setEventId("PicAct_SubmitDetail_Upersonal").build().sendClick();
				break;

			case "message_like":
				// A like click is reported only when the bundle carries an event parameter;
				// otherwise it is dropped silently.
				eventParams = null;
				if (bundle != null){
					eventParams = bundle.getString("bundle_key_event_param");
				}
				if (null != eventParams){
					builder.setEventId("PicAct_SubmitDetail_Ulike")
								 .appendEventParam(
						new String[] {eventParams })
								 .build().sendClick();
				}
				break;

			case "message_material":// 秀单材料
				message = null;
				eventParams = null;
				if (bundle != null){
					message = bundle.getString("bundle_request_code_string");
					eventParams = bundle.getString("bundle_key_event_param");
				}
				// Both strings must be present, though only eventParams is sent, with every "?_"
				// sequence stripped first, so "a?_b" becomes "ab".
				if (message != null && eventParams != null){
					builder.setEventId("PicAct_SubmitDetail_UMaterial")
								 .appendEventParam(
						new String[] { eventParams.replace("?_", "") })
								 .build().sendClick();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onEventMainThread(BaseEvent baseEvent) {
		if (baseEvent instanceof CommunityEvent) {
			String type = baseEvent.getType();
			Bundle bundle = baseEvent.getBundle();
			String message = baseEvent.getMessage();

			switch (type) {
				case "get_jshow_contribute_detail_success": // 详情请求返回
					// The detail is kept in contributeDetail as well as being shown.
					contributeDetail = bundle
							.getParcelable("contributeDetailInfo");
					getUI().showDetail(contributeDetail);
					break;

				case "get_jshow_contribute_detail_failed": // 详情请求返回
					getUI().showEmpty(true);
					break;

				case "get_jshow_contribute_detail_delete_success":
					// A successful delete reaches the view as onLoadMoreComplete, while a failed
					// one is shown as a network error.
					getUI().onLoadMoreComplete();
					break;

				case "get_jshow_contribute_detail_delete_failed":
					getUI().showNetworkError();
					break;


				//  关注状态请求返回
				case "get_jshow_contribute_detail_get_follow_status_failed":
					getUI();
					break;
				case "get_jshow_contribute_detail_get_follow_status_success":
					FollowStatusBean followStatusBean = bundle
							.getParcelable("followStatusBean");
					getUI().showFollowStatus(followStatusBean);
					break;

				// 投票状态
				case "get_jshow_contribute_vote_success":
					VoteStatusBean voteStatusBean = bundle
							.getParcelable("voteStatusBean");
					getUI().showVoteStatus(voteStatusBean);
					break;
				case "get_jshow_contribute_vote_failed":
					// A failed vote only restores the content view.
					getUI().showContent();
					break;

				case "jshowShare":// 分享信息
					// Share details are shown only when the event is valid and carries a non-null
					// parcel.
					if (CommunityEvent.isValid((CommunityEvent) baseEvent)) {
						JShowShareDetail jShowShareDetail = baseEvent.getBundle().getParcelable("jshowShare");
						if(jShowShareDetail != null){
							getUI().showShareDetail(jShowShareDetail);
						}
					}
					break;
				case "follow":// 关注用户
					if (CommunityEvent.isValid((CommunityEvent) baseEvent)) {
						JShowFollowInfo jShowFollowInfo = bundle
								.getParcelable("follow");
						jShowFollowInfo.getResult().getStauts();
						// After a valid follow the view goes back to its loading state, which the
						// comment calls a full refresh; an invalid event ends the refresh instead.
						getUI().showLoading();// 关注后刷新整个界面
					} else {
						getUI().onRefreshComplete();
					}
					break;

				case "get_jshowlist_detail":// 获取秀单列表数据
					{
						// Error and exception messages are accepted but ignored, which leaves the
						// paging state unchanged.
						switch (message) {
							case "type_success"://
								JShowList jShowList = (JShowList) bundle
										.getParcelable("jShowList");
								// firstPage is overwritten from the event, and it decides whether
								// the paging state below is rebuilt.
								firstPage = bundle.getBoolean("isFirstPage");
								if (firstPage == true) {

									if (jShowList != null) {
										if (jShowList.result != null) {
											if (jShowList.result.allShowIds != null) {


												// 从服务器返回的数据中移除最前边的10个
												int arrayNum = 10;
												// Up to ten ids are dropped from the front, and
												// removal stalls if the head id is null; with 25
												// non-null ids 15 remain, and with 6 none remain.
												for (int i = 0; i < arrayNum; i++) {
													if (jShowList.result.allShowIds
															.size() > 0) {
														if (null != jShowList.result.allShowIds
																.get(0)) {
															jShowList.result.allShowIds
																	.remove(0);
														}
													}
												}

												// 当第一次的时候赋值
												showIds = jShowList.result.allShowIds;
												// 服务器上的原始值
												totalShowCount = showIds.size();
												initialShowCount = totalShowCount;

												int page = 10;
												// The first later page is [0, pageEnd): with 15
												// remaining ids pageEnd is 10, and with 6 it is 6.
												this.pageEnd = totalShowCount < page ? totalShowCount : page;
												// Resetting the offset restarts paging even if
												// earlier pages were already loaded.
												loadedOffset = 0;
											}
										}
									}
								}
								// The view gets the list on every success; showIds is the same
								// list object as allShowIds, so on a first page the view sees the
								// trimmed ids.
								getUI().showList(jShowList);
								break;
							case "type_error"://
								break;
							case "type_exception"://
								break;
						}
					}
					break;
		}


		}
	}
	
	public void loadFollowStatus(IMyActivity activity,String pin){
		JSONObject jo = new JSONObject();
		// Like the other request methods, nothing is sent when getUI() returns null.
		if (getUI() != null){
			try {
				jo.put("pin", pin);
			} catch (Exception e) {
				e.printStackTrace();
			}
			//根据上方获取的参数获取关注状态信息
			detailAction.loadFollowStatus(activity, jo, "get_jshow_contribute_detail_get_follow_status_success",
						"get_jshow_contribute_detail_get_follow_status_failed");
		}
	}
	public void followUser(IMyActivity activity,String pin,int status){
		JSONObject jo = new JSONObject();
		if (getUI() != null){
			try {
				jo.put("pin", pin);
				jo.put("type", status);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The "follow" string is the same type that onEventMainThread handles for follow
			// results.
			detailAction.request(activity, JShowFollowInfo.class, "follow", jo);
		}
	}
	public void loadShowList(IMyActivity activity, boolean isFirstPage,String from,String convergId){
		JSONObject jo = new JSONObject();
		JSONArray jaValue = new JSONArray();
		if (getUI() != null) {
			try {
				jo.put("activityId",activityId);
				jo.put("convergeId",convergId);
				jo.put("from",from);

				jo.put("type",2);
				jo.put("withCard",1);//表示显示关注按钮
				jo.put("pageSize", 10);

				//always pass first
				JSONArray jaValues = new JSONArray();
				// The current showId is sent in showIdList on every call, whether or not this is
				// the first page.
				jaValues.put(showId);
				jo.put("showIdList",jaValues);

				if (!isFirstPage) {//非首页，继续请求jdshow详情

					// A page is cut only when both bounds fit inside the list; showIds is set only
					// by a first-page success, so one must have loaded before this runs.
					if (loadedOffset <= totalShowCount
						&& pageEnd <= totalShowCount) {
											
						// 截取本页的秀单ids
						List<Integer> part = showIds.subList(loadedOffset,pageEnd);
						// Each id is sent as a string, so the window [0, 10) adds ten string ids.
						for (int i = 0; i < pageEnd - loadedOffset; i++) {

							jaValue.put("" + part.get(i));
						}
						jo.put("showIds", jaValue);

						// 更新起始位置和结束位置
						loadedOffset = pageEnd;

						int page = 10;
						// The window moves forward by at most ten: with 15 ids, the first later
						// page is [0,10), the next is [10,15), and after that pageEnd stays at 15,
						// so the window is empty.
						pageEnd += totalShowCount - pageEnd <= page ? totalShowCount
								- pageEnd : page;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Later pages are requested only if at least one id was added, so once the list is
			// used up this method sends nothing.
			if (isFirstPage || jaValue.length() > 0) {
				detailAction.loadShowList(activity, jo, isFirstPage);
			}
		}
	}

	public void loadContributeDetail(IMyActivity activity,String homePin,String showId,int activityId,long currentTime,String from){
		JSONObject jo = new JSONObject();
		if (getUI() != null) {
			try {
				jo.put("activityId", activityId);
				jo.put("homePin", homePin);
				jo.put("showId", showId);
				jo.put("from", from);
				// A zero currentTime means none was given, so the device clock in milliseconds is
				// used instead; either way the value is sent as a string.
				if(currentTime == 0){
					jo.put("currentTime",String.valueOf(System.currentTimeMillis()));
				}else{
					jo.put("currentTime",String.valueOf(currentTime));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			detailAction.loadDetail(activity, jo, "get_jshow_contribute_detail_success",
					"get_jshow_contribute_detail_failed");
		}
	}
	
	public void voteShow(IMyActivity activity,String showId,int activityId,int type){
		JSONObject jo = new JSONObject();
		if (getUI() != null) {
			try {
				jo.put("showId", showId);
				jo.put("activityId", activityId);
				jo.put("type",type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			detailAction.loadVoteStatus(activity, jo, "get_jshow_contribute_vote_success",
					"get_jshow_contribute_vote_failed");
		}
	}
	
	public void deleteShow(IMyActivity activity,String showId,String skuId,int activityId){
		JSONObject jo = new JSONObject();
		JSONArray jsonArray=new JSONArray();
		JSONObject temp = new JSONObject();

		//"showinfos": "[{\"showId\":\"87664930\",\"skuIds\":\"40992174350,41012290797\",\"activityId\":\"25\"}]"

		if (getUI() != null) {
			try {
				jo.put("showId", showId);
				jo.put("skuIds", skuId);
				jo.put("activityId", activityId);

				// The object is wrapped in a one-element array and sent as a JSON string under
				// showinfos, in the shape the example comment above shows.
				jsonArray.put(jo);
				temp.put("showinfos", jsonArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			detailAction.removeShow(activity, temp, "get_jshow_contribute_detail_delete_success",
					"get_jshow_contribute_detail_delete_failed");
		}
	}
	
	public void shareShow(IMyActivity activity, String pin,String showId,int activityId){
		JSONObject jo = new JSONObject();
		try {
			jo.put("pin", pin);
			jo.put("showId", showId);
			jo.put("activityId", activityId);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Unlike the other request methods this does not check getUI() and goes through
		// NetworkInteractor; "jshowShare" matches the share case in onEventMainThread.
		detailHelper.request(activity, JShowShareDetail.class, "jshowShare", jo, -1, false);
	}
}
