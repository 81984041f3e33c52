/*
 * Holds the name and category views of one card and forwards a tap on the card, with its layout
 * position, to the listener.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class ZahtjevPopisHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewNaslov, viewKategorija;
    CardItemClickListener itemClickListener;


    public ZahtjevPopisHolder(View itemView) {
        super(itemView);

        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        viewKategorija = itemView.findViewById(R.id.viewKategorija);

        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Throws NullPointerException if no listener was set; ZahtjevPopisAdapter sets one on each
        // bind.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener c) {
        this.itemClickListener = c;
    }
}
