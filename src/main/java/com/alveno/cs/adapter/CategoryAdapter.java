/*
 * Shows VipGoodsCate entries in a RecyclerView as a row of category labels. The row whose position
 * equals currentIndex gets a red underline drawable and red text. Each bind attaches a new
 * CategoryClickListener, which passes taps on the label to the listener set through
 * setOnItemClickListener. The adapter never changes currentIndex on a tap, so callers set it and
 * then rebind the rows to move the highlight.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.VipGoodsCate;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * May be null; getItemCount then returns zero, so onBindViewHolder is never called.
     */
    private List<VipGoodsCate> categories = null;
    private int layoutRes;
    private Context context;
    /**
     * Position of the highlighted row, starting at the first row; it is only compared in
     * onBindViewHolder, so it needs no range check.
     */
    private int currentIndex = 0;
    /**
     * Package-visible so that CategoryClickListener can read it at click time; while it is null,
     * taps do nothing.
     */
    FirstCatalogueAdapter.OnCatalogueClickListener listener;

    public CategoryAdapter(Context context, List<VipGoodsCate> categories, int layoutRes) {
        this.context = context;
        this.categories = categories;
        this.layoutRes = layoutRes;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Rows already on screen keep their look until they are bound again, for example after
     * notifyDataSetChanged.
     */
    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void setOnItemClickListener(FirstCatalogueAdapter.OnCatalogueClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second parameter is really the view type, not a position; every row inflates the
        // same layoutRes.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameView.setText(categories.get(position).getCategoryName());

        // Unselected rows get an explicit transparent background because holders are recycled: a
        // holder that last showed the selected row would otherwise keep the red line.
        if (position == currentIndex) {
            holder.container.setBackgroundResource(R.drawable.redline);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.content));
        }

        holder.nameView.setText(categories.get(position).getCategoryName());

        if (position==currentIndex){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_666));
        }

        // The position is fixed at bind time, so the listener reports the index the row had when
        // it was last bound.
        holder.nameView.setOnClickListener(new CategoryClickListener(this,holder, position));

    }

    @Override
    public final int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        LinearLayout container;

        public CategoryViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_vip_cate);
            container = (LinearLayout) v.findViewById(R.id.ll_cate_container);
        }
    }
}
