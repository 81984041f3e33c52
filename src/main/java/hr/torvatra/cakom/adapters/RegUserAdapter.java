/*
 * Shows user cards in a RecyclerView. Each bound card gets a fixed multi-line info block, the
 * user's name in upper case, and a registration status whose text and colour depend on
 * isRegistriran(). Users come from the dataF list passed to the constructor, read by reference.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.RegUser;

import java.util.ArrayList;

public class RegUserAdapter extends RecyclerView.Adapter<RegUser_Holder>{

    Context context;
    ArrayList<RegUser> dataF;


    public RegUserAdapter(Context context, ArrayList<RegUser> dataF) {
        this.context = context;
        this.dataF = dataF;

    }

    @NonNull
    @Override
    public RegUser_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // LayoutInflater - klasa za ucitavanje layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // ucitavanje layout
        View listItem = layoutInflater.inflate(R.layout.card_view_reg, null);
        return new RegUser_Holder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final RegUser_Holder holder, final int position) {

        final RegUser user = dataF.get(position);

        // This text is the same for every row; none of it is taken from user.
        String info = "ŠIFRA: 11223344" + "\n\n" +
                "KORISNIK: " + "PERO PRIMJEROVIĆ" + "\n\n" +
                "ADRESA: " + "Ulica primjera 1, 10000 Primjerovo" + "\n\n" +
                "OBJEKT: " + "Privatna kuća";
        holder.viewNaslov.setText(info);

        // getImeKorisnika() must not return null or toUpperCase throws; upper-casing follows the
        // device's default locale.
        holder.viewVrtic.setText(user.getImeKorisnika().toUpperCase());

        // Both branches set text and colour, so a recycled holder always shows the current user's
        // state.
        if (user.isRegistriran()){
            holder.viewStatus.setText("Registriran");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            holder.viewStatus.setText("Neregistriran");
            holder.viewStatus.setTextColor(context.getResources().getColor(R.color.colorStanje));
        }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View holder, int position) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    /**
     * Throws IndexOutOfBoundsException for indexes outside the list.
     */
    public RegUser getItem(int value) {return dataF.get(value);}

}
