/*
 * Lists selectable items as cards. Each card has a checkbox set from the item's selected flag, a
 * numbered name, and an explanation. Holders are inflated from card_view_globalni_stavke and bound
 * from the list passed in, which the adapter reads directly.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Glomazni_stavke;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GlomazniStavkeAdapter extends RecyclerView.Adapter<GlomazniStavke_Holder> {

    Context context;
    ArrayList<Glomazni_stavke> dataF;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);


    public GlomazniStavkeAdapter(Context context, ArrayList<Glomazni_stavke> dataF) {
        this.context = context;
        this.dataF = dataF;
    }


    @NonNull
    @Override
    public GlomazniStavke_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_globalni_stavke, null);
        return new GlomazniStavke_Holder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull GlomazniStavke_Holder holder, int position) {
        final Glomazni_stavke s = dataF.get(position);

        // The checkbox only mirrors the model at bind time; nothing here writes a change back to
        // the item.
        holder.checkBox.setChecked(s.isSelektirano());
        // The ordinal and the name form one line; for example, redni 3 and name X give "3. X".
        holder.viewInfo1.setText(String.valueOf(s.getRedni())+". "+s.getNaziv());
        holder.viewInfo2.setText(s.getObjasnjenje());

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
     * Looks up by position in the same list that binding uses.
     */
    public Glomazni_stavke getItem(int position){
        return this.dataF.get(position);
    }
}
