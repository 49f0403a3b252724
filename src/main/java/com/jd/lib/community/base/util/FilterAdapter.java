/*
 * Binds a list of FilterInfo entries to RecyclerView rows, each showing a name, a preview bitmap
 * and a border that marks the selected entry. The adapter keeps the caller's list object rather
 * than a copy, so changes made through getFilterList or by the caller appear only after a notify
 * call. When a click listener is set, each bound image view carries its FilterInfo as its tag, and
 * FilterClickListener reads that tag to move the selection.
 */
package com.jd.lib.community.base.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.weltetia.common.unification.filter.FilterInfo;

import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FilterInfo> filterList;
    private View.OnClickListener clickListener;

    public FilterAdapter(Context context, List<FilterInfo> imageFilterList) {
        this.context = context;
        this.filterList = imageFilterList;
    }

    /**
     * Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.image_filter_item, parent, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilterViewHolder) {
            FilterInfo imageFilter = this.filterList.get(position);
            ((FilterViewHolder) holder).nameText.setText(imageFilter.name);
            // A null bitmap clears the image, so a recycled holder never shows a picture that
            // belongs to another filter.
            if (imageFilter.bitmap != null) {
                ((FilterViewHolder) holder).imageView.setImageBitmap(imageFilter.bitmap);
            } else {
                ((FilterViewHolder) holder).imageView.setImageDrawable(null);
            }
            // Both branches set the border visibility and the name colour, so a recycled row never
            // keeps another row's selected look.
            if (imageFilter.isSelect) {
                ((FilterViewHolder) holder).borderView.setVisibility(View.VISIBLE);
                ((FilterViewHolder) holder).nameText.setTextColor(this.context.getResources().getColor(R.color.color_fe4187));
            } else {
                ((FilterViewHolder) holder).borderView.setVisibility(View.GONE);
                ((FilterViewHolder) holder).nameText.setTextColor(0xFFFFFFFF);
            }
            // The tag and listener are attached only when a listener exists. A listener set after
            // a row was bound reaches that row only when it is bound again.
            if (this.clickListener != null) {
                ((FilterViewHolder) holder).imageView.setTag(imageFilter);
                ((FilterViewHolder) holder).imageView.setOnClickListener(this.clickListener);
            }
        }
    }

    public final List<FilterInfo> getFilterList() {
        return this.filterList;
    }

    @Override
    public final int getItemCount() {
        return this.filterList.size();
    }

    public final void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Looks up the three child views once, when the row is created, so binding only has to set
     * their content.
     */
    private final class FilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView imageView;
        ImageView borderView;
        public FilterViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.image_filter_item_bottom_text);
            this.imageView = (ImageView) itemView.findViewById(R.id.image_filter_item_image);
            this.borderView = (ImageView) itemView.findViewById(R.id.image_filter_item_border);
        }
    }
}
