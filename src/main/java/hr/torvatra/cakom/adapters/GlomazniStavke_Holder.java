/*
 * Holds the checkbox and the two text views of one item card, and passes a tap on the card to the
 * listener installed at bind time, along with the current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class GlomazniStavke_Holder extends RecyclerView.ViewHolder implements View.OnClickListener{

    CheckBox checkBox;
    TextView viewInfo1, viewInfo2;
    CardItemClickListener itemClickListener;


    public GlomazniStavke_Holder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkBox);
        viewInfo1 = itemView.findViewById(R.id.viewInfo1);
        viewInfo2 = itemView.findViewById(R.id.viewInfo2);

        // The listener covers the whole card, but taps that the checkbox itself consumes do not
        // reach it.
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
