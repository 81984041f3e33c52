/*
 * Keeps the title, name and status views of a user card and passes taps on the whole card to a
 * CardItemClickListener along with the layout position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class RegUser_Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView viewNaslov;
    TextView viewVrtic;
    TextView viewStatus;
    CardItemClickListener itemClickListener;

    public RegUser_Holder(@NonNull View view) {
        super(view);

        viewNaslov=view.findViewById(R.id.viewNaslov);
        viewVrtic=view.findViewById(R.id.viewVrtic);
        viewStatus=view.findViewById(R.id.viewStatus);


        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // RegUserAdapter assigns itemClickListener while binding, which happens before a card is
        // shown and can be tapped.
        itemClickListener.onItemClick(v,getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
