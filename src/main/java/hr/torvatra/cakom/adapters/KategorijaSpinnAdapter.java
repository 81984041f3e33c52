/*
 * Supplies spinner rows for question categories: the closed spinner and the drop-down list both
 * get a spinner_txt row with a category icon and the category's name. Count, item and id are read
 * from the list passed in, which is kept by reference.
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
import hr.torvatra.cakom.models.Kategorije_pitanja;

import java.util.ArrayList;

public class KategorijaSpinnAdapter extends ArrayAdapter<Kategorije_pitanja> {

    LayoutInflater inflater;
    private final Context mContext;
    private final ArrayList<Kategorije_pitanja> values;

    public KategorijaSpinnAdapter(Context context, int textViewResourceId,
                                  ArrayList<Kategorije_pitanja> objects) {
        // The row id passed to ArrayAdapter is not used for rows, since getView and
        // getDropDownView are both overridden.
        super(context, textViewResourceId, objects);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.values = objects;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Kategorije_pitanja getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Holds the last bound category between calls; each getCustomView overwrites it before use.
     */
    Kategorije_pitanja tempValues=null;

    public View getCustomView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call, ignoring the recycled view.
        View row= inflater.inflate(R.layout.spinner_txt, parent, false);
        TextView label=row.findViewById(R.id.spinnerValue);

        ImageView  slika = row.findViewById(R.id.imageView0);
        slika.setBackgroundResource(R.drawable.ic_kategorija_24dp);

        tempValues= null;
        tempValues = values.get(position);
        label.setText(tempValues.getNaziv_kategorije());

        return row;
    }
}
