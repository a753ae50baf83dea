/*
 * Binds NearbyStation entries to rows showing name and address. The name is red for the station
 * whose SsId matches selectedStationId and black for all others.
 */
package com.alveno.cs.adapter;

import android.content.Context;
import android.widget.TextView;

import com.alveno.cs.R;
import com.alveno.cs.entity.NearbyStation;
import com.alveno.cs.homefragment.adapter.BaseItemAdapter;
import com.alveno.cs.homefragment.adapter.ViewHolder;

import java.util.List;

public final class NearbyStationAdapter extends BaseItemAdapter<NearbyStation> {
    /**
     * Set by callers and compared with each station's parsed SsId during binding, so a change
     * shows only after the rows are bound again; it defaults to 0.
     */
    public int selectedStationId;

    public NearbyStationAdapter(Context context, List list, int layout) {
        super(context, list, layout);
    }

    @Override
    public final void convert(ViewHolder holder, NearbyStation station) {
        holder.setText(R.id.tv_station_name, station.ServiceStationName);
        holder.setText(R.id.tv_station_address, station.Address);

        TextView stationNameView = holder.getView(R.id.tv_station_name);
        // SsId is parsed on every bind; null or non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        if (selectedStationId == Integer.parseInt(station.SsId)) {
            stationNameView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            stationNameView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
}
