/*
 * Builds spinner rows for a list of streets. getView and getDropDownView both call getCustomView,
 * which inflates spinner_txt, sets a street icon and shows the street and settlement of the Ulica
 * at that position. The list handed to the constructor is used directly for count and items.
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
import hr.torvatra.cakom.models.Ulica;

import java.util.ArrayList;

public class UlicaSpinnAdapter extends ArrayAdapter<Ulica> {
    LayoutInflater inflater;
    Ulica tempValues = null;
    private final Context mContext;
    private final ArrayList<Ulica> values;


    public UlicaSpinnAdapter(Context context, int resource, ArrayList<Ulica> objects){
        super(context,resource,objects);

        mContext = context;
        inflater = LayoutInflater.from(mContext);
        values = objects;
    }

    public int getCount(){
        return values.size();
    }

    public Ulica getItem(int position){
        return values.get(position);
    }

    /**
     * The position serves as id, so ids follow list order rather than the street.
     */
    public long getItemId(int position){
        return position;
    }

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
        View row=inflater.inflate(R.layout.spinner_txt, parent, false);

        /********** Take passed values **********/
        TextView textViewNaslov = row.findViewById(R.id.spinnerValue);
        ImageView slika = row.findViewById(R.id.imageView0);
        // The icon is set on every row because it is not taken from the item.
        slika.setBackgroundResource(R.drawable.ic_ulica_24);

        tempValues=null;
        tempValues = values.get(position);

        // Example: ulica "Ilica" and naselje "Zagreb" give "Ilica, Zagreb"; a null part is
        // appended as the text "null" by string concatenation.
        String strUlica = tempValues.getUlica() + ", " + tempValues.getNaselje() ;

        textViewNaslov.setText(strUlica);

        return row;
    }
}
