/*
 * Caches the six text views of one request card by id, and forwards a tap on the card to the
 * adapter's listener together with the row's current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Glomazni_Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

    /**
     * As the adapter fills them, viewDatumOdvoza takes the label and viewDatumOdvoza2 takes the
     * date value.
     */
    TextView viewDatum, viewNaslov, viewStatus, viewLokacija, viewDatumOdvoza, viewDatumOdvoza2;
    CardItemClickListener itemClickListener;


    public Glomazni_Holder(View itemView) {
        super(itemView);
        viewDatum = itemView.findViewById(R.id.viewDatum);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        viewStatus=itemView.findViewById(R.id.viewStatus);
        viewLokacija=itemView.findViewById(R.id.viewLokacija);
        viewDatumOdvoza=itemView.findViewById(R.id.viewDatumOdvoza);
        viewDatumOdvoza2=itemView.findViewById(R.id.viewDatumOdvoza2);


        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // itemClickListener must be set before the first tap; the adapter sets it on every bind.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
