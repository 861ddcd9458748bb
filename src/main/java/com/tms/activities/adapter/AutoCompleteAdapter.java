/*
 * Turns a list of place suggestions into list rows, each showing one place's full description.
 * getView reuses a recycled row and the ViewHolder stored in its tag, so a row view is inflated
 * and given its font only once. getCount and the ArrayAdapter superclass both read the same list
 * passed to the constructor.
 */
package com.tms.activities.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tms.activities.MyApplication;
import com.tms.activities.R;
import com.tms.activities.model.PlaceAutoComplete;

import java.util.List;
import java.util.StringTokenizer;

public class AutoCompleteAdapter extends ArrayAdapter<PlaceAutoComplete> {
    Context context;
    /**
     * The same list object handed to the superclass, so any change to it shows up in both getCount
     * and ArrayAdapter's own item lookup.
     */
    List<PlaceAutoComplete> Places;

    public AutoCompleteAdapter(Context context, List<PlaceAutoComplete> Places) {
        super(context, R.layout.autocomplete_row, Places);
        this.context = context;
        this.Places = Places;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A null convertView means there is no recycled row to reuse. The new holder is stored as
        // the row's tag so later reuses skip findViewById and setTypeface.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.autocomplete_row, parent, false);
            holder = new ViewHolder();
            holder.name = row.findViewById(R.id.place_name);
            holder.name.setTypeface(MyApplication.appData.getFontRegular());
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.Place = Places.get(position);

        // Splits the description on commas; only the loop below reads these tokens.
        StringTokenizer st = new StringTokenizer(holder.Place.getPlaceDesc(), ",");
        holder.name.setText(holder.Place.getPlaceDesc());

        // Joins all but the first token; the result is not displayed
        String temp = "";
        for (int i = 1; i < st.countTokens(); i++) {
            if (i == st.countTokens() - 1) {
                temp += st.nextToken();
            } else {
                temp += st.nextToken() + ",";
            }
        }

        return row;
    }

    @Override
    public int getCount() {
        return Places.size();
    }

    /**
     * Caches the row's TextView and the place last bound to it, so a reused row avoids a fresh
     * view lookup.
     */
    static class ViewHolder {
        TextView name;
        PlaceAutoComplete Place;
    }

}
