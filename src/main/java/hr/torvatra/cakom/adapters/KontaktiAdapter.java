/*
 * Lists contacts as cards showing a role, a description, and a phone number prefixed with
 * "Telefon: ". Holders are inflated from card_view_kontakt and bound from the list given to the
 * constructor. The adapter reads that list directly for count and lookup.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Kontakt;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class KontaktiAdapter extends RecyclerView.Adapter<KontaktiHolder> {

    Context context;
    ArrayList<Kontakt> dataF;
    String charString = "";
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    Utility utility;


    public KontaktiAdapter(Context context, ArrayList<Kontakt> dataF) {
        this.context = context;
        this.dataF = dataF;
        utility = new Utility();
    }


    @NonNull
    @Override
    public KontaktiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is given to the inflater, so the RecyclerView supplies default layout
        // parameters for the card.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_kontakt, null);
        return new KontaktiHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull KontaktiHolder holder, int position) {
        final Kontakt k = dataF.get(position);

        holder.viewUloga.setText(k.getUloga());
        holder.viewOpis.setText(k.getOpis());
        // String concatenation turns a null number into "Telefon: null".
        holder.viewTel.setText("Telefon: "+k.getTelefon());

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View cardView, int position) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }


    /**
     * Looks up by position in the same list; out-of-range positions throw as ArrayList.get does.
     */
    public Kontakt getItem(int position){
        return this.dataF.get(position);
    }
}
