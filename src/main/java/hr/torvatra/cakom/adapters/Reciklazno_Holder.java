/*
 * Caches the seven text views of a recycling-request card so binding does not search the layout
 * each time, and routes taps on the card to a CardItemClickListener with its layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Reciklazno_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewNaslov;
    TextView viewDatum;
    TextView viewDatumOdvoza;
    TextView viewDatumOdvoza2;
    TextView viewStatus;
    TextView viewLokacija;
    TextView viewDvoriste;


    CardItemClickListener itemClickListener;

    public Reciklazno_Holder(@NonNull View view) {
        super(view);

        viewDatum=view.findViewById(R.id.viewDatum);
        viewNaslov=view.findViewById(R.id.viewNaslov);
        viewStatus=view.findViewById(R.id.viewStatus);
        viewLokacija=view.findViewById(R.id.viewLokacija);
        viewDatumOdvoza=view.findViewById(R.id.viewDatumOdvoza);
        viewDatumOdvoza2=view.findViewById(R.id.viewDatumOdvoza2);
        viewDvoriste=view.findViewById(R.id.viewDvoriste);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the position as currently laid out, which can briefly differ
        // from the adapter position while list updates are pending.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    /**
     * ReciklazaAdapter replaces this listener on each bind, so the one in force belongs to the
     * item most recently bound to this holder.
     */
    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
