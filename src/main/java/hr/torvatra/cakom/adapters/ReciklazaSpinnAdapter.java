/*
 * Supplies the rows of a spinner that lists Raspored_odvoza entries. Both the closed spinner view
 * and each drop-down row go through getCustomView, which inflates spinner_reciklazno and writes
 * the entry's title, location and pick-up time into its three text views. Count and items are read
 * from the list passed to the constructor, held by reference.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Raspored_odvoza;

import java.util.ArrayList;

public class ReciklazaSpinnAdapter extends ArrayAdapter<Raspored_odvoza> {
    LayoutInflater inflater;
    Raspored_odvoza tempValues = null;
    private final Context mContext;
    private final ArrayList<Raspored_odvoza> values;


    public ReciklazaSpinnAdapter(Context context, int resource, ArrayList<Raspored_odvoza> objects){
        super(context,resource,objects);

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // getCount and getItem read this field directly rather than going through ArrayAdapter's
        // own methods.
        values = objects;
    }

    public int getCount(){
        return values.size();
    }

    public Raspored_odvoza getItem(int position){
        return values.get(position);
    }

    /**
     * The id is the position itself, so it does not stay with an entry if the list is reordered.
     */
    public long getItemId(int position){
        return position;
    }

    /**
     * Drop-down rows and the selected view share one layout, so the spinner looks the same open
     * and closed.
     */
    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // This funtion called for each row ( Called data.size() times )
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // Layout for Row , Also we can use Layout Id as Parameter
        // we can use to make function more dynamic ;
        // instead of predefined layout
        View row=inflater.inflate(R.layout.spinner_reciklazno, parent, false);

        /********** Take passed values **********/
        TextView textViewNaslov = row.findViewById(R.id.spinnerValue);
        TextView textViewADRESA = row.findViewById(R.id.spinnerValue2);
        TextView textViewVrijeme= row.findViewById(R.id.spinnerValue3);

        tempValues=null;
        // tempValues is shared adapter state, overwritten on every row.
        tempValues = values.get(position);

        textViewNaslov.setText(tempValues.getNaslov());
        textViewADRESA.setText("Lokacija: " + tempValues.getAdresa());
        // Example: an entry with adresa "Trg 1" and vrijeme_odvoza "08:00" shows "Lokacija: Trg 1"
        // and "Vrijeme odvoza: 08:00" under its title.
        textViewVrijeme.setText("Vrijeme odvoza: " + tempValues.getVrijeme_odvoza());


        return row;
    }
}
