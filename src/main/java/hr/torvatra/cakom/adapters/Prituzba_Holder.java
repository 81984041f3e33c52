/*
 * Holds the five text views of a complaint card. Taps on the card go to the listener the adapter
 * last set, together with the tapped view and its layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Prituzba_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewNaslov, viewOsoba, viewDatum, viewStatus, viewKategorija;

    CardItemClickListener itemClickListener;

    public Prituzba_Holder(View item) {
        super(item);
        viewDatum=item.findViewById(R.id.viewDatum);
        viewNaslov=item.findViewById(R.id.viewNaslov);
        viewOsoba=item.findViewById(R.id.viewOsoba);
        viewStatus=item.findViewById(R.id.viewStatus);
        viewKategorija=item.findViewById(R.id.viewKategorija);

        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The layout position is passed so the adapter can index its list at the item currently
        // shown in this card.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener ic) {
        // onBindViewHolder sets a listener on each bind, replacing the one from any earlier bind
        // of this holder.
        this.itemClickListener = ic;
    }

}
