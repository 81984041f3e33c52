/*
 * Holds the checkbox and label of one recyclable-kind card and forwards taps on the whole card to
 * a CardItemClickListener with the card's current layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class ReciklazaStavke_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView viewInfo1;
    CheckBox checkBox;
    CardItemClickListener itemClickListener;

    public ReciklazaStavke_Holder(@NonNull View view) {
        super(view);

        checkBox=view.findViewById(R.id.checkBox);

        viewInfo1=view.findViewById(R.id.viewInfo1);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ReciklazaStavkeAdapter assigns the listener in onBindViewHolder, so it is in place once
        // the card has been bound.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
