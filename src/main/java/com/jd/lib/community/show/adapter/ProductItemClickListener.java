/*
 * Reports a tap on a product row to the select page adapter's item listener with the row's product
 * position and skuId.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.SelectPage;

final class ProductItemClickListener implements View.OnClickListener {
    final SelectPageAdapter owner;
    /**
     * Product index captured at bind time, after the header shift.
     */
    final int position;
    final SelectPage.ResultBean.ProductInfoBean product;

    ProductItemClickListener(SelectPageAdapter owner, int position, SelectPage.ResultBean.ProductInfoBean product) {
        this.owner = owner;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemSelectListener != null) {
            owner.itemSelectListener.onItemSelected(position, product.skuId);
        }
    }
}
