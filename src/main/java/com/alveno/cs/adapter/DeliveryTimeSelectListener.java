/*
 * Receives the delivery time chosen in the wheel dialog, stores it on the shop group at the
 * clicking listener's position, then redraws the list so that group's footer shows the new time.
 */
package com.alveno.cs.adapter;

import com.alveno.cs.customview.wheel.WheelDatePickerDialog;
import com.alveno.cs.entity.CartShopGoodsInfo;

final class DeliveryTimeSelectListener implements WheelDatePickerDialog.WheelDialogButtonListener
{
    final DeliveryTimeClickListener holder;



    DeliveryTimeSelectListener(DeliveryTimeClickListener deliveryTimeClickListener)
    {
        this.holder=deliveryTimeClickListener;
    }
    
    @Override
    public final void onClick(String content)
    {

                ((CartShopGoodsInfo) holder.adapter.shopGoodsList.get(holder.position)).setDeliveryTimes(content);
                holder.adapter.notifyDataSetChanged();
    }
}
