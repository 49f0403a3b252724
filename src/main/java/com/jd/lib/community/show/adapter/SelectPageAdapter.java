/*
 * Lists products for selection under a text header and an optional footer. getItemCount adds one
 * header row to the product count, plus one when footerView is set; getItemViewType maps position
 * 0 to type 1, the last row to type 3 when a footer exists, and all else to type 2.
 * onCreateViewHolder builds a lazily created TextView header, a footer holder or an inflated
 * product row, and onBindViewHolder fills product rows from the list and sets the header text.
 * Taps on a row or its to-show icon reach OnItemSelectListener through ProductItemClickListener
 * and ProductToShowClickListener.
 */
package com.jd.lib.community.show.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.show.bean.SelectPage;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

/**
 * 选择页适配器
 */
public final class SelectPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setProducts; getItemCount then counts only the header and footer.
     */
    private List<SelectPage.ResultBean.ProductInfoBean> products;
    private View headerView;
    private View footerView;
    private String headerText;
    JDDisplayImageOptions imageOptions = JDDisplayImageOptions.createSimple();
    OnItemSelectListener itemSelectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // The header view is created once and reused for every header holder.
            if (headerView == null) {
                headerView = new TextView(parent.getContext());
            }
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == 3) {
            // The footer is wrapped in a ProductViewHolder whose constructor skips its child
            // lookups.
            holder = new ProductViewHolder(footerView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contribution_select_recycler_view_item, parent, false);
            holder = new ProductViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Once headerView exists, the adapter position is shifted down by one to index products,
        // so position 1 reads products.get(0).
        if (headerView != null) {
            position--;
        }
        if (holder instanceof ProductViewHolder) {
            final SelectPage.ResultBean.ProductInfoBean product = products.get(position);
            holder.itemView.setOnClickListener(new ProductItemClickListener(this, position, product));
            ((ProductViewHolder) holder).toShowIcon.setOnClickListener(new ProductToShowClickListener(this, position, product));

            JDImageUtils.displayImage(product.skuImg, ((ProductViewHolder) holder).image, imageOptions);
            ((ProductViewHolder) holder).title.setText(product.skuName);
            StringBuilder stringBuilder = new StringBuilder();
            // An empty size or colour is left out; size M and colour red give "尺码：M 颜色：red".
            if (!"".equals(product.size)) {
                stringBuilder.append("尺码：" + product.size + " ");
            }
            if (!"".equals(product.colour)) {
                stringBuilder.append("颜色：" + product.colour);
            }
            ((ProductViewHolder) holder).detail.setText(stringBuilder.toString());
        } else if (holder instanceof HeaderViewHolder) {
            // The header text is set only when the header is a TextView and setHeaderText gave a
            // non-null value.
            if (holder.itemView instanceof TextView && headerText != null) {
                ((TextView) holder.itemView).setText(headerText);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == getItemCount() - 1) {
            if (footerView != null) {
                return 3;
            } else {
                return 2;
            }
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        int result = 0;
        if (products != null) {
            result = products.size();
        }
        // The header row is always counted, even with no products.
        result += 1; // Header

        if (footerView != null) {
            result += 1;
        }

        return result;
    }

    public void setProducts(List<SelectPage.ResultBean.ProductInfoBean> products) {
        this.products = products;
        // Refreshes the whole list; setHeaderText and setItemSelectListener do not notify.
        notifyDataSetChanged();
    }

    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position, String skuId);
    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Padding, height and bottom margin use the dp_50 and dp_10 dimensions, and the header
            // is centred on a grey background.
            int dp50 = itemView.getResources().getDimensionPixelOffset(R.dimen.dp_50);
            itemView.setPadding(dp50, 0, dp50, 0);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp50);
            params.bottomMargin = itemView.getResources().getDimensionPixelOffset(com.weltetia.common.R.dimen.dp_10);
            if (itemView instanceof TextView) {
                ((TextView) headerView).setTextColor(itemView.getResources().getColor(R.color.color_686868));
                ((TextView) itemView).setGravity(Gravity.CENTER);
            }
            itemView.setLayoutParams(params);
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.color_f8f9fa));
        }
    }

    final class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView toShowIcon;
        ImageView image;
        TextView title;
        TextView detail;

        public ProductViewHolder(View itemView) {
            super(itemView);

            // Only real product rows look up their child views; header and footer holders leave
            // them null.
            if (itemView != headerView && itemView != footerView) {
                image = (ImageView) itemView.findViewById(R.id.community_select_image_view);
                title = (TextView) itemView.findViewById(R.id.community_select_title_view);
                detail = (TextView) itemView.findViewById(R.id.community_select_detail_view);
                toShowIcon = (ImageView) itemView.findViewById(R.id.community_select_to_show_view);
            }
        }
    }
}
