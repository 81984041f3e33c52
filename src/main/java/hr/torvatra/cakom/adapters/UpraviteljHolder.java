/*
 * Holds the views of one card row, looked up once by ID, and forwards a tap on the whole card to a
 * CardItemClickListener together with the row's layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class UpraviteljHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewAdresa, viewGrad, viewTel, viewNaslov;
    ImageView imgSlika;
    CardItemClickListener itemClickListener;

    public UpraviteljHolder(View itemView) {
        super(itemView);

        viewAdresa = itemView.findViewById(R.id.viewAdresa);
        viewGrad = itemView.findViewById(R.id.viewGrad);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        viewTel = itemView.findViewById(R.id.viewTel);
        imgSlika = itemView.findViewById(R.id.imgSlika);


        // Registering the holder as the card's own listener sends every tap on the card to onClick
        // below.
        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Any exception from the callback is caught and dropped, including the
        // NullPointerException when no listener was ever set, so a tap cannot crash the list.
        try {
            this.itemClickListener.onItemClick(view, getLayoutPosition());
        } catch (Exception e) {
        }

    }

    public void setItemClickListener(CardItemClickListener c) {
        this.itemClickListener = c;
    }
}
