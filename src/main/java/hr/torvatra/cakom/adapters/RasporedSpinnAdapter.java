/*
 * Shows collection dates in a spinner. Every row, whether in the closed spinner or the open list,
 * is inflated from spinner_datum_raspored with the weekday in one text view and the date text in
 * the other. Count, item and id come straight from the list passed in, and the id is the position.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;

import java.util.ArrayList;

public class RasporedSpinnAdapter extends ArrayAdapter<Raspored_odvoza_datum> {
    private final Context mContext;
    private final ArrayList<Raspored_odvoza_datum> values;

    public RasporedSpinnAdapter(Context context, int textViewResourceId, ArrayList<Raspored_odvoza_datum> values) {
        super(context, textViewResourceId, values);
        mContext = context;
        // The inflater is kept for getCustomView, which inflates a new row on every call.
        inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        return values.size();
    }

    public Raspored_odvoza_datum getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    LayoutInflater inflater;
    Raspored_odvoza_datum tempValues;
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

        View row = inflater.inflate(R.layout.spinner_datum_raspored, parent, false);
        TextView naziv = row.findViewById(R.id.spinnerValue);
        TextView datum = row.findViewById(R.id.spinnerDatum);
        tempValues=null;
        // The item is read from the kept list by position, the same list that getItem and getCount
        // use.
        tempValues = values.get(position);

        // The weekday goes in spinnerValue and the date text in spinnerDatum, both taken from the
        // same item.
        naziv.setText(tempValues.getDan_tjedan());
        datum.setText(tempValues.getDatum_odvoza_text());

        return row;
    }
}
