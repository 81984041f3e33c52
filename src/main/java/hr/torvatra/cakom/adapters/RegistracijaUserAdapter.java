/*
 * Binds RegUser entries to registration cards and reports taps back to whoever owns the list.
 * onBindViewHolder writes the user's marks, name and address into the card, colours a divider and
 * loads a fixed drawable through Glide. Taps on the address text or the confirm button, and long
 * presses on the button, go to the ListItemClickListener given to the constructor together with
 * the adapter position. The holder is an inner, non-static class, which is how it reaches that
 * listener.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.RegUser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RegistracijaUserAdapter extends RecyclerView.Adapter<RegistracijaUserAdapter.RegistracijaUser_Holder>{

    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    ArrayList<RegUser> dataF ;
    Context context;
    /**
     * May be null; both click paths check it before calling.
     */
    private final ListItemClickListener mOnClickListener;




    public RegistracijaUserAdapter(Context context, ArrayList<RegUser> dataF, ListItemClickListener mOnClickListener) {
        this.context = context;
        this.dataF = dataF;
        this.mOnClickListener = mOnClickListener;
    }

    @NonNull
    @Override
    public RegistracijaUser_Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // LayoutInflater - klasa za ucitavanje layout
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // ucitavanje layout
        View listItem = layoutInflater.inflate(R.layout.card_view_registracija, null);
        return new RegistracijaUser_Holder(listItem);
    }


    @Override
    public void onBindViewHolder(@NonNull RegistracijaUser_Holder holder,  int position) {

        final RegUser user = dataF.get(position);

        holder.viewNaslov.setText(user.getZnaka());
        holder.viewPodnaslov.setText(user.getImeKorisnika());
        holder.viewPitanje.setText(user.getAdresa());
        // Set on each bind, so every card shows the same divider colour whatever view it was
        // recycled from.
        holder.viewCrta.setBackgroundColor(context.getResources().getColor(R.color.zelena_900));

        // Loads one bundled drawable, also used as placeholder and error image, centre-cropped to
        // fill the ImageView.
        Glide.with(context)
                .load(R.drawable.ic_registracija_round_round)
                .apply(new RequestOptions()
                    .placeholder(R.drawable.ic_registracija_round_round)
                    .error(R.drawable.ic_registracija_round_round)
                     .centerCrop())
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    public RegUser getItem(int value) {return dataF.get(value);}

    /**
     * The view argument tells the receiver which widget was pressed, because the address text and
     * the confirm button report through the same method.
     */
    public interface ListItemClickListener {
        void onItemClickListener(View view, int position);
        void onItemLongClickListener(View view, int position);
    }

    class RegistracijaUser_Holder extends RecyclerView.ViewHolder implements  View.OnClickListener , View.OnLongClickListener{
        TextView viewNaslov;
        TextView viewDatum;
        TextView viewPodnaslov;
        TextView viewPitanje;
        ImageView img;
        View viewCrta;
        Button buttonConfirm;




        CardItemClickListener itemClickListener;

        public RegistracijaUser_Holder(@NonNull View view) {
            super(view);

            viewNaslov=view.findViewById(R.id.viewNaslov);
            viewPodnaslov=view.findViewById(R.id.viewNaslov2);
            viewPitanje=view.findViewById(R.id.viewPitanje);
            img=view.findViewById(R.id.imageReg);
            viewCrta = view.findViewById(R.id.viewCrta);
            buttonConfirm=view.findViewById(R.id.buttonConfirm);


            // Only these two views react to taps; the card itself gets no click listener here.
            viewPitanje.setOnClickListener(this);
            buttonConfirm.setOnClickListener(this);

            buttonConfirm.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Any exception thrown by the listener is caught and dropped, so it never leaves
            // onClick. getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was
            // removed before the next layout, so the receiver has to handle -1.
            try {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClickListener(view, getAdapterPosition());
                }
            } catch (Exception e) {

            }
        }

        public boolean onLongClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onItemLongClickListener(v, getAdapterPosition());
            }

            // Returning true consumes the long press, so no ordinary click follows on the button.
            return true;
        }

        public void setItemClickListener(CardItemClickListener2 itemClickListener){
            this.itemClickListener = itemClickListener;
        }
    }

}
