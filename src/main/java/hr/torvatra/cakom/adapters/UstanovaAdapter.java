/*
 * Binds a list of Obrazovne_jedinice into card rows for a RecyclerView, filling name, address,
 * place and phone and loading each item's picture. Count and items are read straight from the list
 * given to the constructor. No click listener is attached to the holders here, so UstanovaHolder
 * ignores taps on these rows.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Obrazovne_jedinice;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class UstanovaAdapter extends RecyclerView.Adapter<UstanovaHolder> {
    Context context;
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Obrazovne_jedinice> dataF;
    String charString = "";
    Utility utility;

    public UstanovaAdapter(Context context, ArrayList<Obrazovne_jedinice> dataList) {
        this.context = context;
        // The caller's list itself is kept, not a copy, so positions from getItem match positions
        // in that list.
        this.dataF = dataList;
        utility = new Utility();
    }


    @Override
    public UstanovaHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_ustanova, null);
        return new UstanovaHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UstanovaHolder holder, final int position) {
        Obrazovne_jedinice o = dataF.get(position);

        holder.viewNaslov.setText(o.getNaziv_vrtica());
        holder.viewAdresa.setText(o.getAdresa());
        holder.viewGrad.setText(o.getGrad_mjesto());
        holder.viewTel.setText("Telefon: " + o.getTel());

        // The URL is the base logo path, a slash, then the item's image name, e.g. an image name
        // of a.png gives base + "/a.png". The camera icon shows while loading and also if loading
        // fails, and the picture is cropped to fill the view.
        Glide.with(context)
                .load(Utility.getBaseLogo() + "/" + o.getSlika())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_menu_camera)
                        .error(R.drawable.ic_menu_camera)
                        .centerCrop())
                .into(holder.imgSlika);



    }

    public Obrazovne_jedinice getItem(int position) {
        return dataF.get(position);
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

}
