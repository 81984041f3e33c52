/*
 * Supplies spinner rows for Raspored_odvoza entries as ReciklazaSpinnAdapter does, but adds a
 * fourth line marking each yard as mobile or stationary. getView and getDropDownView both delegate
 * to getCustomView, which inflates spinner_reciklazno_sve, fills title, location and pick-up time,
 * then picks the type label and its colour from getMobilno(). Items and count are read from the
 * list given to the constructor.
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

public class ReciklazaSpinnSVEAdapter extends ArrayAdapter<Raspored_odvoza> {
    LayoutInflater inflater;
    Raspored_odvoza tempValues = null;
    private final Context mContext;
    private final ArrayList<Raspored_odvoza> values;


    public ReciklazaSpinnSVEAdapter(Context context, int resource, ArrayList<Raspored_odvoza> objects){
        super(context,resource,objects);

        // mContext is kept so getCustomView can look up the colours for the type label.
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        values = objects;
    }

    public int getCount(){
        return values.size();
    }

    public Raspored_odvoza getItem(int position){
        return values.get(position);
    }

    public long getItemId(int position){
        // Ids equal positions and therefore shift with any reordering of the list.
        return position;
    }

    /**
     * Open and closed spinner share one row layout through getCustomView.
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
        View row=inflater.inflate(R.layout.spinner_reciklazno_sve, parent, false);

        /********** Take passed values **********/
        TextView textViewNaslov = row.findViewById(R.id.spinnerValue);
        TextView textViewADRESA= row.findViewById(R.id.spinnerValue2);
        TextView textViewVrijeme= row.findViewById(R.id.spinnerValue3);
        TextView textViewTip= row.findViewById(R.id.spinnerValue4);

        // tempValues is a field, so after a call it holds the entry of the last row built, not the
        // selected entry.
        tempValues=null;
        tempValues = values.get(position);

        textViewNaslov.setText(tempValues.getNaslov());
        textViewADRESA.setText("Lokacija: " + tempValues.getAdresa());
        textViewVrijeme.setText("Vrijeme odvoza: " + tempValues.getVrijeme_odvoza());
        // Only the value 1 counts as mobile; 0 and every other value, negatives included, fall to
        // the stationary branch with colour color_1.
        if ((tempValues.getMobilno()==1)){
            textViewTip.setText("MOBILNO DVORIŠTE");
            textViewTip.setTextColor(mContext.getResources().getColor(R.color.indigoInk));
        } else {
            textViewTip.setText("STACIONARNO DVORIŠTE");
            textViewTip.setTextColor(mContext.getResources().getColor(R.color.color_1));
        }


        return row;
    }
}
