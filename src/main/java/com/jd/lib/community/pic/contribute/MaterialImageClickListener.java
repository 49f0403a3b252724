/*
 * Opens CommunityImageActivity when a media item is tapped, passing the tapped URL, its position
 * and the image URLs of every material in the bound floor.
 */
package com.jd.lib.community.pic.contribute;

import android.content.Intent;

import com.jd.lib.community.pic.label.MaterialAdapter;
import com.jd.lib.community.show.view.activity.CommunityImageActivity;

import java.util.ArrayList;

final class MaterialImageClickListener implements MaterialAdapter.MaterialClickListener {
    final ContributeDetailViewHolder owner;

    MaterialImageClickListener(ContributeDetailViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(String url, int position) {
        //查看大图
        ArrayList<String> list = new ArrayList<>();
        // Depends on bindFloor having set floorInfo with a non-null materialInfo list; URLs are
        // collected in material order.
        for (int i = 0; i < owner.floorInfo.materialInfo.size(); i++) {
            list.add(owner.floorInfo.materialInfo.get(i).imgUrl);
        }
        Intent intent = new Intent();
        intent.setClass(owner.itemView.getContext(), CommunityImageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("image_show_list_url", list);
        owner.itemView.getContext().startActivity(intent);
    }
}
