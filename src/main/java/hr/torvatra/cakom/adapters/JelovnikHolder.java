/*
 * Caches the date, title and picture views of one menu card, and sends a tap on the card to the
 * listener the adapter set, along with the row's current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class JelovnikHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView viewDatum, viewNaslov;
    ImageView imgSlika;
    CardItemClickListener itemClickListener;


    public JelovnikHolder(View itemView) {
        super(itemView);
        viewDatum = itemView.findViewById(R.id.viewDatum);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        // imgSlika is the target that Glide loads the plate picture into during binding.
        imgSlika = itemView.findViewById(R.id.imgSlika);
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
