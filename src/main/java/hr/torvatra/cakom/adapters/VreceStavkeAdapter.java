/*
 * Lists Otpad_vrece_vrste entries as cards with a checkbox, a type name, volume in litres and
 * point value. The checkbox only mirrors isSelektirano when a row is bound, and nothing here
 * writes a checkbox change back to the item.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Otpad_vrece_vrste;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class VreceStavkeAdapter extends RecyclerView.Adapter<VreceStavke_Holder> {
    Context context;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Otpad_vrece_vrste> dataF;

    public VreceStavkeAdapter(Context context, ArrayList<Otpad_vrece_vrste> dataList) {
        this.context = context;
        this.dataF = dataList;
    }


    @Override
    public VreceStavke_Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_vrece_stavke, null);
        return new VreceStavke_Holder(itemView);
    }

    @Override
    public void onBindViewHolder(VreceStavke_Holder holder, final int position) {
        final Otpad_vrece_vrste o = dataF.get(position);

        // Setting the checked state on every bind keeps a recycled row from showing the previous
        // item's tick.
        holder.checkBox.setChecked(o.isSelektirano());
        holder.viewInfo1.setText(o.getNaziv_vrste());
        holder.viewInfo2.setText("Volumen (litara): " + o.getVolumen());
        holder.viewBod.setText("Vrijednost (bodova): "+o.getBod());


        // A listener has to be set on each bind because VreceStavke_Holder calls it without a null
        // check; this one does nothing with the tap.
        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }

    public Otpad_vrece_vrste getItem(int position) {
        return dataF.get(position);
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

}
