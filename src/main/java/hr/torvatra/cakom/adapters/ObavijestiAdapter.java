/*
 * Shows notices in a RecyclerView and filters them by a text query. The shown list starts as the
 * same list object as dataF. It is replaced by a filtered copy when the Filter from getFilter
 * publishes, or when refresh is called. The last query is kept in charString so refresh can apply
 * it again. A row matches when its title, level or date text contains the query, ignoring case.
 * Binding, item count and getItem all read the shown list, so positions refer to it and not to
 * dataF.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Obavijesti;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Filterable list of notices that keeps the full list in dataF and the shown list in
 * obavijestiFiltered.
 */
public class ObavijestiAdapter extends RecyclerView.Adapter<ObavijestiHolder> implements Filterable {
    ArrayList<Obavijesti> dataF;
    private ArrayList<Obavijesti> obavijestiFiltered;
    Context context;
    String charString = "";
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    Utility utility;


    public ObavijestiAdapter(Context context, ArrayList<Obavijesti> dataF) {
        this.context = context;
        this.dataF = dataF;
        // Both fields point at the same list at first. With no query the adapter shows dataF
        // itself, not a copy.
        this.obavijestiFiltered = dataF;
        utility=new Utility();


    }

    @Override
    public ObavijestiHolder onCreateViewHolder(ViewGroup parent, int i) {
        View card=LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_obavijesti,null);
        return new ObavijestiHolder(card);
    }

    @Override
    public void onBindViewHolder(ObavijestiHolder obavijestiHolder, int pos) {
        Obavijesti data=obavijestiFiltered.get(pos);
        obavijestiHolder.viewDatum.setText(data.getDatum_tekst());
        obavijestiHolder.viewNaslov.setText(data.getNaslov());
        obavijestiHolder.viewRazina.setText(data.getRazina());
        // A text longer than 120 chars is cut to its first 119, so a 200-char text shows 119 chars
        // plus "...". A text of 120 chars or fewer is shown whole, and the "..." is still
        // appended.
        if(data.getTekst().length()>120) {
            obavijestiHolder.viewText.setText(data.getTekst().substring(0, 119) + "...");
        }else{
            obavijestiHolder.viewText.setText(data.getTekst() + "...");
        }

        // A new listener is set on each bind. The position it receives is the holder's layout
        // position, which indexes the shown list, and the toast shows the title of that notice.
        obavijestiHolder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                String data = "" + obavijestiFiltered.get(pos).getNaslov();
                Toast.makeText(context, data, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return obavijestiFiltered.size();
    }

    public Obavijesti getItem(int pos) {
        return obavijestiFiltered.get(pos);
    }

    /**
     * Applies the stored query again to the current dataF, with the same matching the filter uses.
     * It only swaps obavijestiFiltered and does not notify, so the caller must call
     * notifyDataSetChanged to redraw.
     */
    public void refresh(){
        try {
            // An empty query shows the full list itself rather than a copy.
            if (charString.isEmpty()) {
                obavijestiFiltered = dataF;
            } else {
                ArrayList<Obavijesti> filteredList = new ArrayList<>();
                for (Obavijesti row : dataF) {
                    // Title, level and date are all compared in lower case.
                    if (row.getNaslov().toLowerCase().contains(charString.toLowerCase()) || row.getRazina().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }else
                    if (row.getDatum_tekst().toLowerCase().contains(charString.toLowerCase())) {
                        filteredList.add(row);
                    }
                }
                obavijestiFiltered = filteredList;
            }
        }catch (Exception ex){
        }
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is stored so refresh can apply it again later. This runs on a worker
                // thread, so the result goes into a local list; only publishResults, on the UI
                // thread, replaces the shown list.
                charString = charSequence.toString();
                ArrayList<Obavijesti> rezultat;
                if (charString.isEmpty()) {
                    // An empty query yields dataF itself, so publishing it restores the full list.
                    rezultat = dataF;
                } else {
                    ArrayList<Obavijesti> filteredList = new ArrayList<>();
                    for (Obavijesti row : dataF) {
                        if (row.getNaslov().toLowerCase().contains(charString.toLowerCase()) || row.getRazina().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }else
                        if (row.getDatum_tekst().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    rezultat = filteredList;
                }
                FilterResults filterResults = new FilterResults();

                filterResults.values = rezultat;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the UI thread. The reference is swapped first and
                // notifyDataSetChanged is called after, so getItemCount and onBindViewHolder read
                // the new list together.
                obavijestiFiltered = (ArrayList<Obavijesti>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
