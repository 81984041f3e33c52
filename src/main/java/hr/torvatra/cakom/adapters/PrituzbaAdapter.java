/*
 * Lists complaint reports as cards in a RecyclerView, using the same card layout and view set as
 * the question list. Each bind fills the date, title, responder, category and a status label
 * chosen from the status code. Count, lookup and binding all read the dataF list passed in.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Prijave;

import java.util.ArrayList;

public class PrituzbaAdapter extends RecyclerView.Adapter<Prituzba_Holder> {
    ArrayList<Prijave> dataF;
    Context context;


    public PrituzbaAdapter(Context context, ArrayList<Prijave> dataF) {
        this.context = context;
        this.dataF = dataF;


    }

    @Override
    public Prituzba_Holder onCreateViewHolder(ViewGroup parent, int i) {
        // card_view_pitanje is the layout the question list also uses, so Prituzba_Holder looks up
        // the same view ids as Pitanje_Holder.
        View card=LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_pitanje,null);
        return new Prituzba_Holder(card);
    }

    @Override
    public void onBindViewHolder(Prituzba_Holder holder, int pos) {
        Prijave data=dataF.get(pos);
        holder.viewDatum.setText(data.getDatum_slanja_tekst());
        holder.viewNaslov.setText(data.getNaslov());
        // The labels are prefixes joined to the values, so a category X renders as "Kategorija:
        // X".
        holder.viewOsoba.setText("Odgovorio: "+data.getNaziv_vrtica());
        holder.viewKategorija.setText("Kategorija: "+data.getKategorija());

        // Codes 0, 1 and 2 give "Novi", "Pročitan" and "Odgovoreno" with their colors. Any other
        // code sets nothing, leaving a recycled holder's earlier label and color in place.
        if(data.getStatus()==0) {
            holder.viewStatus.setText("Novi");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }else
            if(data.getStatus()==1) {
                holder.viewStatus.setText("Pročitan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
            }else
                if(data.getStatus()==2) {
                    holder.viewStatus.setText("Odgovoreno");
                    holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Prijave data = dataF.get(pos);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    public Prijave getItem(int pos) {
        return dataF.get(pos);
    }
}
