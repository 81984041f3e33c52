/*
 * Lists requests as cards. Each card shows the request and pickup dates, the coupon number, the
 * pickup location label, and a status word with its own colour. Holders come from
 * card_view_glomazni. Binding reads from the list given to the constructor, which is kept by
 * reference.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Glomazni;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GlomazniAdapter extends RecyclerView.Adapter<Glomazni_Holder> {

    Context context;
    /**
     * This list is shared by reference, and getItemCount and getItem read it directly.
     */
    ArrayList<Glomazni> dataF;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);


    public GlomazniAdapter(Context context, ArrayList<Glomazni> dataF) {
        this.context = context;
        this.dataF = dataF;
    }


    @NonNull
    @Override
    public Glomazni_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_glomazni, null);
        return new Glomazni_Holder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull Glomazni_Holder holder, int position) {
    final Glomazni n = dataF.get(position);

        holder.viewDatum.setText("Datum slanja: " + n.getDatum_zahtjeva_text());
        // The pickup date's label and its value go into two separate views.
        holder.viewDatumOdvoza.setText("Datum odvoza: ");
        holder.viewDatumOdvoza2.setText(n.getDatum_odvoza_text());
        
        holder.viewNaslov.setText("KUPON: "+n.getBroj_dozvole());
        holder.viewLokacija.setText("Oznaka lokacije odvoza: "+ n.getLokacija());

        // Status codes 0 to 4 map to a word and a colour: 0 Poslano, 1 Odobreno, 2 Uz plaćanje, 3
        // Odbijeno, 4 Izvršeno, with 2 and 3 sharing colorStanje. Any other code sets neither, so
        // a recycled holder keeps the text and colour from its earlier binding.
        if(n.getStatus()==0){
            holder.viewStatus.setText("Poslano");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));

        } else if(n.getStatus()==1){
            holder.viewStatus.setText("Odobreno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));

        } else if(n.getStatus()==2){
            holder.viewStatus.setText("Uz pla\u0107anje");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));

        } else if(n.getStatus()==3){
            holder.viewStatus.setText("Odbijeno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));

        } else if(n.getStatus()==4){
            holder.viewStatus.setText("Izvr\u0161eno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));

        }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View cardView, int position) {
                Glomazni n = dataF.get(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList.get does.
     */
    public Glomazni getItem(int position){
        return this.dataF.get(position);
    }
}
