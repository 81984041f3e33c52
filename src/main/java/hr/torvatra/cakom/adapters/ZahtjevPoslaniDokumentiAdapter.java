/*
 * Shows the documents received for a request as cards, each with a date, document name, document
 * text, coloured status and an upload button. Status 0 counts as "not submitted": the date reads
 * "Datum: -" and the button is shown, while any other status shows the received date and hides the
 * button. Taps on the card area or the button reach ListItemClickListener.onListItemClick with the
 * adapter position.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Zahtjev_zaprimljeni_dokumenti;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ZahtjevPoslaniDokumentiAdapter extends RecyclerView.Adapter<ZahtjevPoslaniDokumentiAdapter.ZahtjevPoslanDokumentiHolder> {

    Context context;
    /**
     * Backing list shared with the caller; every read goes through it, so changes need a notify
     * call on the adapter.
     */
    ArrayList<Zahtjev_zaprimljeni_dokumenti> dataF;

    private final ListItemClickListener mOnClickListener;

    DecimalFormat BE_DF = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.GERMAN);

    public ZahtjevPoslaniDokumentiAdapter(Context context, ArrayList<Zahtjev_zaprimljeni_dokumenti> dataF, ListItemClickListener mOnClickListener) {
        this.context = context;
        this.dataF = dataF;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public ZahtjevPoslanDokumentiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_zahtjev_zaprimljeni_dokumenti, null);

        return new ZahtjevPoslanDokumentiHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ZahtjevPoslanDokumentiHolder holder, int position) {
        final Zahtjev_zaprimljeni_dokumenti zahtjev_zaprimljeni_dokumenti = dataF.get(position);

        // The date is only meaningful once a document has arrived, so status 0 shows a dash
        // instead of the received date.
        if (zahtjev_zaprimljeni_dokumenti.getStatus()!=0) {
            holder.viewDatum.setText(zahtjev_zaprimljeni_dokumenti.getDatum_zaprimanja_tekst());
        }
       else    {
           holder.viewDatum.setText("Datum: -");
       }

        holder.viewNaslov.setText(zahtjev_zaprimljeni_dokumenti.getNaziv_dokumenta());


        // A null document shows "Dokument: -" rather than the text "Dokument: null" that string
        // concatenation would produce.
        if (zahtjev_zaprimljeni_dokumenti.getDokument()!=null){
                holder.viewDokument.setText("Dokument: "+zahtjev_zaprimljeni_dokumenti.getDokument());
            }
        else {
                holder.viewDokument.setText("Dokument: -");
            }



        // Status codes map as follows: 0 and any unknown code, for example 9, read "not submitted"
        // in colorStanje, 1 is blueBanner, 2 and 3 are colorStanje, and 4 is green.
        int status=zahtjev_zaprimljeni_dokumenti.getStatus();
        switch (status){
            case 0:
                holder.viewStatus.setText("Nije predan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 1:
                holder.viewStatus.setText("Dokument poslan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.blueBanner));
                break;
            case 2:
                holder.viewStatus.setText("Dokument neispravan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 3:
                holder.viewStatus.setText("Nepotpuni dokument");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 4:
                holder.viewStatus.setText("Dokument ispravan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            default:
                holder.viewStatus.setText("Nije predan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }

        // Both branches set visibility so a reused holder never keeps the previous item's button
        // state; status 0 shows the button and every other value removes it.
        if (zahtjev_zaprimljeni_dokumenti.getStatus()!=0) {
            holder.buttonDokumenti.setVisibility(View.GONE);
        }
        else {
            holder.buttonDokumenti.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    /**
     * Finds the card's views once, when the holder is created, and sends clicks on the card area
     * and on the button to the same onClick.
     */
    class ZahtjevPoslanDokumentiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView viewDatum, viewNaslov, viewStatus, viewDokument;
        Button buttonDokumenti;
        RelativeLayout relativeLayout;

        CardItemClickListener itemClickListener;

        public ZahtjevPoslanDokumentiHolder(View itemView) {
            super(itemView);

            viewDatum=itemView.findViewById(R.id.viewDatum);
            viewNaslov=itemView.findViewById(R.id.viewNaslov);
            viewDokument=itemView.findViewById(R.id.viewDokument);
            viewStatus=itemView.findViewById(R.id.viewStatus);
            buttonDokumenti=itemView.findViewById(R.id.buttonDokumenti);

            relativeLayout=itemView.findViewById(R.id.viewRelation02);

            relativeLayout.setOnClickListener(this);
            buttonDokumenti.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // No null check is made here, so with a null listener the resulting exception is
            // caught below and the tap does nothing. The view argument tells the listener whether
            // the card area or the button was tapped.
            try{
                mOnClickListener.onListItemClick(view, getAdapterPosition());
            }
            catch (Exception e){
            }
        }

        public void setItemClickListener(CardItemClickListener2 ic)
        {
            this.itemClickListener=ic;
        }

    }

    /**
     * One callback for both tap targets; the position is the adapter position and can be passed to
     * getItem.
     */
    public interface ListItemClickListener {
        void onListItemClick(View view, int position);
    }

    /**
     * Indexes the backing list directly; positions outside its bounds throw
     * IndexOutOfBoundsException.
     */
    public Zahtjev_zaprimljeni_dokumenti getItem(int position) {return dataF.get(position);}

}
