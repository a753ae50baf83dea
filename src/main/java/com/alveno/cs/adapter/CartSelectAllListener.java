/*
 * Keeps a select-all checkbox and the cart items in step. Checking it marks every eligible item
 * selected, where eligible means State 1, IsInvalid 1 and not hidden, or any item while the
 * adapter is in edit mode. Unchecking clears those selections only when every eligible item is
 * currently selected, and the adapter is redrawn after any change.
 */
package com.alveno.cs.adapter;

import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alveno.cs.entity.CartGoodsInfo;
import com.alveno.cs.entity.JavaGoodsInfo;

import java.util.Iterator;
import java.util.List;

final class CartSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	final CartStockAdapter adapter;
	final List goodsList;

	CartSelectAllListener(CartStockAdapter cartstockadapter,List list)
	{
        this.adapter=cartstockadapter;
        goodsList = list;
	}

	@Override
	@Instrumented
	public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
	{
		VdsAgent.onCheckedChanged(this, compoundbutton, isChecked);
		Iterator iterator;
		JavaGoodsInfo javagoodsinfo;
		CartGoodsInfo cartgoodsinfo;
		boolean allSelected = true;
		if (!isChecked)
		{
			iterator = goodsList.iterator();
			// stays false if a selectable item is found unselected
			allSelected = false;
			// The loop passes over ineligible and selected items and stops at the first eligible
			// unselected one. Example: with A selected and B eligible but unselected, unchecking
			// stops at B, so no selection changes. An empty list counts as all selected, so the
			// clearing pass only redraws.
			do
			{
				if (!iterator.hasNext())
				{
					allSelected = true;
					break;
				}
				javagoodsinfo = (JavaGoodsInfo)iterator.next();
				cartgoodsinfo = javagoodsinfo.cartInfo;
			} while ((cartgoodsinfo.State != 1 || cartgoodsinfo.IsInvalid != 1 || cartgoodsinfo.IsHidden) && !adapter.isEditMode
					|| cartgoodsinfo.isSelected());
		} else
		{
			Iterator selectIterator = goodsList.iterator();
			do
			{
				if (!selectIterator.hasNext())
				{
					break;
				}
				JavaGoodsInfo selectGoodsInfo = (JavaGoodsInfo)selectIterator.next();
				CartGoodsInfo selectCartInfo = selectGoodsInfo.cartInfo;
				// Outside edit mode, ineligible items keep whatever selection state they already
				// had.
				if ((selectCartInfo.State == 1 && selectCartInfo.IsInvalid == 1 && !selectCartInfo.IsHidden) || adapter.isEditMode)
				{
					selectCartInfo.setIsSelected(isChecked);
				}
			} while (true);
			adapter.notifyDataSetChanged();
			return;
		}
		if (!allSelected)
		{
			return;
		} else
		{
			Iterator clearIterator = goodsList.iterator();
			do
			{
				if (!clearIterator.hasNext())
				{
					break;
				}
				JavaGoodsInfo clearGoodsInfo = (JavaGoodsInfo)clearIterator.next();
				CartGoodsInfo clearCartInfo = clearGoodsInfo.cartInfo;
				if ((clearCartInfo.State == 1 && clearCartInfo.IsInvalid == 1 && !clearCartInfo.IsHidden) || adapter.isEditMode)
				{
					clearCartInfo.setIsSelected(false);
				}
			} while (true);
			adapter.notifyDataSetChanged();
			return;
		}
	}
}
