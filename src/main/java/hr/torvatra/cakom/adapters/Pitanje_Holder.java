/*
 * Holds the five text views of a question card. Taps on the card go to the listener the adapter
 * last set, together with the tapped view and its layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Pitanje_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewNaslov, viewOsoba, viewDatum, viewStatus, viewKategorija;

    CardItemClickListener itemClickListener;

    public Pitanje_Holder(View item) {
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
        // The position comes from the current layout, so it matches the index in the adapter's
        // list as displayed.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener ic) {
        // onBindViewHolder sets a listener on each bind, replacing the one from any earlier bind
        // of this holder.
        this.itemClickListener = ic;
    }

}
