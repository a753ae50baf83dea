/*
 * Supplies list rows for first-level catalogues. Each row shows a shortened category name and an
 * icon chosen by row position, and one row, selectedIndex, is drawn in the selected style. Both
 * constructors fill two parallel lists of twelve drawables, one for the selected look and one for
 * the unselected look. Rows are recycled through a CategoryHolder kept in the view's tag.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.FirstCatalogue;
import com.alveno.cs.util.DataFormatUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter2 extends BaseAdapter {
	private WeakReference<Context> contextRef;
	private List<FirstCatalogue> catalogues;
	/**
	 * Index i of this list pairs with index i of unselectedIcons, and each list gets twelve
	 * entries per initData call.
	 */
	List<Integer> selectedIcons = new ArrayList<Integer>();
	List<Integer> unselectedIcons = new ArrayList<Integer>();
	/**
	 * Defaults to 0, the first row, when the two-argument constructor is used.
	 */
	int selectedIndex = 0;
public CategoryAdapter2(Context context,List<FirstCatalogue> catalogues) {
		super();
		this.contextRef = new WeakReference<Context>(context);
		this.catalogues = catalogues;
		initData();
	}
/**
 * The selectedIndex given here is not checked against the list size, so a value outside it leaves
 * every row unselected.
 */
public CategoryAdapter2(Context context,List<FirstCatalogue> catalogues,int selectedIndex) {
	super();
	this.contextRef = new WeakReference<Context>(context);
	this.catalogues = catalogues;
	this.selectedIndex = selectedIndex;
	initData();
}
/**
 * This method is public and only appends. A second call makes each list twenty-four long, but
 * positions 0 to 11 still map to the same icons.
 */
public void initData() {
	selectedIcons.add(R.drawable.ic_left_cata_sel_1);
	selectedIcons.add(R.drawable.ic_left_cata_sel_2);
	selectedIcons.add(R.drawable.ic_left_cata_sel_3);
	selectedIcons.add(R.drawable.ic_left_cata_sel_4);
	selectedIcons.add(R.drawable.ic_left_cata_sel_5);
	selectedIcons.add(R.drawable.ic_left_cata_sel_6);
	selectedIcons.add(R.drawable.ic_left_cata_sel_7);
	selectedIcons.add(R.drawable.ic_left_cata_sel_8);
	selectedIcons.add(R.drawable.ic_left_cata_sel_9);
	selectedIcons.add(R.drawable.ic_left_cata_sel_10);
	selectedIcons.add(R.drawable.ic_left_cata_sel_11);
	selectedIcons.add(R.drawable.ic_left_cata_sel_12);
	unselectedIcons.add(R.drawable.ic_left_cata_un_1);
	unselectedIcons.add(R.drawable.ic_left_cata_un_2);
	unselectedIcons.add(R.drawable.ic_left_cata_un_3);
	unselectedIcons.add(R.drawable.ic_left_cata_un_4);
	unselectedIcons.add(R.drawable.ic_left_cata_un_5);
	unselectedIcons.add(R.drawable.ic_left_cata_un_6);
	unselectedIcons.add(R.drawable.ic_left_cata_un_7);
	unselectedIcons.add(R.drawable.ic_left_cata_un_8);
	unselectedIcons.add(R.drawable.ic_left_cata_un_9);
	unselectedIcons.add(R.drawable.ic_left_cata_un_10);
	unselectedIcons.add(R.drawable.ic_left_cata_un_11);
	unselectedIcons.add(R.drawable.ic_left_cata_un_12);
}
	@Override
	public int getCount() {
		return catalogues.size();
	}

	@Override
	public Object getItem(int position) {
		return catalogues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is parsed from the category id string, so it must be a decimal number that fits a
		// long; otherwise Long.parseLong throws NumberFormatException.
		return Long.parseLong(catalogues.get(position).getCategoryID());
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CategoryHolder holder;
		// A view is inflated only when none is passed in for reuse; a recycled view brings its
		// holder back through the tag.
		if(view == null){
			view = View.inflate(contextRef.get(), R.layout.item, null);
			holder = new CategoryHolder();
			holder.title = (TextView) view.findViewById(R.id.textView);
			holder.background = (RelativeLayout) view.findViewById(R.id.re_leftCata_bg);
			holder.icon = (ImageView) view.findViewById(R.id.iv_imageLeft);
			holder.line = (View) view.findViewById(R.id.v_leftCata_line);
			view.setTag(holder);
		}else{
			holder = (CategoryHolder) view.getTag();
		}
		String text = catalogues.get(position).getCategoryName();
		holder.title.setText(DataFormatUtils.getBeforeFourText(text));
		// Both branches set background, text colour, divider and icon, so a view recycled from the
		// selected row is fully redrawn as unselected, and the other way round.
		if(position==selectedIndex){
			holder.background.setBackgroundResource(R.color.cata_selete);
			holder.title.setTextColor(contextRef.get().getResources().getColor(R.color.red_app));
			holder.line.setBackgroundResource(R.color.cata_selete);
			// Positions past the icon list reuse the last icon. With 15 categories, rows 12, 13
			// and 14 all get index 11.
			if (position>=selectedIcons.size()) {
				holder.icon.setBackgroundResource(selectedIcons.get(11));
			}else {
				holder.icon.setBackgroundResource(selectedIcons.get(position));
			}
		}else{
			holder.background.setBackgroundResource(R.color.white_true);
			holder.title.setTextColor(contextRef.get().getResources().getColor(R.color.text_666));
			holder.line.setBackgroundResource(R.color.line);
			// The bound here is taken from selectedIcons while unselectedIcons is indexed, which
			// holds only because both lists grow together in initData.
			if (position>=selectedIcons.size()) {
				holder.icon.setBackgroundResource(unselectedIcons.get(11));
			}else {
				holder.icon.setBackgroundResource(unselectedIcons.get(position));
			}
			
		}
		return view;
	}
	final static class CategoryHolder{
		ImageView icon;
		View line;
		TextView title;
		RelativeLayout background;
	}
}
