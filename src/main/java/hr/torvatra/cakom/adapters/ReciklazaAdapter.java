/*
 * Shows a list of recycling requests as cards in a RecyclerView. onCreateViewHolder inflates
 * card_view_reciklaza into a Reciklazno_Holder, and onBindViewHolder fills that holder's text
 * views from the Reciklaza at the same index of dataF, picking the status text and colour from the
 * status code. The adapter reads dataF by reference and keeps no copy, so the item count and
 * contents follow whatever the caller's list holds.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Reciklaza;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReciklazaAdapter extends RecyclerView.Adapter<Reciklazno_Holder>{

    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Reciklaza> dataF;
    Context context;


    public ReciklazaAdapter(Context context, ArrayList<Reciklaza> dataF) {
        this.context = context;
        this.dataF = dataF;
    }

    /**
     * The layout is inflated with the parent but attachToRoot false, so the card's root layout
     * parameters are resolved against the RecyclerView while the RecyclerView attaches the view
     * itself later.
     */
    @NonNull
    @Override
    public Reciklazno_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater - klasa za ucitavanje layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // ucitavanje layout
        View listItem = layoutInflater.inflate(R.layout.card_view_reciklaza, parent, false);
        return new Reciklazno_Holder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final Reciklazno_Holder holder, final int position) {

        // position is the index RecyclerView asks for and stays below getItemCount(), so it maps
        // to an existing element of dataF.
        final Reciklaza reciklaza = dataF.get(position);

        //OPIS
        holder.viewDatum.setText("Datum slanja: " + reciklaza.getDatum_zahtjeva_text());
        // The label and the date sit in two views: viewDatumOdvoza holds only the fixed label text
        // and viewDatumOdvoza2 holds the value.
        holder.viewDatumOdvoza.setText("Datum odvoza: ");
        holder.viewDatumOdvoza2.setText(reciklaza.getDatum_odvoza_text());
        holder.viewNaslov.setText("KUPON: " + reciklaza.getBroj_dozvole());
        holder.viewDvoriste.setText("Dvorište: " + reciklaza.getNaziv_reciklaznog_dvorista());
        holder.viewLokacija.setText("Mjesto zaprimanja: " + reciklaza.getMjesto_zaprimanja());

        // Status 0, 1 and 2 each set their own text and colour; any other value sets nothing, so a
        // recycled holder keeps the status text and colour of the item it showed before.
        if ((reciklaza.getStatus()==0)){
            holder.viewStatus.setText("Poslano");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorBanner));
        } else if ((reciklaza.getStatus()==1)){
            holder.viewStatus.setText("Odbijeno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        } else if ((reciklaza.getStatus()==2)){
            holder.viewStatus.setText("Izvršeno");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View holder, int position) {
                Reciklaza reciklaza = dataF.get(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    /**
     * Returns the element at that index; an index outside 0..size-1 throws
     * IndexOutOfBoundsException as ArrayList does.
     */
    public Reciklaza getItem(int value) {return dataF.get(value);}

}
