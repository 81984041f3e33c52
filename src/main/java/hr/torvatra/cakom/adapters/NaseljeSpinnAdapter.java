/*
 * Shows a list of strings in a spinner. Every row, whether in the closed spinner or the open list,
 * is inflated from spinner_txt with the same home icon beside the text. Count, item and id are
 * read straight from the list passed in, and the id is the position.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import hr.torvatra.cakom.R;

import java.util.ArrayList;

public class NaseljeSpinnAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final ArrayList<String> values;

    public NaseljeSpinnAdapter(Context context, int textViewResourceId, ArrayList<String> values) {
        super(context, textViewResourceId, values);
        mContext = context;
        // The inflater is kept so getCustomView can inflate rows without looking it up on each
        // call. It is assigned here even though its field is declared further down.
        inflater = LayoutInflater.from(context);
        this.values = values;
    }

    public int getCount(){
        return values.size();
    }

    public String getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        return position;
    }

    LayoutInflater inflater;
    String tempValues;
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

        View row = inflater.inflate(R.layout.spinner_txt, parent, false);
        TextView naziv = row.findViewById(R.id.spinnerValue);
        ImageView kanta = row.findViewById(R.id.imageView0);
        // The icon is the same drawable for every row, whatever its position.
        kanta.setBackgroundResource(R.drawable.ic_home_24dp);

        tempValues=null;
        // The text is read from the kept list by position. getCount and getItem use the same list.
        tempValues = values.get(position);

        naziv.setText(tempValues);

        return row;
    }

}
