/*
 * Shows a list of Zahtjev records as cards in a RecyclerView. Each card has the date, title,
 * child, category, a coloured request status, a coloured document status and an action button
 * whose caption depends on the record's button state. onCreateViewHolder inflates the card layout,
 * and onBindViewHolder fills it from the record at that position in the list. Clicks on the card
 * area or the button, and long clicks on the card area, go to the ListItemClickListener passed to
 * the constructor, together with the adapter position.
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
import hr.torvatra.cakom.models.Zahtjev;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ZahtjevPoslanAdapter extends RecyclerView.Adapter<ZahtjevPoslanAdapter.ZahtjevPoslanHolder> {

    Context context;
    /**
     * Backing list, held as the same instance the caller passed in; getItemCount, onBindViewHolder
     * and getItem all index it directly, so callers that change it must notify the adapter.
     */
    ArrayList<Zahtjev> dataF;

    /**
     * May be null; onClick and onLongClick both check for null before calling it, so a null
     * listener makes taps do nothing.
     */
    private final ListItemClickListener mOnClickListener;

    DecimalFormat BE_DF = (DecimalFormat)DecimalFormat.getNumberInstance(Locale.GERMAN);

    public ZahtjevPoslanAdapter(Context context, ArrayList<Zahtjev> dataF, ListItemClickListener mOnClickListener) {
        this.context = context;
        this.dataF = dataF;
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public ZahtjevPoslanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_zahtjev_poslani, null);

        return new ZahtjevPoslanHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ZahtjevPoslanHolder holder, int position) {
        // Every view the card shows is set on every bind, because RecyclerView reuses holders and
        // a view left untouched would keep the previous item's content.
        final Zahtjev zahtjev = dataF.get(position);

        holder.viewDatum.setText(zahtjev.getDatum_slanja_txt());
        holder.viewNaslov.setText(zahtjev.getNaslov());

        // The child and category values get fixed labels in front, while the date and title are
        // shown as they come.
        holder.viewDijete.setText("Dijete: "+zahtjev.getDjete());
        holder.viewKategorija.setText("Kategorija: "+zahtjev.getKategorija());

        // Request status codes map as follows: 0 is new (color_1), 1 and 2 are blueBanner, 3 and 4
        // are colorStanje, and 5 is green. Any other code, for example 7, falls to default and
        // looks exactly like 0.
        int status=zahtjev.getStatus();
        switch (status){
            case 0:
                holder.viewStatus.setText("Novi");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.color_1));
                break;
            case 1:
                holder.viewStatus.setText("Pročitan");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.blueBanner));
                break;
            case 2:
                holder.viewStatus.setText("U obradi");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.blueBanner));
                break;
            case 3:
                holder.viewStatus.setText("Odbijen");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 4:
                holder.viewStatus.setText("Nepotpun");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 5:
                holder.viewStatus.setText("Odobren");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            default:
                holder.viewStatus.setText("Novi");
                holder.viewStatus.setTextColor(context.getResources().getColor(R.color.color_1));
        }

        // Document status codes map as follows: 0 and any unknown code both read "not delivered"
        // in colorStanje, 1 is blueBanner, 2 and 3 are colorStanje, and only 4 turns green.
        int statusDokumenata=zahtjev.getStatus_dokumenata();
        switch (statusDokumenata){
            case 0:
                holder.viewStatusDoc.setText("Dokumenti nisu dostavljeni");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 1:
                holder.viewStatusDoc.setText("Dokumenti u obradi");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.blueBanner));
                break;
            case 2:
                holder.viewStatusDoc.setText("Nisu predani svi dokumenti");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 3:
                holder.viewStatusDoc.setText("Dokumenti neispravni");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.colorStanje));
                break;
            case 4:
                holder.viewStatusDoc.setText("Dokumenti ispravni");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.colorGreen));
                break;
            default:
                holder.viewStatusDoc.setText("Dokumenti nisu dostavljeni");
                holder.viewStatusDoc.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }

        // Button state picks one of three captions, 0, 1 or 2, all with the same border
        // background; any other value, for example 3, hides the button with GONE so it also takes
        // no space.
        int stanjeGumba=zahtjev.getStanje_gumba();

        // recycled holders may have the button hidden by an earlier item
        holder.buttonDokumenti.setVisibility(View.VISIBLE);
        switch (stanjeGumba){
            case 0:
                holder.buttonDokumenti.setText("  Obrazac zahtjeva  ");
                holder.buttonDokumenti.setBackgroundResource(R.drawable.button_border_color2);
                break;
            case 1:
                holder.buttonDokumenti.setText("  Slanje dokumenata  ");
                holder.buttonDokumenti.setBackgroundResource(R.drawable.button_border_color2);
                break;
            case 2:
                holder.buttonDokumenti.setText("  Rješenje zahtjeva  ");
                holder.buttonDokumenti.setBackgroundResource(R.drawable.button_border_color2);
                break;
            default:
                holder.buttonDokumenti.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    /**
     * Looks up the card's views once, when the holder is created, and registers itself as the
     * click handler for the card area and the button, and as the long-click handler for the card
     * area only.
     */
    class ZahtjevPoslanHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView viewDatum, viewNaslov, viewStatus, viewStatusDoc, viewKategorija, viewDijete;
        Button buttonDokumenti;
        RelativeLayout relativeLayout;

        CardItemClickListener itemClickListener;

        public ZahtjevPoslanHolder(View itemView) {
            super(itemView);

            viewDatum=itemView.findViewById(R.id.viewDatum);
            viewNaslov=itemView.findViewById(R.id.viewNaslov);
            viewDijete=itemView.findViewById(R.id.viewDijete);

            viewStatus=itemView.findViewById(R.id.viewStatus);
            viewStatusDoc=itemView.findViewById(R.id.viewStatusDoc);

            viewKategorija=itemView.findViewById(R.id.viewKategorija);

            buttonDokumenti=itemView.findViewById(R.id.buttonDokumenti);

            relativeLayout=itemView.findViewById(R.id.viewRelation02);

            // The card area and the button share one onClick, so the listener must tell them apart
            // by the View it receives, for example by its id.
            relativeLayout.setOnClickListener(this);
            buttonDokumenti.setOnClickListener(this);

            relativeLayout.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was removed
            // before the tap was handled. Any exception thrown by the listener is caught here and
            // dropped.
            try{
                if (mOnClickListener != null) mOnClickListener.onItemClickListener(view, getAdapterPosition());
            }
            catch (Exception e){
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (mOnClickListener != null) mOnClickListener.onItemLongClickListener(view, getAdapterPosition());
            return true;
        }

        public void setItemClickListener(CardItemClickListener2 ic)
        {
            this.itemClickListener=ic;
        }

    }

    /**
     * Implemented by the screen that owns the list; both callbacks get the tapped view and the
     * adapter position, which can be used with getItem.
     */
    public interface ListItemClickListener {
        void onItemClickListener(View view, int position);
        void onItemLongClickListener(View view, int position);
    }

    /**
     * Reads straight from the backing list, so a position outside 0 to size-1, including
     * NO_POSITION, throws IndexOutOfBoundsException.
     */
    public Zahtjev getItem(int position) {return dataF.get(position);}

}
