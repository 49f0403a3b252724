/*
 * Turns a list of LabelItem objects into tag views for an adapter-driven view such as
 * TagCloudLayout. getView inflates one of two layouts according to viewType, caches the found
 * child views in a ViewHolder stored as the view's tag, then sets the tag name and a background
 * chosen from the item's selection, its position and its type. setItems swaps the list and
 * notifies observers, which triggers a rebuild in an observing layout.
 */
package com.jd.lib.community.show.view.widget.tagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.community.R;
import com.jd.lib.community.pic.bean.LabelItem;

import java.util.List;

public final class TagLabelAdapter extends BaseAdapter {

    /**
     * view的类型
     */
    private int viewType = -1;

    /**
     * 列表数据
     */
    private List<LabelItem> items;

    private Context context;

    public TagLabelAdapter(Context context, List<LabelItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getLabelItem(position);
    }

    private LabelItem getLabelItem(int position) {
        return items.get(position);
    }

    public final void setItems(List<LabelItem> items) {
        this.items = items;
        // Notifying observers is what makes an attached layout rebuild its tags; replacing the
        // list alone would not.
        this.notifyDataSetChanged();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LabelItem item = getLabelItem(position);
        ViewHolder holder;
        // A new view is inflated only when no view is offered for reuse; otherwise the holder
        // saved in its tag gives the child views without another lookup.
        if (view == null) {
            holder = new ViewHolder();

            if (viewType == 0){//投稿面板类型
                view = LayoutInflater.from(context).inflate(R.layout.contribute_detail_tag_view_item, null);
                holder.contributeText = (TextView) view.findViewById(R.id.contribute_detail_tag_view_item_text);
                view.setTag(holder);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.tagview, null);
                holder.buttonLayout = (RelativeLayout) view.findViewById(R.id.tag_btn_layout);
                holder.tagButton = (TextView) view.findViewById(R.id.tag_btn);
                view.setTag(holder);
            }

        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (viewType == 0){
            // Holder fields belonging to the other layout stay null, so the name is set only on
            // the text view that exists.
            if (holder.contributeText != null) {
                holder.contributeText.setText(item.getTagName());
            }
        }else {
            if (holder.tagButton != null) {
                holder.tagButton.setText(item.getTagName());
            }
        }


        //设置选中标签的样式
        if (item.isSelected()) {
            if (viewType == 0){
                if (holder.contributeText != null){
                    //投稿面板
                    switch (position % 3) {
                        case 0:
                            holder.contributeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_1));
                            break;
                        case 1:
                            holder.contributeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_2));
                            break;
                        case 2:
                            holder.contributeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_3));
                            break;
                        default:
                            holder.contributeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_1));
                            break;
                    }
                }
            }else {
                if (holder.tagButton != null) {

                    if (!item.isSelected()) {
                        holder.tagButton.setTextColor(context.getResources().getColor(R.color.color_ffbcc9da));
                    } else {
                        // Selected tags in the default layout get white text.
                        holder.tagButton.setTextColor(context.getResources().getColor(R.color.white));
                    }

                    // The first two tags get fixed backgrounds regardless of type; from position 2
                    // on, type 2 picks tag_view_3, type 1 tag_view_1, and any other type
                    // tag_view_2; for example position 3 with type 1 gets tag_view_1.
                    if (position == 0) {
                        holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_1));
                    } else if (position == 1) {
                        holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_2));
                    } else if (item.type == 2) {
                        holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_3));
                    } else if (item.type == 1) {
                        holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_1));
                    } else {
                        holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_2));
                    }
                }
            }

        } else {
            //设置默认标签的样式
            if (viewType == 0){
                // Unselected tags get the shared default background, whatever their position or
                // type.
                holder.contributeText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_default));
            }else {
                holder.tagButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tag_view_default));
            }
        }

        return view;
    }


    /**
     * Holds the child views found once per inflated view, so rebinding a reused view skips
     * findViewById.
     */
    static final class ViewHolder {
        TextView contributeText;
        TextView tagButton;
        RelativeLayout buttonLayout;

    }
}
