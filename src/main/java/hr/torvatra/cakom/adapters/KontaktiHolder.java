/*
 * Caches the role, description and phone views of one contact card, and hands a tap on the card to
 * the adapter's listener along with the row's current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class KontaktiHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView viewRb, viewOpis, viewTel, viewUloga;
    CardItemClickListener itemClickListener;


    public KontaktiHolder(View itemView) {
        super(itemView);
        viewOpis = itemView.findViewById(R.id.viewOpis);
        viewTel = itemView.findViewById(R.id.viewTel);
        viewUloga = itemView.findViewById(R.id.viewUloga);

        // The whole card is the click target; the listener itself is installed later, on each
        // bind.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
