/*
 * Binds a list of JShowPopWindowBean entries into pop-up list rows, each showing an icon, a title
 * and either a numeric badge or a red dot. getView reuses a recycled row when it carries a
 * PopItemViewHolder tag, otherwise inflates jd_popupwindow_list_item and caches its four views in
 * a new holder. The badge text, left margin and background depend on the bean's count and type.
 */
package com.jd.lib.community.show.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.community.show.bean.JShowPopWindowBean;
import com.weltetia.common.R;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * j秀+号popupWindow适配器, 加号popupWindow列表adapter
 */
public final class JShowPopAdapter extends BaseAdapter {
    /**
     * Backing list, held as given; getCount, getItem and getView read it directly, so it must not
     * be null.
     */
    private List<JShowPopWindowBean> items;

    public JShowPopAdapter(List<JShowPopWindowBean> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopItemViewHolder holder = null;
        // A recycled view with no tag is treated like no view and replaced by a fresh inflate.
        if (convertView == null || convertView.getTag() == null) {
            convertView = ImageUtil.inflate(R.layout.jd_popupwindow_list_item, null);
            holder = new PopItemViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.title = (TextView) convertView.findViewById(R.id.tv);
            holder.redDot = (ImageView) convertView.findViewById(R.id.red);
            holder.countView = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (PopItemViewHolder) convertView.getTag();
        }
        JShowPopWindowBean bean = items.get(position);
        JDImageUtils.displayImage(bean.imageUrl, holder.icon);
        holder.title.setText(bean.info);
        // A positive count shows the number badge and hides the dot, whatever isShowRedPoint says;
        // for types other than 0 and 4 only these visibility changes apply.
        if (bean.count > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.redDot.setVisibility(View.GONE);
            // Type 0 caps the shown number at 9: count 5 shows "5" at a 19dp margin on
            // message_door_red_bg1, count 12 shows "9+" at 17dp on message_door_red_bg2.
            if (bean.type == 0) {
                holder.redDot.setVisibility(View.GONE);
                holder.countView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
                if (bean.count <= 9) {
                    layoutParams.leftMargin = DPIUtil.dip2px(19);
                    holder.countView.setText("" + bean.count);
                    holder.countView.setBackgroundResource(R.drawable.message_door_red_bg1);// 小于10
                } else {
                    layoutParams.leftMargin = DPIUtil.dip2px(17);
                    holder.countView.setText("9+");
                    holder.countView.setBackgroundResource(R.drawable.message_door_red_bg2);
                }
                // The edited params are set back on the view so the new margin is applied.
                holder.countView.setLayoutParams(layoutParams);
            } else if (bean.type == 4) {
                holder.redDot.setVisibility(View.GONE);
                holder.countView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.countView.getLayoutParams();
                if (bean.count > 99) {
                    layoutParams.leftMargin = DPIUtil.dip2px(16);
                    holder.countView.setText("99+");
                    holder.countView.setBackgroundResource(R.drawable.message_door_red_bg2);// 大于99，数字99+
                } else if (bean.count > 9) {
                    layoutParams.leftMargin = DPIUtil.dip2px(17);
                    holder.countView.setText("" + bean.count);
                    holder.countView.setBackgroundResource(R.drawable.message_door_red_bg2);
                } else {
                    layoutParams.leftMargin = DPIUtil.dip2px(19);
                    holder.countView.setText("" + bean.count);
                    holder.countView.setBackgroundResource(R.drawable.message_door_red_bg1);// 小于10
                }
                holder.countView.setLayoutParams(layoutParams);
            }
        } else {
            // Zero or negative count: the number badge is hidden and the red dot follows
            // isShowRedPoint alone.
            holder.countView.setVisibility(View.GONE);
            if (bean.isShowRedPoint) {
                holder.redDot.setVisibility(View.VISIBLE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static final class PopItemViewHolder {
        /** 图标 */
        ImageView icon;
        /** 标题 */
        TextView title;
        /** 小红点 */
        ImageView redDot;
        /** 数字 */
        TextView countView;
    }
}
