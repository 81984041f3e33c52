/*
 * Shows menus as cards, each with its date range, its name, and a plate picture chosen from the
 * card's position. onCreateViewHolder inflates card_view_jelovnik into a JelovnikHolder, and
 * onBindViewHolder fills it from the constructor's list. Glide loads the picture into the holder's
 * image view.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Jelovnik;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class JelovnikAdapter extends RecyclerView.Adapter<JelovnikHolder> {

    Context context;
    /**
     * Kept by reference; getItemCount, getItem and binding all read this same list.
     */
    ArrayList<Jelovnik> dataF;
    String charString = "";
    /**
     * A number format with German separators: a comma for decimals and a dot for thousands.
     */
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    Utility utility;


    public JelovnikAdapter(Context context, ArrayList<Jelovnik> dataF) {
        this.context = context;
        this.dataF = dataF;
        utility = new Utility();
    }


    @NonNull
    @Override
    public JelovnikHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to the inflater, so the card gets its layout parameters from the
        // RecyclerView when it is added.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_jelovnik, null);
        JelovnikHolder viewHolder = new JelovnikHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull JelovnikHolder holder, int position) {
        final Jelovnik jelovnik = dataF.get(position);

        // The date range reads "from - to", built from the model's text forms of both dates.
        holder.viewDatum.setText(jelovnik.getDatum_od_tekst()+" - "+jelovnik.getDatum_do_tekst());
        holder.viewNaslov.setText(jelovnik.getNaziv_jelovnika());

        // picture cycles through seven plates by position
        int pictureIndex = position % 7;

        // Positions map to pictures modulo 7: 0 to tanjur1 through 5 to tanjur6, and 6 falls to
        // default, tanjur7. For example, position 15 gives 15 % 7 = 1 and so tanjur2. Positions
        // are never negative, so default only sees 6.
        switch (pictureIndex) {
            case 0:
                // Every case uses tanjur1 as both placeholder and error image, so a failed load
                // shows the first plate.
                Glide.with(context).load(R.drawable.tanjur1).apply(new RequestOptions().
                        placeholder(R.drawable.tanjur1).
                        error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);
            break;
            case 1:
                Glide.with(context).load(R.drawable.tanjur2).apply(new RequestOptions().
                        placeholder(R.drawable.tanjur1).
                        error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
                break;
            case 2:
               Glide.with(context).load(R.drawable.tanjur3).apply(new RequestOptions().
                            placeholder(R.drawable.tanjur1).
                            error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
            break;
            case 3:
               Glide.with(context).load(R.drawable.tanjur4).apply(new RequestOptions().
                            placeholder(R.drawable.tanjur1).
                            error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
            break;
            case 4:
               Glide.with(context).load(R.drawable.tanjur5).apply(new RequestOptions().
                            placeholder(R.drawable.tanjur1).
                            error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
            break;
            case 5:
               Glide.with(context).load(R.drawable.tanjur6).apply(new RequestOptions().
                            placeholder(R.drawable.tanjur1).
                            error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
            break;
            default:
               Glide.with(context).load(R.drawable.tanjur7).apply(new RequestOptions().
                            placeholder(R.drawable.tanjur1).
                            error(R.drawable.tanjur1).centerCrop()).into(holder.imgSlika);;
            break;
        }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View cardView, int position) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }


    public Jelovnik getItem(int position){
        // Returns the menu at a position from the bound list, with the same bounds as
        // ArrayList.get.
        return this.dataF.get(position);
    }
}
