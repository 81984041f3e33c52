/*
 * Holds the views of one document card and forwards a tap on the whole card to the listener that
 * the adapter sets during binding, along with the holder's current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class DokumentHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView viewOpis, viewNaslov;
    ImageView imgSlika;
    CardItemClickListener itemClickListener;


    public DokumentHolder(View itemView) {
        super(itemView);
        viewOpis = itemView.findViewById(R.id.viewOpis);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        imgSlika=itemView.findViewById(R.id.imgSlika);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition gives the row's place as currently laid out, so the index passed on is
        // the row the user saw when tapping.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
