/*
 * Opens the sku view screen for the product stored on the view holder after logging both ids. It
 * passes the item position as the activity id, the product's sku id as the converge id, and a
 * fixed converged type of 5.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.lib.community.base.util.GlobalLog;
import com.jd.lib.community.show.view.activity.MainViewSkuActivity;

final class MoreProductClickListener implements View.OnClickListener {
  final ContributeDetailViewHolder2 host;

  final int position;

  MoreProductClickListener(ContributeDetailViewHolder2 host, int position) {
    this.host = host;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Context context = host.context;
    int activityId = Integer.valueOf(position);
    // host.product is read when tapped, so it reflects the holder's latest bind.
    String convergeId = String.valueOf(host.product.skuId);

    GlobalLog.logError("---jumpToSkuActivity---activityId=" + activityId + "convergeId=" + convergeId);
    Intent intent = new Intent(context, MainViewSkuActivity.class);
    intent.putExtra("activityId", String.valueOf(activityId));
    intent.putExtra("convergeId", convergeId);
    intent.putExtra("convergedType", 5);
    context.startActivity(intent);
  }
}
