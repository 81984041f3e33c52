/*
 * Caches the text and image views of one card and passes a tap on the card to a
 * CardItemClickListener along with the row's layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class UstanovaHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewAdresa, viewGrad, viewTel, viewNaslov;
    ImageView imgSlika;
    CardItemClickListener itemClickListener;


    public UstanovaHolder(View itemView) {
        super(itemView);

        viewAdresa = itemView.findViewById(R.id.viewAdresa);
        viewGrad = itemView.findViewById(R.id.viewGrad);
        viewTel = itemView.findViewById(R.id.viewTel);
        viewNaslov = itemView.findViewById(R.id.viewNaslov);
        imgSlika = itemView.findViewById(R.id.imgSlika);


        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // With no listener set the tap is simply ignored, which is what happens for rows from
        // UstanovaAdapter since it never sets one. The position passed is the layout position at
        // tap time.
        if (view != null && itemClickListener != null) {
            this.itemClickListener.onItemClick(view, getLayoutPosition());
        }

    }

    public void setItemClickListener(CardItemClickListener c) {
        this.itemClickListener = c;
    }
}
