/*
 * Shows waste items in a spinner. Every row, whether in the closed spinner or the open list, is
 * inflated from spinner_otpad, with the item's title in one text view and its subtitle in a
 * second. Count, item and id come straight from the list passed in, and the id is the position.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Otpad;

import java.util.ArrayList;

public class OtpadSpinnAdapter extends ArrayAdapter<Otpad> {
    private final Context mContext;
    private final ArrayList<Otpad> values;

    public OtpadSpinnAdapter(Context context, int textViewResourceId, ArrayList<Otpad> values) {
        super(context, textViewResourceId, values);
        mContext = context;
        // The inflater is kept for getCustomView, which inflates a new row on each call.
        inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        return values.size();
    }

    public Otpad getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    LayoutInflater inflater;
    Otpad tempValues;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    // Builds a fresh row for both the selected view and the drop-down list
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_otpad, parent, false);
        TextView naziv = row.findViewById(R.id.spinnerValue);
        tempValues=null;
        // The item is read from the kept list by position, the same list that getItem and getCount
        // use.
        tempValues = values.get(position);

        naziv.setText(tempValues.getTitle());

        // naziv now points at the second text view. The title set above stays in spinnerValue and
        // the subtitle goes into spinnerValue2.
        naziv = row.findViewById(R.id.spinnerValue2);
        naziv.setText(tempValues.getSubtitle());

        return row;
    }
}
