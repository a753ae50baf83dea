/*
 * RecyclerView adapter for a column of first-level category names. The name at currentIndex is red
 * and all others grey. Each bind attaches a CatalogueClickListener that reports the text view and
 * position to the listener set through setOnItemClickListener. The highlight does not move on its
 * own: the caller updates it with setCurrentIndex and then refreshes the list.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.FirstCatalogue;

import java.util.List;

public final class FirstCatalogueAdapter extends RecyclerView.Adapter<FirstCatalogueAdapter.CatalogueViewHolder> {
    private Context context;
    private List<FirstCatalogue> categories;
    private int layoutId;
    /**
     * Package-private so CatalogueClickListener can read it; while it is null, taps are ignored.
     */
    FirstCatalogueAdapter.OnCatalogueClickListener itemClickListener;
    /**
     * Starts at 0, so the first category is highlighted until changed.
     */
    private int currentIndex = 0;

    public FirstCatalogueAdapter(Context context, List<FirstCatalogue> categories, int layoutId) {
        this.context = context;
        this.categories = categories;
        this.layoutId = layoutId;
    }

    public final void setOnItemClickListener(FirstCatalogueAdapter.OnCatalogueClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only stores the index; without a later notify call, already bound rows keep their old
     * colours.
     */
    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public final FirstCatalogueAdapter.CatalogueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        return new FirstCatalogueAdapter.CatalogueViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(FirstCatalogueAdapter.CatalogueViewHolder holder, int position) {
        holder.categoryTextView.setText(this.categories.get(position).getCategoryName());
        if (position == this.currentIndex) {
            holder.categoryTextView.setTextColor(this.context.getResources().getColor(R.color.red));
        } else {
            holder.categoryTextView.setTextColor(this.context.getResources().getColor(R.color.text_666));
        }

        holder.categoryTextView.setOnClickListener(new CatalogueClickListener(this, holder, position));
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return this.categories == null ? 0 : this.categories.size();
    }

    static final class CatalogueViewHolder extends RecyclerView.ViewHolder {
        TextView categoryTextView;
        public CatalogueViewHolder(View itemView) {
            super(itemView);
            categoryTextView = (TextView) itemView.findViewById(R.id.tv_commission_cate);
        }
    }

    public interface OnCatalogueClickListener {
        void onItemClick(View view, int position);
    }

}
