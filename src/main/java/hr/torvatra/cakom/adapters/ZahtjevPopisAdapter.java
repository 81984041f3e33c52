/*
 * Binds Tip_zahtjeva items into cards showing the name and a category line, reading straight from
 * the list given to the constructor. Each bind sets a new click listener on the holder, which
 * ZahtjevPopisHolder requires because it calls the listener unconditionally.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Tip_zahtjeva;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ZahtjevPopisAdapter extends RecyclerView.Adapter<ZahtjevPopisHolder> {
    Context context;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Tip_zahtjeva> dataF;

    public ZahtjevPopisAdapter(Context context, ArrayList<Tip_zahtjeva> dataList) {
        this.context = context;
        this.dataF = dataList;
    }


    @Override
    public ZahtjevPopisHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_zahtjev, null);
        ZahtjevPopisHolder viewHolder = new ZahtjevPopisHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ZahtjevPopisHolder holder, final int position) {
        Tip_zahtjeva tip = dataF.get(position);

        holder.viewNaslov.setText(tip.getNaziv());
        // The category value is shown after a fixed label on the same line.
        holder.viewKategorija.setText("Kategorija: "+tip.getKategorija());

        // The callback's position parameter shadows the bound one and is the layout position at
        // tap time, so the item read here follows the row's current place in the list.
        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Tip_zahtjeva tip = dataF.get(position);


            }
        });

    }

    public Tip_zahtjeva getItem(int position) {
        return dataF.get(position);
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

}
