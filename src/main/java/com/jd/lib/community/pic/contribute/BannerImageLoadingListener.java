/*
 * Reveals the banner once its bitmap arrives. The view holder hides the banner layout before
 * starting the load, and only a completed load puts the bitmap into the image and makes the layout
 * visible.
 */
package com.jd.lib.community.pic.contribute;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class BannerImageLoadingListener implements JDImageLoadingListener {
  final ContributeDetailViewHolder2 host;

  BannerImageLoadingListener(ContributeDetailViewHolder2 host) {
    this.host = host;
  }

  /**
   * Start, failure and cancel leave the banner hidden.
   */
  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    host.bannerImage.setImageBitmap(loadedImage);
    host.bannerLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
