/*
 * Lists FacilityViewModel groups with a single row layout. createViewHolder wraps a row view in a
 * holder whose fields ButterKnife fills, and bindView writes a group's name and info into that
 * holder.
 */
package com.ralvaren.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaren.android.production.R;

import unnamed.FacilityViewModel;
import unnamed.TextUtil;

public class FacilityGroupAdapter extends BaseListAdapter<FacilityViewModel, FacilityGroupAdapter.ViewHolder> {

    public FacilityGroupAdapter(Context context) {
        super(context, R.layout.item_facility_group);
    }

    @Override
    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindView(FacilityViewModel groupItem, ViewHolder holder, int pos, View view) {
        holder.facilityName.setText(groupItem.getName());
        // The info line goes through TextUtil.setTextOrHide, while the name is always set directly
        // with setText.
        TextUtil.setTextOrHide(holder.facilityInfo, groupItem.getInfo());
    }

    class ViewHolder {

        @BindView(R.id.facilityName)
        TextView facilityName;
        @BindView(R.id.facilityInfo)
        TextView facilityInfo;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
