/*
 * Requests and pages the shows listed under one category: loadCateShowList sends a type-6 request
 * through JShowCommunityInteractor. onEventMainThread accepts only CommunityEvents whose bundle
 * cateId equals the one set by setCateId. A first-page success trims the id list and sets up the
 * paging fields that later calls cut pages from, while a failure puts the view back into loading
 * only on the first page.
 */
package com.jd.lib.community.pic.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.jd.lib.community.base.common.CommunityEvent;
import com.jd.lib.community.pic.interactor.JShowCommunityInteractor;
import com.jd.lib.community.show.bean.JShowList;
import com.jd.lib.community.show.view.NullShowListView;
import com.jd.lib.community.show.view.ShowListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.frame.IMyActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：分类下的秀单
 */
public final class PicInfoPresenter extends BasePresenter<ShowListView> {

	// 秀单数据源
	private JShowCommunityInteractor dataSource;

	private List<Integer> showIds;

	// 分页
	private int pageEnd;

	private int pageStart;

	// 秀单总大小
	private int totalCount;
	// 剩余的秀单大小
	private int remainingCount;

	private String cateId;

	// 是否走首页
	private boolean firstPage = true;

	/**
	 * Leaves pageEnd, remainingCount and showIds as they were; with totalCount at 0, no later page
	 * is requested until a first page succeeds again.
	 */
	public void resetPaging(){
		this.firstPage = true;
		this.pageStart = 0;
		this.totalCount = 0;
	}

	/**
	 * Only the flag changes; the paging fields keep the values set by the last first-page event.
	 */
	public void markNotFirstPage(){
		this.firstPage = false;
	}

	/**
	 * Events are ignored while this is null or empty, since onEventMainThread matches on it.
	 */
	public void setCateId(String id){
		cateId = id;
	}
	
	public boolean isFirstPage(){
		return this.firstPage;
	}

	public void onEvent(BaseEvent pBaseEvent) {

	}
	
	public void loadCateShowList(IMyActivity activity, String convergId,boolean isFirstPage, boolean manualRefresh) {
		JSONObject jo = new JSONObject();
		JSONArray jaValue = new JSONArray();
		if (getUI() == null) {
		
		} else {
			try {
				// fromSource is static and is null until something sets it; JSONObject.put with a
				// null value drops the key.
				jo.put("from", PicCatePresenter.fromSource);
				jo.put("convergeId",convergId);
				
				jo.put("type",6);//分类传type为6
				jo.put("withCard",1);//关注按钮
				jo.put("pageSize", 10);
				jo.put("activityId", -1);

				if (!isFirstPage) {//非首页，继续请求分类列表

					// All three bounds must hold before slicing, so a reset or overrun window is
					// skipped rather than cut.
					if (pageStart <= totalCount &&
							pageEnd <= totalCount &&
							pageStart <= pageEnd) {
											
						// 截取本页的秀单ids
						List<Integer> part = showIds.subList(pageStart,pageEnd);
						for (int i = 0; i < pageEnd - pageStart; i++) {
							jaValue.put("" + part.get(i));
						}
						jo.put("showIds", jaValue);
						// 更新起始位置、剩余大小和结束位置
						pageStart = pageEnd;
						// With 25 ids the pages are [0,10), [10,20) and [20,25); after that
						// remainingCount is -5 and pageEnd drops to 20, so the pageStart <=
						// pageEnd check stops any further pages.
						remainingCount -= 10;
						pageEnd += remainingCount <= 10 ? remainingCount : 10;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Later pages are requested only when at least one id was added.
			if(isFirstPage || jaValue.length() > 0)
			{
				dataSource.loadCommunityList(activity, jo,convergId, isFirstPage,manualRefresh);
			}
		}
	}

	@Override
	public void onEventMainThread(BaseEvent pBaseEvent) {

		if (!(pBaseEvent instanceof CommunityEvent)) {
		
		} else {
			Bundle bundle = pBaseEvent.getBundle();
			if (bundle == null) {
			
			} else {
				String type = pBaseEvent.getType();
				// Both ids must be non-empty and equal, so each presenter handles only the events
				// for its own category.
				String id = bundle.getString("cateId");
				
				if (TextUtils.isEmpty(this.cateId)
						|| TextUtils.isEmpty(id)) {
				
				} else {
					
					if(this.cateId.equals(id))
					{
				
						switch (type) {

						case "get_pic_jshowlist_success":// 成功
							Log.d("T-PMVInfoPresenter","GET_PIC_JSHOWLIST_SUCCESS:this.cateId:"+this.cateId + ",cateId:"+id);
							JShowList jShowList = bundle.getParcelable("jShowList");
							
							// Each success event overwrites firstPage, which decides whether the
							// paging state is rebuilt.
							firstPage = bundle.getBoolean("isFirstPage");
							
						
							if (firstPage)// 只有第一页的时候,才会对值进行重置
							{

								if (null != jShowList) {
									if (null != jShowList.result) {
										if (null != jShowList.result.allShowIds) {
									
											// Up to ten ids are dropped from the front, and
											// removal stalls if the head id is null; with 25 ids,
											// 15 are kept for later pages.
											int arrayNum = 10;

											// 移除最前边的10个
											for (int i = 0; i < arrayNum; i++) {
												if(jShowList.result.allShowIds.size() > 0)
												{
													if (null != jShowList.result.allShowIds
														.get(0))
												{
													jShowList.result.allShowIds
														.remove(0);
												}
												}
											}
									
											showIds = jShowList.result.allShowIds;

											totalCount = showIds.size();

											remainingCount = totalCount;
											// The first later page covers [0, min(totalCount,
											// 10)), so with 15 ids it is [0,10).
											pageEnd = totalCount < 10 ? totalCount
													: 10;
										}
									}
								}
							}

							// The view receives the list after any trimming, because showIds and
							// allShowIds are the same list object.
							getUI().showShowList(jShowList);
							break;
						
						case "get_pic_jshowliste_failed":
							Log.d("T-PMVInfoPresenter","GET_PIC_JSHOWLIST_FAILED");
							// The view goes back to loading only when firstPage is still true from
							// the initial state or from the last success event.
							if(this.firstPage)
							{
								getUI().setLoading(true);
							}
							break;
						default:
								break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onAttach(IBaseUI pView) {

	}

	@Override
	protected IBaseUI createNullObject() {
		return new NullShowListView();
	}

	@Override
	protected void onDetach(IBaseUI pView) {

	}

	@Override
	protected void onSuspend() {

	}

	public PicInfoPresenter() {
		// The data source must be created here because loadCateShowList uses it without a null
		// check.
		this.unregisterEventBusInStop(true);
		this.dataSource = new JShowCommunityInteractor();
	}

}
