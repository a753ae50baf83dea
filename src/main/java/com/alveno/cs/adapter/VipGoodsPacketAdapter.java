/*
 * Shows VIP goods in packets, each row holding a category title above a nested grid of that
 * packet's goods. Consecutive packets from the same first-level category share one title, because
 * a row hides its title when the previous packet ends with the same category ID.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alveno.cs.R;
import com.alveno.cs.customview.WithScrollGridView;
import com.alveno.cs.entity.VipGoodPacket;
import com.alveno.cs.entity.VipGoods;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.HashMap;
import java.util.List;

public final class VipGoodsPacketAdapter extends BaseItemAdapter<VipGoodPacket> {
    private HashMap<Integer, List<VipGoods>> goodsByCategory;
    public VipGoodsPacketAdapter(Context context, List<VipGoodPacket> datas,
            int layoutId, HashMap<Integer, List<VipGoods>> goodsByCategory) {
        super(context, datas, layoutId);
        this.goodsByCategory = goodsByCategory;
    }

    @Override
    public final void convert(ViewHolder holder, VipGoodPacket item) {

    }

    @Override
    public final void convert(ViewHolder holder, VipGoodPacket item, int position) {
        WithScrollGridView vipgoodsView = (WithScrollGridView) holder.getView(R.id.wsgv_vip_goods);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.title);
        // The title comes from the packet's first goods item, so every packet must contain at
        // least one item.
        holder.setText(R.id.tv_vip_group, item.getGoods().get(0).getFirstCategoryName());
        VipGoodPacket goodPacket = datas.get(position);
        // hide the category title when the previous packet belongs to the same category
        if(position>0){
            VipGoodPacket temp = datas.get(position-1);
            // Both sides compare their last goods item's category ID. If packets 0 and 1 both end
            // in category 7, only row 0 shows the title, while row 2 with category 9 shows its
            // own.
            int current = goodPacket.getGoods().get(goodPacket.getGoods().size()-1).getFirstCategoryId();
            int temp_id = temp.getGoods().get(temp.getGoods().size()-1).getFirstCategoryId();
            if(temp_id == current){

                linearLayout.setVisibility(View.GONE);
            }else{
                linearLayout.setVisibility(View.VISIBLE);
            }
        }else{
            linearLayout.setVisibility(View.VISIBLE);
        }
        // A new grid adapter and click listener are created on every bind, so a recycled row
        // always shows this packet's goods.
        VipGoodsAdapter vipGoodsAdapter = new VipGoodsAdapter(context, item.getGoods(), R.layout.item_gv_vip_good);
        vipgoodsView.setAdapter(vipGoodsAdapter);
        vipgoodsView.setOnItemClickListener(new VipGoodsItemClickListener(this));
    }
}
