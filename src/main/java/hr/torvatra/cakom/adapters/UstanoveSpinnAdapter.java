/*
 * Supplies Upravitelj items to a spinner, drawing both the closed spinner and each dropdown entry
 * with the same layout: a store icon beside the item's name. Count and items come from the list
 * passed in, which is also handed to ArrayAdapter.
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
import hr.torvatra.cakom.models.Upravitelj;

import java.util.ArrayList;

public class UstanoveSpinnAdapter extends ArrayAdapter<Upravitelj> {
    Upravitelj tempValues;
    LayoutInflater inflater;
    private final Context mContext;
    private final ArrayList<Upravitelj> values;

    public UstanoveSpinnAdapter(Context context, int textViewResourceId, ArrayList<Upravitelj> values) {
        super(context, textViewResourceId, values);

        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Upravitelj getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so an item's ID changes if the list order changes.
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
     * A new row is inflated on every call and convertView is not reused; inflating against parent
     * with attach set to false gives the row the parent's layout params without adding it to the
     * parent.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(R.layout.spinner_txt, parent, false);
        TextView textView = row.findViewById(R.id.spinnerValue);
        ImageView iconView = row.findViewById(R.id.imageView0);

        iconView.setBackgroundResource(R.drawable.ic_store_24dp);

        tempValues = null;
        // tempValues holds the current item only for the length of this call.
        tempValues = values.get(position);

        textView.setText(tempValues.getNaziv());
        return row;
    }
}
