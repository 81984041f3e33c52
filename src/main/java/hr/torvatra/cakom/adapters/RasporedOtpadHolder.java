/*
 * Holds the date, name and weekday text views of a collection card. Taps are forwarded to the
 * listener set by the adapter, together with the tapped view and its layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class RasporedOtpadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewDatum, viewNaziv, viewDan;

    CardItemClickListener itemClickListener;
    ImageView imageKanta;

    public RasporedOtpadHolder(View item) {
        super(item);
        viewDatum=item.findViewById(R.id.viewDatum);
        viewDan=item.findViewById(R.id.viewDan);
        viewNaziv=item.findViewById(R.id.viewNaziv);

        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The layout position lets the adapter index dataF at the card currently shown.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener ic) {
        // onBindViewHolder sets a listener on each bind, replacing any earlier one for this
        // holder.
        this.itemClickListener = ic;
    }

}
