/*
 * Lays goods out two per list row: row r shows item 2r in the first cell and item 2r+1 in the
 * second, each with title, image, sales, stock, prices and a badge. getCount turns the item count
 * into a row count and records in rowCount and hasOddItem whether the last row is half full. The
 * three-argument convert reads those fields to decide whether to fill the second cell. Taps on
 * each cell and on its add-to-cart icon go through four listener classes to the single
 * OnItemClickListener stored here.
 */
package com.alveno.cs.homefragment.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.MyApplication;
import com.alveno.cs.R;
import com.alveno.cs.util.CommonUtils;
import com.alveno.cs.homefragment.bean.SupplierHomeGoodsitemBean;

import java.util.List;

public final class SupplierGoodsAdapter extends BaseItemAdapter<SupplierHomeGoodsitemBean> {
    /**
     * Number of rows, rewritten by each getCount call and compared against the row position in
     * convert.
     */
    int rowCount;
    /**
     * Package-visible so the four click classes can read it when a tap happens.
     */
    OnItemClickListener listener;

    /**
     * Starts true and is updated only when getCount sees a non-null list; a null list leaves it
     * unchanged.
     */
    boolean hasOddItem = true;

    public SupplierGoodsAdapter(Context context, List<SupplierHomeGoodsitemBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public final int getCount() {
        if (datas == null)
            rowCount = 0;
        else {
            int size = datas.size();
            // Rows are the item count halved and rounded up: 5 items give hasOddItem true and 3
            // rows, while 4 items give false and 2 rows.
            hasOddItem = size % 2 == 1;
            if (size % 2 == 1)
                rowCount = size / 2 + 1;
            else
                rowCount = size / 2;
        }
        return rowCount;
    }

    public interface OnItemClickListener {
        void onItemClick(SupplierHomeGoodsitemBean item, View v);
    }

    public final void setOnSingleItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty because binding needs the row position; BaseItemAdapter still calls it first,
     * passing getItem of the row number.
     */
    @Override
    public final void convert(ViewHolder helper, SupplierHomeGoodsitemBean item) {
       
    }

    @Override
    public final void convert(ViewHolder helper, SupplierHomeGoodsitemBean item,int position){
    	helper.getView(R.id.ll_1);
        LinearLayout llRow2 = (LinearLayout) helper.getView(R.id.ll_2);
        FrameLayout beforeLayout = (FrameLayout) helper.getView(R.id.fl_1);
        FrameLayout lastLayout = (FrameLayout) helper.getView(R.id.fl_2);
        ImageView beforeAddCartIv = (ImageView) helper.getView(R.id.im_before_add_to_car);
        ImageView lastAddCartIv = (ImageView) helper.getView(R.id.im_last_add_to_car);

        // A row's items sit at twice the row number and the next index, so row 2 shows items 4 and
        // 5.
        int index = position * 2;
        int nextIndex = index+1;

        SupplierHomeGoodsitemBean beforeItem = getItem(index);
        SupplierHomeGoodsitemBean lastItem = null;

        if (hasOddItem) {//有奇数组
            // On the last row of an odd-sized list the second cell has no item. Its layout goes
            // INVISIBLE, which keeps its space, and its click listeners are cleared so a recycled
            // row cannot report a stale index. lastItem stays null, so that cell's texts are not
            // rewritten; with 5 items, row 2 shows item 4 alone.
            if (position == rowCount - 1) {
            	llRow2.setVisibility(View.INVISIBLE);
                lastLayout.setOnClickListener(null);
                lastAddCartIv.setOnClickListener(null);
            } else {
            	lastItem = getItem(nextIndex);
            	llRow2.setVisibility(View.VISIBLE);
            	lastLayout.setOnClickListener(new LastItemClickListener(this, nextIndex));
            	lastAddCartIv.setOnClickListener(new LastAddToCartListener(this, nextIndex));
            }
        } else {
            //偶数组
        	lastItem = getItem(nextIndex);
        	llRow2.setVisibility(View.VISIBLE);
        	lastLayout.setOnClickListener(new LastItemClickListener(this, nextIndex));
        	lastAddCartIv.setOnClickListener(new LastAddToCartListener(this, nextIndex));
        }

        // The first cell's listeners capture the bean itself, while the second cell's listeners
        // capture only nextIndex and look the bean up when tapped.
        beforeLayout.setOnClickListener(new BeforeItemClickListener(this, beforeItem));
        beforeAddCartIv.setOnClickListener(new BeforeAddToCartListener(this, beforeItem));

        helper.setText(R.id.tv_beforeTitle, Html.fromHtml(beforeItem.Headline));
        helper.setImageByUrl(R.id.im_beforeicon, beforeItem.Image);
        helper.setText(R.id.tv_beforesupplier_goods_item_sales, "销量：" + beforeItem.Sales);
        // A Count of zero or less shows the sold-out text instead of the stock figure.
        if (beforeItem.Count > 0) {
            helper.setText(R.id.tv_beforesupplier_goods_item_count, "库存：" + beforeItem.Count);
        } else {
            helper.setText(R.id.tv_beforesupplier_goods_item_count, "已售罄");
        }

        // Visitors see no prices: both price texts are cleared and given the masaike_price
        // background.
        if (MyApplication.getInstance().isVisitor()) {
            // 马萨克做特殊处理
            helper.setText(R.id.tv_before_zhuanXiangPrice, "");
            helper.setText(R.id.tv_befor_yuanPrice, "");
            helper.setBackgroundResource(R.id.tv_before_zhuanXiangPrice, R.drawable.masaike_price);
            helper.setBackgroundResource(R.id.tv_befor_yuanPrice, R.drawable.masaike_price);
        } else {
        	String sellPrice = beforeItem.GoodPrice;
            String primePrice = beforeItem.OriginalPrice;
            // 如果sellPrice为0，则用primePrice代替
            if(sellPrice == null || (!sellPrice.endsWith("起") && Double.parseDouble(sellPrice) == 0)){
                sellPrice = primePrice;
            }
            // Under PriceType 2, each price not already ending in 起 goes through
            // CommonUtils.formatPrice and gets 起 appended, while prices already ending in it are
            // shown as they are. Any other PriceType formats both prices without a suffix.
            if(beforeItem.PriceType == 2){
                if(!sellPrice.endsWith("起")){
                	sellPrice = CommonUtils.formatPrice(sellPrice) + "起";
                }
                if(!primePrice.endsWith("起")){
                	primePrice = CommonUtils.formatPrice(primePrice) + "起";
                }
            }else{
                sellPrice = CommonUtils.formatPrice(sellPrice);
                primePrice = CommonUtils.formatPrice(primePrice);
            }
            helper.setText(R.id.tv_before_zhuanXiangPrice, "￥" + sellPrice);
            helper.setText(R.id.tv_befor_yuanPrice, "￥" + primePrice);
        }

        TextView beforeOrginalPriceTv = (TextView) helper.getView(R.id.tv_befor_yuanPrice);
        // The strike-through bit is OR-ed into the existing paint flags, so rebinding the same
        // recycled view leaves it set once.
        beforeOrginalPriceTv.getPaint().setFlags(beforeOrginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-out original price shows for ActivityType values other than 0, 3 and 4, or
        // for VIP goods when shouldShowVIP allows it. For example, ActivityType 3 on a non-VIP
        // item hides it.
        if(beforeItem.ActivityType != 0 && beforeItem.ActivityType != 4 && beforeItem.ActivityType != 3) {
        	beforeOrginalPriceTv.setVisibility(View.VISIBLE);
        } else if(beforeItem.IsVipGoods && MyApplication.getInstance().shouldShowVIP()){
        	beforeOrginalPriceTv.setVisibility(View.VISIBLE);
        } else{
        	beforeOrginalPriceTv.setVisibility(View.GONE);
        }

        bindModelType(helper, R.id.im_beforegoods_model_type, beforeItem);

        // The second cell repeats the first cell's steps for lastItem and is skipped when the last
        // row of an odd list has no second item.
        if (lastItem != null) {
        	helper.setText(R.id.tv_lastTitle, Html.fromHtml(lastItem.Headline));
        	helper.setImageByUrl(R.id.im_lasticon, lastItem.Image);
        	helper.setText(R.id.tv_lastsupplier_goods_item_sales, "销量：" + lastItem.Sales);
            if (lastItem.Count > 0) {
            	helper.setText(R.id.tv_lastsupplier_goods_item_count, "库存：" + lastItem.Count);
            } else {
            	helper.setText(R.id.tv_lastsupplier_goods_item_count, "已售罄");
            }

            if (MyApplication.getInstance().isVisitor()) {
                // 马萨克做特殊处理
            	helper.setText(R.id.tv_last_zhuanXiangPrice, "");
            	helper.setText(R.id.tv_last_yuanPrice, "");
            	helper.setBackgroundResource(R.id.tv_last_zhuanXiangPrice, R.drawable.masaike_price);
            	helper.setBackgroundResource(R.id.tv_last_yuanPrice, R.drawable.masaike_price);
            } else {                
                String sellPrice = lastItem.GoodPrice;
                String primePrice = lastItem.OriginalPrice;
                // 如果sellPrice为0，则用primePrice代替
                if(sellPrice == null || (!sellPrice.endsWith("起") && Double.parseDouble(sellPrice) == 0)){
                    sellPrice = primePrice;
                }
                if(lastItem.PriceType==2){
                    if(!sellPrice.endsWith("起")){
                        sellPrice = CommonUtils.formatPrice(sellPrice) + "起";
                    }
                    if(!primePrice.endsWith("起")){
                        primePrice = CommonUtils.formatPrice(primePrice) + "起";
                    }
                }else{                    
                    sellPrice = CommonUtils.formatPrice(sellPrice);
                    primePrice = CommonUtils.formatPrice(primePrice);
                }             
                helper.setText(R.id.tv_last_zhuanXiangPrice, "￥" + sellPrice);
            	helper.setText(R.id.tv_last_yuanPrice, "￥" + primePrice);
            }

            TextView lastOrginalPriceTv = (TextView) helper.getView(R.id.tv_last_yuanPrice);
            lastOrginalPriceTv.getPaint().setFlags(lastOrginalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (lastItem.ActivityType != 0 && lastItem.ActivityType != 4 && lastItem.ActivityType != 3) {
            	lastOrginalPriceTv.setVisibility(View.VISIBLE);
            } else if (lastItem.IsVipGoods && MyApplication.getInstance().shouldShowVIP()) {
            	lastOrginalPriceTv.setVisibility(View.VISIBLE);
            } else {
            	lastOrginalPriceTv.setVisibility(View.GONE);
            }

            bindModelType(helper, R.id.im_lastgoods_model_type, lastItem);
        }
    }

    /**
     * Picks the badge for one cell. VIP goods with shouldShowVIP true get the VIP icon whatever
     * ActivityType says. Otherwise ActivityType 1, 2, 3, 4 and 8 each pick their own drawable, and
     * 0 or any other value hides the badge, so type 5 shows none.
     */
    private static void bindModelType(final ViewHolder holder, int ivModelType, SupplierHomeGoodsitemBean item) {
        if (item.IsVipGoods && MyApplication.getInstance().shouldShowVIP()) {
            holder.setVisible(ivModelType, View.VISIBLE);
            holder.setImageResource(ivModelType, R.drawable.icon_vip);
        } else switch (item.ActivityType) {
            case 0:
                holder.setVisible(ivModelType, View.GONE);
                break;
            case 1:
                holder.setVisible(ivModelType, View.VISIBLE);
                holder.setImageResource(ivModelType, R.drawable.icon_bargain_price);
                break;
            case 2:
                holder.setVisible(ivModelType, View.VISIBLE);
                holder.setImageResource(ivModelType, R.drawable.icon_snap_up);

                break;
            case 3:
                holder.setVisible(ivModelType, View.VISIBLE);
                holder.setImageResource(ivModelType, R.drawable.icon_bargain);

                break;
            case 4:
                holder.setVisible(ivModelType, View.VISIBLE);
                holder.setImageResource(ivModelType, R.drawable.icon_giving);
                break;
            case 8:
                holder.setVisible(ivModelType, View.VISIBLE);
                holder.setImageResource(ivModelType, R.drawable.icon_group_buy);
                break;
            default:
                holder.setVisible(ivModelType, View.GONE);
                break;
        }
    }

    /**
     * Indexes the flat item list directly; convert passes item indices such as 2r and 2r+1 here,
     * not row numbers.
     */
    @Override
    public final SupplierHomeGoodsitemBean getItem(int position) {
        return datas.get(position);
    }
}
