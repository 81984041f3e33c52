/*
 * Lists collection dates as cards in a RecyclerView. Each card shows the date text, the weekday,
 * and a waste-type name and color picked from the item's type code. Data comes straight from the
 * list passed in, and count, lookup and binding all index dataF.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class RasporedOtpadAdapter extends RecyclerView.Adapter<RasporedOtpadHolder> {
    ArrayList<Raspored_odvoza_datum> dataF;
    Context context;
    String charString = "";
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    Utility utility;


    public RasporedOtpadAdapter(Context context, ArrayList<Raspored_odvoza_datum> dataF) {
        this.context = context;
        this.dataF = dataF;
        utility=new Utility();
    }

    @Override
    public RasporedOtpadHolder onCreateViewHolder(ViewGroup parent, int i) {
        View card=LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_otpad,null);
        return new RasporedOtpadHolder(card);
    }

    @Override
    public void onBindViewHolder(RasporedOtpadHolder holder, int pos) {
        Raspored_odvoza_datum data=dataF.get(pos);
        // The date and weekday are shown as already-formatted text from the model, with no
        // formatting done here.
        holder.viewDatum.setText(data.getDatum_odvoza_text());
        holder.viewDan.setText(data.getDan_tjedan());
        // The type code picks both name and color. For example, 2 shows the BKO label in
        // zelena_kanta and 5 shows "Papir i karton" in plava_kanta. Codes 0 and 4 give the same
        // label and color. A code outside 0 to 5 falls back to the MKO label in siva_kanta, so
        // every bind sets both the text and the color of viewNaziv.
        switch(data.getVrsta_otpada()){
            case 0:{
                holder.viewNaziv.setText("Mobilno recikla\u017eno dvori\u0161te");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.indigoInk));
                break;
            }
            case 1:{
                holder.viewNaziv.setText("Mješani komunalni otpad (MKO)");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.siva_kanta));
                break;
            }
            case 2:{
                holder.viewNaziv.setText("Biorazgradivi komunalni otpad (BKO)");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.zelena_kanta));
                break;
            }
            case 3:{
                holder.viewNaziv.setText("Krupni komunalni otpad (KKO)");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.smeda_kanta));
                break;
            }

            case 4:{
                holder.viewNaziv.setText("Mobilno recikla\u017eno dvori\u0161te");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.indigoInk));
                break;
            }
            case 5:{
                holder.viewNaziv.setText("Papir i karton");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.plava_kanta));
                break;
            }
            default:{
                holder.viewNaziv.setText("Mješani komunalni otpad (MKO)");
                holder.viewNaziv.setTextColor(context.getResources().getColor(R.color.siva_kanta));
                break;
            }
        }

        holder.setItemClickListener(new CardItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return dataF.size();
    }

    public Raspored_odvoza_datum getItem(int pos) {
        return dataF.get(pos);
    }

}
