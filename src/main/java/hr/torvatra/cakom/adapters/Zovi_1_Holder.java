/*
 * Caches the views of one Zovi card and turns a tap anywhere on the card into a call to the
 * listener the adapter sets.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;

class Zovi_1_Holder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    TextView viewDatum, viewNaslov, viewStatus, viewKategorija, viewSmjer;

    /**
     * Null until setItemClickListener runs; Zovi_1_Adapter sets it on every bind.
     */
    CardItemClickListener itemClickListener;

    public Zovi_1_Holder(View itemView)
    {
        super(itemView);

        viewDatum=itemView.findViewById(R.id.viewDatum);
        viewNaslov=itemView.findViewById(R.id.viewNaslov);
        viewStatus=itemView.findViewById(R.id.viewStatus);
        viewSmjer=itemView.findViewById(R.id.viewSmjer);
        viewKategorija=itemView.findViewById(R.id.viewKategorija);

        // The whole item view is the tap target, so a tap on any child view that does not handle
        // clicks itself ends up here.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // This needs setItemClickListener to have been called first; the position passed is the
        // layout position, not the adapter position.
        this.itemClickListener.onItemClick(v, getLayoutPosition());
    }

    public void setItemClickListener(CardItemClickListener ic)
    {
        this.itemClickListener=ic;
    }
}
