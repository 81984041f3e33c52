/*
 * Lists kinds of recyclable items in a RecyclerView, each card showing a checkbox and a label.
 * onBindViewHolder sets the checkbox from the item's selected flag and builds the label from the
 * name, maximum and unit of the Reciklaza_vrsta at that position in dataF.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Reciklaza_vrsta;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReciklazaStavkeAdapter extends RecyclerView.Adapter<ReciklazaStavke_Holder>{

    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Reciklaza_vrsta> dataF;
    Context context;


    public ReciklazaStavkeAdapter(Context context, ArrayList<Reciklaza_vrsta> dataF) {
        this.context = context;
        this.dataF = dataF;
    }

    @NonNull
    @Override
    public ReciklazaStavke_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater - klasa za ucitavanje layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // ucitavanje layout
        View listItem = layoutInflater.inflate(R.layout.card_view_reciklaza_stavke, null);
        return new ReciklazaStavke_Holder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ReciklazaStavke_Holder holder, final int position) {

        final Reciklaza_vrsta vrsta = dataF.get(position);

        // Set on every bind so a recycled holder never keeps the checked state of the item it
        // showed before.
        holder.checkBox.setChecked(vrsta.isSelektirano());
        String naziv = vrsta.getNaziv();

        String info = "";
        // Example: naziv "Staklo", max 5 and jedinica "kg" give "Staklo (max 5 kg)"; with max 0 or
        // below the limit is left out and the label becomes "Staklo ( kg )".
        if (vrsta.getMax()>0){
            info = naziv + " (max " + vrsta.getMax() + " " + vrsta.getJedinica() + ")";
        } else {
            info = naziv + " ( " + vrsta.getJedinica() + " )";
        }


        holder.viewInfo1.setText(info);


        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View holder, int position) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    /**
     * The index must lie in 0..size-1; ArrayList throws IndexOutOfBoundsException otherwise.
     */
    public Reciklaza_vrsta getItem(int value) {return dataF.get(value);}

}
