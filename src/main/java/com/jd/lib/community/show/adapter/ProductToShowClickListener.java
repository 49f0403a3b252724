/*
 * Reports a tap on a product's to-show icon to the select page adapter's item listener, with the
 * same position and skuId arguments as a row tap.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;

import com.jd.lib.community.show.bean.SelectPage;

final class ProductToShowClickListener implements View.OnClickListener {
    final SelectPageAdapter owner;
    final int position;
    final SelectPage.ResultBean.ProductInfoBean product;

    ProductToShowClickListener(SelectPageAdapter owner, int position, SelectPage.ResultBean.ProductInfoBean product) {
        this.owner = owner;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when no listener is set.
        if (owner.itemSelectListener != null) {
            owner.itemSelectListener.onItemSelected(position, product.skuId);
        }
    }
}
