/*
 * Shows Zovi records as cards with the send date, title, category, a coloured status and a label
 * for the sending side. The views come from Zovi_1_Holder, and each bind attaches a new
 * CardItemClickListener to the holder, which the holder calls with its layout position when the
 * card is tapped.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Zovi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Zovi_1_Adapter extends RecyclerView.Adapter<Zovi_1_Holder>
{
    Context context;
    /**
     * Backing list passed by the caller; getItemCount, binding and getItem all read it directly.
     */
    ArrayList<Zovi> dataF;

    DecimalFormat BE_DF = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.GERMAN);

    public Zovi_1_Adapter(Context context, ArrayList<Zovi> dataF) {
        this.context = context;
        this.dataF = dataF;
    }

    @Override
    public Zovi_1_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_zovi_1, null);

        return new Zovi_1_Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Zovi_1_Holder holder, int position) {
        final Zovi zovi = dataF.get(position);

        holder.viewDatum.setText(zovi.getDatum_slanja_tekst());

        holder.viewNaslov.setText(zovi.getNaslov());

        holder.viewKategorija.setText("Kategorija: "+zovi.getKategorija());

        // Three status codes are recognised: 0 is new (colorStanje), 1 is read
        // (colorStanjeProcitano) and 2 is answered (green).
        if (zovi.getStatus()==0) {
            holder.viewStatus.setText("Novi");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }
        else if (zovi.getStatus()==1) {
            holder.viewStatus.setText("Pročitan");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
        }
        else if (zovi.getStatus()==2) {
            holder.viewStatus.setText("Odgovoreno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }

        // Only direction 0 is shown as the user side; any other value, for example 1 or 2, is
        // labelled as the company department.
        if (zovi.getSmjer()==0) {
            holder.viewSmjer.setText("Korisnik");
            holder.viewSmjer.setTextColor(context.getResources().getColor(R.color.colorBannerMain));
        }
        else {
            holder.viewSmjer.setText("Poduzeće (odjel)");
            holder.viewSmjer.setTextColor(context.getResources().getColor(R.color.colorStanjeProcitano));
        }

        // start / stop pritiska na karticu
        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Zovi zovi = dataF.get(pos);
            }
        });
        // stop pritiska na karticu
    }

    @Override
    public int getItemCount() {
        // The count always matches the backing list, so an empty list shows no cards.
        return dataF.size();
    }

    /**
     * Reads straight from the backing list; a position outside its bounds throws
     * IndexOutOfBoundsException.
     */
    public Zovi getItem(int position) {return dataF.get(position);}

}
