/*
 * Reports the outcome of opening the product detail page through the router: success sends an
 * entry report and failure sends an error report, both using the view holder's context.
 */
package com.jd.lib.community.pic.contribute;

import com.weltetia.common.unification.router.CallBackListener;
import com.weltetia.common.unification.router.JDRouterMtaUtil;

final class RouterCallBackListener implements CallBackListener {
  final ContributeDetailViewHolder2 host;

  RouterCallBackListener(ContributeDetailViewHolder2 host) {
    this.host = host;
  }

  @Override
  public void onComplete() {
    JDRouterMtaUtil.routerEnterMta(host.context, "pageId", "JDProductDetailModule");
  }

  @Override
  public void onError(int errorCode) {
    JDRouterMtaUtil.routerErrorMta(host.context, "pageId", "JDProductDetailModule");
  }
}
