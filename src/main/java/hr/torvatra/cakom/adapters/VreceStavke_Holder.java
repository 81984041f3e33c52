/*
 * Looks up the checkbox and three text views of a card once and sends a tap on the whole card to
 * the listener with the current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class VreceStavke_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView viewInfo1, viewInfo2, viewBod;
    CheckBox checkBox;
    CardItemClickListener itemClickListener;

    public VreceStavke_Holder(View itemView) {
        super(itemView);

        checkBox = itemView.findViewById(R.id.checkBox);

        viewInfo1 = itemView.findViewById(R.id.viewInfo1);
        viewInfo2 = itemView.findViewById(R.id.viewInfo2);
        viewBod = itemView.findViewById(R.id.viewBod);

        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // setItemClickListener must have been called first, as VreceStavkeAdapter does on every
        // bind; with no listener set this throws NullPointerException.
        this.itemClickListener.onItemClick(view, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener c) {
        this.itemClickListener = c;
    }
}
