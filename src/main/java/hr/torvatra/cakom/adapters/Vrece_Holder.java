/*
 * Caches the seven text views of one card and forwards a tap on the card to a
 * CardItemClickListener with the row's layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Vrece_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewDatum, viewNaslov, viewStatus, viewLokacija, viewDatumOdvoza, viewDatumOdvoza2, viewBodovi;
    CardItemClickListener itemClickListener;

    public Vrece_Holder(View itemView) {
        super(itemView);

        viewDatum = itemView.findViewById(R.id.viewDatum);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        viewStatus = itemView.findViewById(R.id.viewStatus);
        viewLokacija = itemView.findViewById(R.id.viewLokacija);
        viewDatumOdvoza = itemView.findViewById(R.id.viewDatumOdvoza);
        viewDatumOdvoza2 = itemView.findViewById(R.id.viewDatumOdvoza2);
        viewBodovi = itemView.findViewById(R.id.viewBodovi);


        // Registering the holder as the card's listener routes taps to onClick below.
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // The listener must already be set, which VreceAdapter does on every bind; with none set
        // this line throws NullPointerException.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener c) {
        this.itemClickListener = c;
    }
}
