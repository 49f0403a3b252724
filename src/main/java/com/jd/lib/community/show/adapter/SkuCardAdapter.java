/*
 * RecyclerView adapter that reuses BaseFlowAdapter's feed rows and, in a product feed (converged
 * type 5), puts one product card in the top slot. getItemViewType gives position 0 of that feed
 * the type -10 and shifts every other position by topSize before asking the base class.
 * onCreateViewHolder builds a SkuViewHolder for any type other than the four base types.
 * onBindViewHolder fills that holder from the first entry of frame's relatedProductList and shifts
 * base rows back by topSize. Tapping the card is handled by SkuClickListener.
 */
package com.jd.lib.community.show.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.show.bean.JShowFrame;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

public final class SkuCardAdapter extends BaseFlowAdapter {

    public SkuCardAdapter(Context context, int convergedType, String sourceId) {
        super(sourceId);
        this.context = context;
        // convergedType must be set before the checks below, which pick topSize from it. Types
        // other than 3 and 5 leave topSize and footerPosition as the base class set them.
        this.convergedType = convergedType;

        // A label feed (type 3) adds no leading row. A product feed (type 5) reserves one slot at
        // the top (topSize 1), so base item 0 appears at position 1.
        if (this.convergedType == 3) {
            topSize = 0;
        } else if (this.convergedType == 5) {
            topSize = 1;
            footerPosition = 0;
        }

        inflater = LayoutInflater.from(context);
        // The same error_img drawable is shown for an empty URI, while loading, and on failure.
        imageOptions = new JDDisplayImageOptions();
        imageOptions.showImageForEmptyUri(R.drawable.error_img);
        imageOptions.showImageOnLoading(R.drawable.error_img);
        imageOptions.showImageOnFail(R.drawable.error_img);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Image, video, activity and footer rows come from the base adapter. Every other type,
        // including the top slot's -10, inflates sku_card_item.
        if (viewType == typeImage || viewType == typeVideo || viewType == typeActivity || viewType == typeFooter) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new SkuViewHolder(inflater.inflate(R.layout.sku_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SkuViewHolder) {
            SkuViewHolder skuHolder = (SkuViewHolder) holder;
            JShowFrame.ResultBean.FrameBean.RelatedProductList skuInfo = null;
            // With no frame result, the holder is left as it was from any earlier bind.
            if (frame != null && frame.result != null && frame.result.frame != null) {
                if (frame.result.frame.relatedProductList != null && frame.result.frame.relatedProductList.size() > 0
                        && frame.result.frame.relatedProductList.get(0) != null) {
                    skuInfo = frame.result.frame.relatedProductList.get(0);
                }
                // The card needs an image, a price and a name. If the first product is missing or
                // lacks any of them, the row is collapsed to height 0 and hidden rather than shown
                // empty.
                if (skuInfo == null || TextUtils.isEmpty(skuInfo.skuImg) || TextUtils.isEmpty(skuInfo.price) || TextUtils.isEmpty(skuInfo.skuName)) {
                    ViewGroup.LayoutParams layoutParams = skuHolder.rootView.getLayoutParams();
                    layoutParams.height = 0;
                    skuHolder.rootView.setLayoutParams(layoutParams);
                    skuHolder.rootView.setVisibility(View.GONE);
                } else {
                    skuHolder.rootView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams visibleParams = skuHolder.rootView.getLayoutParams();
                    // rootHeight puts back the layout height, because a recycled holder may have
                    // been collapsed to 0 by an earlier bind.
                    visibleParams.height = skuHolder.rootHeight;
                    skuHolder.rootView.setLayoutParams(visibleParams);
                    JDImageUtils.displayImage(skuInfo.skuImg, skuHolder.image);
                    skuHolder.name.setText(skuInfo.skuName);

                    // The price string is read as a float. A value of 0 or less, or one that is not
                    // a number, shows the no-quote text. A positive value is shown as the raw
                    // string, e.g. "12.50" becomes "¥12.50".
                    if (CommunityUtils.hasPrice(skuInfo.price)) {
                        skuHolder.price.setText("¥" + skuInfo.price);
                    } else {
                        skuHolder.price.setText("暂无报价");
                    }

                    // The listener is attached only when the card is shown, with the product read
                    // in this bind.
                    skuHolder.itemView.setOnClickListener(new SkuClickListener(this, skuInfo));
                }
            }
        } else {
            // Base positions exclude the top slot. In a product feed, position 3 binds base item
            // 2.
            super.onBindViewHolder(holder, position - topSize);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (position == 0 && convergedType == 5) {
            // The top slot gets its own type so that onCreateViewHolder routes it to the sku card
            // instead of a base row.
            type = -10;
            footerPosition = 0;
        } else {
            // For example, in a product feed, position 3 asks the base class for the type of item
            // 2. In a label feed, topSize is 0 and positions pass through unchanged.
            type = super.getItemViewType(position - topSize);
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public final class SkuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        SimpleDraweeView image;
        TextView name;
        TextView price;
        int rootHeight;

        public SkuViewHolder(View view) {
            super(view);
            rootView = (LinearLayout) view.findViewById(R.id.root_view);
            // The height is read from the inflated layout params before any bind can zero it, so
            // it holds the layout's own value.
            rootHeight = rootView.getLayoutParams().height;
            image = (SimpleDraweeView) view.findViewById(R.id.sku_img);
            name = (TextView) view.findViewById(R.id.tv_sku_info);
            price = (TextView) view.findViewById(R.id.tv_sku_price);
        }
    }
}
