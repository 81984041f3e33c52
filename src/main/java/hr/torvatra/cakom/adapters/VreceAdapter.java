/*
 * Shows a list of Otpad_vrece as cards: send date, pickup date, coupon number, pickup place,
 * points and a coloured status label. Each bind fills the recycled Vrece_Holder from the item at
 * that position and attaches a fresh click listener. Vrece_Holder needs that listener, because its
 * onClick calls it without a null check.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Otpad_vrece;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class VreceAdapter extends RecyclerView.Adapter<Vrece_Holder> {
    Context context;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Otpad_vrece> dataF;

    public VreceAdapter(Context context, ArrayList<Otpad_vrece> dataList) {
        this.context = context;
        this.dataF = dataList;
    }


    @Override
    public Vrece_Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_vrece, null);
        return new Vrece_Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Vrece_Holder holder, final int position) {
        final Otpad_vrece o = dataF.get(position);

        holder.viewDatum.setText("Datum slanja: "+ o.getDatum_zahtjeva_text());
        // The pickup date is split across two views: a fixed label here and the date text itself
        // in viewDatumOdvoza2.
        holder.viewDatumOdvoza.setText("Datum preuzimanja: ");
        holder.viewDatumOdvoza2.setText(o.getDatum_odvoza_text());
        holder.viewNaslov.setText("Kupon: " + o.getBroj_dozvole());
        holder.viewLokacija.setText("Mjesto preuzimanja: " + o.getMjesto_naziv());
        holder.viewBodovi.setText("Broj bodova: "+ o.getBodovi());

        // Status codes 0, 1 and 2 each get their own label and colour; any other value sets
        // neither, so the view keeps whatever text and colour it last showed.
        if (o.getStatus() == 0) {
            holder.viewStatus.setText("Poslano");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
        } else if (o.getStatus() == 1) {
            holder.viewStatus.setText("Odbijeno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        } else if (o.getStatus() == 2) {
            holder.viewStatus.setText("Izvršeno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }


        // Replaced on every bind; the callback gets the layout position at tap time, which shadows
        // the bound position, and reads that item from dataF.
        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Otpad_vrece o = dataF.get(position);


            }
        });

    }

    public Otpad_vrece getItem(int position) {
        return dataF.get(position);
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

}
