/*
 * Supplies one row per LabelItem for the tag list on the picture detail screen. getView inflates
 * pic_tagview only when no recycled view is given, and keeps the found child views in a
 * LabelViewHolder stored as the view's tag. For each row it sets the text from tagName and a text
 * color from isSelected. The background cycles through three gradient drawables by position.
 */
package com.jd.lib.community.pic.label;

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

/**
 * 图片详情界面的标签适配器
 */
public final class LabelAdapter extends BaseAdapter {

    private Context context;
    private List<LabelItem> labels;
    private int selectedIndex = -1;

    public LabelAdapter(Context context, List<LabelItem> labels) {
        super();
        this.context = context;
        this.labels = labels;
        this.selectedIndex = 0;
    }

    @Override
    public int getCount() {
        // The labels list passed to the constructor must be non-null, since the count, the items
        // and the views all read it directly.
        return labels.size();
    }

    public LabelItem getLabel(int position) {
        return labels.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLabel(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelViewHolder holder;
        LabelItem item = getLabel(position);
        // A recycled convertView already carries its holder, so findViewById runs only once for
        // each inflated row.
        if (convertView == null) {
            holder = new LabelViewHolder();
            // Inflating with a null parent means the layout params from the root of the XML are
            // not applied to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.pic_tagview, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.tag_btn_layout);
            holder.label = (TextView) convertView.findViewById(R.id.tag_btn);
            convertView.setTag(holder);

        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        if (holder.label != null) {
            holder.label.setText(item.tagName);
        }

        if (holder.label != null) {
            // Unselected labels get color_ffbcc9da and selected ones get white. The color is set
            // on every bind so that recycled rows do not keep a stale color.
            if (!item.isSelected) {
                holder.label.setTextColor(context.getResources().getColor(R.color.color_ffbcc9da));
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Positions 0, 3, 6… use gradient 1, positions 1, 4… use gradient 2, and positions 2,
            // 5… use gradient 3. For example, position 7 gives 7 % 3 = 1, so it uses gradient 2.
            if (position % 3 == 0) {
                holder.label.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.tag_bg_gradient_1));
            } else if (position % 3 == 1) {
                holder.label.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.tag_bg_gradient_2));
            } else if (position % 3 == 2) {
                holder.label.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.tag_bg_gradient_3));
            } else {
                holder.label.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.tag_bg_gradient_1));
            }
        }
        return convertView;
    }

    static final class LabelViewHolder {
        RelativeLayout container;
        TextView label;
    }

}
