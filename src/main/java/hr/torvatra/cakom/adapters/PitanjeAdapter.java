/*
 * Lists questions as cards in a RecyclerView, reading straight from the list passed in with no
 * filtering or copying. Each bind fills the date, title, responder line and category, plus a
 * status label whose text and color depend on the status code. Count, item lookup and binding all
 * index the same dataF list.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Pitanja;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PitanjeAdapter extends RecyclerView.Adapter<Pitanje_Holder> {
    ArrayList<Pitanja> dataF;
    Context context;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);


    public PitanjeAdapter(Context context, ArrayList<Pitanja> dataF) {
        this.context = context;
        this.dataF = dataF;


    }

    @Override
    public Pitanje_Holder onCreateViewHolder(ViewGroup parent, int i) {
        View card=LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_pitanje,null);
        return new Pitanje_Holder(card);
    }

    @Override
    public void onBindViewHolder(Pitanje_Holder holder, int pos) {
        Pitanja data=dataF.get(pos);
        holder.viewDatum.setText(data.getDatum_slanja_tekst());
        holder.viewNaslov.setText(data.getNaslov());
        // These labels are Croatian prefixes joined to the field values, so a category value X
        // shows as "Kategorija: X".
        holder.viewOsoba.setText("Odgovorio: "+data.getNaziv_vrtica());
        holder.viewKategorija.setText("Kategorija: "+data.getKategorija());
        // Codes 0, 1 and 2 give "Poslano", "Pročitano" and "Odgovoreno", each with its own color.
        // Any other code sets neither text nor color, so a recycled holder keeps the label and
        // color from its previous bind.
        if(data.getStatus()==0) {
            holder.viewStatus.setText("Poslano");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }else
            if(data.getStatus()==1) {
                holder.viewStatus.setText("Pročitano");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
            }else
                if(data.getStatus()==2) {
                    holder.viewStatus.setText("Odgovoreno");
                    holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Pitanja data = dataF.get(pos);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    public Pitanja getItem(int pos) {
        return dataF.get(pos);
    }
}
