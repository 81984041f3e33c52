/*
 * Lists Upravitelj entries as cards in a RecyclerView. onBindViewHolder copies the name, address,
 * city and phone of the entry at that position into an UpraviteljHolder. It then asks Glide to
 * load the entry's logo from a URL built from the base logo path and the entry's image name.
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
import hr.torvatra.cakom.models.Upravitelj;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class UpraviteljAdapter extends RecyclerView.Adapter<UpraviteljHolder>{
    String charString = "";
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<Upravitelj> dataF ;
    Context context;
    Utility utility;




    public UpraviteljAdapter(Context context, ArrayList<Upravitelj> dataF) {
        this.context = context;
        this.dataF = dataF;
        utility = new Utility();
    }

    @NonNull
    @Override
    public UpraviteljHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // LayoutInflater - klasa za ucitavanje layout
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // ucitavanje layout
        View listItem = layoutInflater.inflate(R.layout.card_view_ustanova, null);
        return new UpraviteljHolder(listItem);
    }


    /**
     * The logo URL is Utility.getBaseLogo() + "/" + getSlika(); with base "B" and slika "x.png"
     * Glide requests "B/x.png". It shows ic_menu_camera while loading, keeps it if the load fails,
     * and centre-crops the result into imgSlika.
     */
    @Override
    public void onBindViewHolder(@NonNull UpraviteljHolder holder, int position) {

        final Upravitelj upravitelj = dataF.get(position);

        // Every text field is rewritten on each bind, so recycled holders show no leftover text.
        holder.viewNaslov.setText(upravitelj.getNaziv());
        holder.viewAdresa.setText(upravitelj.getAdresa());
        holder.viewGrad.setText(upravitelj.getNaziv_grad());
        holder.viewTel.setText(upravitelj.getTel());


        //SLIKA
        Glide.with(context)
                .load(Utility.getBaseLogo() + "/" + upravitelj.getSlika())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_menu_camera)
                        .error(R.drawable.ic_menu_camera)
                        .centerCrop())

                .into(holder.imgSlika);


    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }


    /**
     * Throws IndexOutOfBoundsException for indexes outside 0..size-1.
     */
    public Upravitelj getItem(int value) {return dataF.get(value);}


}
