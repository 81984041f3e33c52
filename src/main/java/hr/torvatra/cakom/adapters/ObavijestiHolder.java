/*
 * Holds the four text views of a notice card. Taps on the card are forwarded to the listener the
 * adapter set, together with the tapped view and its layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class ObavijestiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewNaslov, viewText, viewDatum, viewRazina;

    CardItemClickListener itemClickListener;

    public ObavijestiHolder(View item) {
        super(item);
        viewDatum=item.findViewById(R.id.viewDatum);
        viewNaslov=item.findViewById(R.id.viewNaslov);
        viewRazina=item.findViewById(R.id.viewRazina);
        viewText=item.findViewById(R.id.viewText);

        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the position as currently laid out, which the adapter uses to
        // index its shown list.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener ic) {
        this.itemClickListener = ic;
    }

}
