/*
 * Binds one item's floors into a view holder by looking up floors by numeric key in the item's
 * floor list. bindBanner sizes the banner to the screen width and keeps it hidden until the image
 * listener shows it. bindShopFloor shows either a shop block or a product block and stores the
 * floor's first product in product. Click listeners are created anew on each bind and read state
 * back from this holder.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.community.R;
import com.jd.lib.community.base.common.CommunityUtils;
import com.jd.lib.community.base.util.DeviceUtils;
import com.jd.lib.community.pic.bean.FloorInfo;
import com.jd.lib.community.pic.bean.ProductInfo;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public final class ContributeDetailViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Package-private, like product and context, so the listener classes in this package can reach
     * them; the image loading listener fills bannerImage and shows bannerLayout.
     */
    RelativeLayout bannerLayout;
    ImageView bannerImage;

    private RelativeLayout shopLayout;
    private RelativeLayout shopDetailLayout;
    private TextView shopName;
    private SimpleDraweeView shopImage;
    private TextView goodsName;
    private TextView goodsPrice;
    private TextView goodsPriceUnit;

    private LinearLayout productRootLayout;
    private LinearLayout commodityLayout;
    private SimpleDraweeView productImage;
    private TextView productName;
    private TextView productPrice;
    private TextView productPriceUnit;

    private RelativeLayout moreProductLayout;
    private TextView moreProductText;
    private LinearLayout moreLayout;

    /**
     * 楼层商品列表中的第一个商品
     */
    ProductInfo product;

    /**
     * Used here to read string resources and by the listeners to start screens and build reports.
     */
    Context context;

    public ContributeDetailViewHolder2(Context context, View itemView) {
        super(itemView);

        this.context = context;

        bannerLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_detail_banner_layout);
        bannerImage = (ImageView) itemView.findViewById(R.id.contribute_detail_banner);

        shopLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_detail_shop_layout);
        shopDetailLayout = (RelativeLayout) itemView.findViewById(R.id.detail_shop_layout);
        shopName = (TextView) itemView.findViewById(R.id.detail_shop_name);
        shopImage = (SimpleDraweeView) itemView.findViewById(R.id.detail_shop_img);
        goodsName = (TextView) itemView.findViewById(R.id.detail_goods_name);
        goodsPrice = (TextView) itemView.findViewById(R.id.detail_goods_price);
        goodsPriceUnit = (TextView) itemView.findViewById(R.id.detail_goods_price_unit);

        productRootLayout = (LinearLayout) itemView.findViewById(R.id.contribute_detail_shop_product_root);
        commodityLayout = (LinearLayout) itemView.findViewById(R.id.commodity_layout);
        productImage = (SimpleDraweeView) itemView.findViewById(R.id.contribute_detail_shop_product_icon);
        productName = (TextView) itemView.findViewById(R.id.contribute_detail_shop_product_name);
        productPrice = (TextView) itemView.findViewById(R.id.contribute_detail_shop_product_price);
        productPriceUnit = (TextView) itemView.findViewById(R.id.contribute_detail_shop_product_price_unit);
        moreProductLayout = (RelativeLayout) itemView.findViewById(R.id.contribute_detail_shop_more_product_linear);
        moreProductText = (TextView) itemView.findViewById(R.id.contribute_detail_shop_more_product);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.contribute_detail_more);
    }

    /**
     * Binds the banner from the floor found under key 4 in floors, and index goes to the click
     * listener for reporting. Without that floor, or without banner info in it, the banner layout
     * stays hidden.
     */
    public void bindBanner(List<FloorInfo> floors, final int index) {
        final FloorInfo floor = CommunityUtils.findFloorInfo(floors, 4);
        if (floor != null) {
            if (floor.getBannerInfo() != null) {
                // 按图片宽高比例把banner铺满屏幕宽度
                int bannerWidth = floor.bannerInfo.bannerImgUrl_width;
                int bannerHeight = floor.bannerInfo.bannerImgUrl_height;
                // Resizing is skipped unless both dimensions are positive, which also keeps the
                // division below from dividing by zero.
                if (bannerWidth > 0 && bannerHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.width = DeviceUtils.getScreenWidth(bannerImage.getContext());
                        // The height keeps the image's aspect ratio: a 750 by 300 image on a
                        // 1080-pixel-wide screen gives 300 * 1080 / 750 = 432. Multiplying before
                        // dividing leaves integer truncation to the last step.
                        layoutParams.height = bannerHeight * layoutParams.width / bannerWidth;
                        bannerImage.setLayoutParams(layoutParams);
                    }
                }
                // Hidden until the loader reports completion, so a failed or cancelled load leaves
                // no empty banner space.
                bannerLayout.setVisibility(View.GONE);
                JDImageUtils.loadImage(floor.bannerInfo.bannerImgUrl, new BannerImageLoadingListener(this));
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
            // Attached even when banner info is absent, because the listener checks banner info
            // again at click time.
            bannerImage.setOnClickListener(new BannerClickListener(this, floor, index));
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the floor under key 5 as either a shop block or a single product block. The floor
     * under key 6 only decides whether the more block appears. With no key-5 floor, both blocks
     * are hidden and no listeners are replaced.
     */
    public void bindShopFloor(List<FloorInfo> floors, final int index, boolean isNormalContribute) {
        final FloorInfo floor = CommunityUtils.findFloorInfo(floors, 5);
        final FloorInfo floorGoods = CommunityUtils.findFloorInfo(floors, 6);

        if (floor != null) {
            // 店铺样式
            if (!TextUtils.isEmpty(floor.getShopName()) && floor.getShopId() > 0) {
                // Shop style needs a non-empty shop name and a positive shop id. For example, a
                // shop id of 0 falls through to the product style below.
                shopLayout.setVisibility(View.VISIBLE);
                productRootLayout.setVisibility(View.GONE);

                //设置店铺名和店铺默认的推荐商品
                shopName.setText(floor.getShopName());

                // Only the first product is shown. It is also stored in product, which the shop
                // layout and product root listeners read when tapped.
                List<ProductInfo> productInfoList = floor.getProductInfoList();
                if (productInfoList != null && productInfoList.size() > 0) {
                    product = productInfoList.get(0);
                    // A product with no image or no name hides the whole shop block rather than
                    // showing part of it.
                    if (product != null && !TextUtils.isEmpty(product.skuImg) && !TextUtils.isEmpty(product.skuName)) {
                        JDImageUtils.displayImage(product.skuImg, shopImage);
                        goodsName.setText(product.skuName);
                        // hasPrice decides whether the price string counts as a real price. If it
                        // does not, the unit is hidden and a no-price text from resources replaces
                        // the value.
                        if (!TextUtils.isEmpty(product.price) && CommunityUtils.hasPrice(product.price)) {
                            goodsPriceUnit.setVisibility(View.VISIBLE);
                            goodsPrice.setText(product.price);
                        } else {
                            goodsPriceUnit.setVisibility(View.GONE);
                            goodsPrice.setText(context.getResources().getText(R.string.activity_comment_detail_no_price));
                        }
                    } else {
                        // 没有数据不显示
                        shopLayout.setVisibility(View.GONE);
                    }

                } else {
                    // 没有数据不显示
                    shopLayout.setVisibility(View.GONE);
                }
            } else {
                // 非店铺样式时显示商品
                shopLayout.setVisibility(View.GONE);
                productRootLayout.setVisibility(View.VISIBLE);

                List<ProductInfo> productInfoList = floor.getProductInfoList();
                if (productInfoList != null && productInfoList.size() > 0) {
                    // Uses the same checks as the shop branch, but the first product fills the
                    // product row views, and failing checks hide productRootLayout.
                    product = productInfoList.get(0);
                    if (product != null && !TextUtils.isEmpty(product.skuImg) && !TextUtils.isEmpty(product.skuName)) {
                        JDImageUtils.displayImage(product.skuImg, productImage);
                        productName.setText(product.skuName);
                        if (!TextUtils.isEmpty(product.price) && CommunityUtils.hasPrice(product.price)) {
                            productPriceUnit.setVisibility(View.VISIBLE);
                            productPrice.setText(product.price);
                        } else {
                            productPriceUnit.setVisibility(View.GONE);
                            productPrice.setText(context.getResources().getText(R.string.activity_comment_detail_no_price));
                        }
                    } else {
                        // 没有数据不显示
                        productRootLayout.setVisibility(View.GONE);
                    }
                } else {
                    // 没有数据不显示
                    productRootLayout.setVisibility(View.GONE);
                }
            }

            // The more block needs both a key-6 floor and a normal contribution; if either is
            // missing, it is hidden.
            if (floorGoods != null && isNormalContribute) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listeners, so taps report the index of the latest
            // bind.
            shopDetailLayout.setOnClickListener(new ShopClickListener(this, floor, index));
            shopLayout.setOnClickListener(new ShopLayoutClickListener(this, index));
            productRootLayout.setOnClickListener(new ProductRootClickListener(this, index));
            moreProductLayout.setOnClickListener(new MoreProductClickListener(this, index));
        } else {
            shopLayout.setVisibility(View.GONE);
            productRootLayout.setVisibility(View.GONE);
        }
    }
}
