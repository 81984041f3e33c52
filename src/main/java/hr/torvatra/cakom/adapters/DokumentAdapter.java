/*
 * Shows a list of documents as cards. Each card gets a title, a description shortened for preview,
 * and an icon picked from the file extension of the document's path. onCreateViewHolder inflates
 * card_view_dokument into a DokumentHolder, and onBindViewHolder fills it from the list passed to
 * the constructor. The adapter keeps that list by reference and reads it on every bind and count.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.models.Dokument;
import hr.torvatra.cakom.util.Utility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DokumentAdapter extends RecyclerView.Adapter<DokumentHolder> {

    Context context;
    /**
     * The list is shown as it is, and its size is the item count, so changes to it need a notify
     * call on the adapter before they appear.
     */
    ArrayList<Dokument> dataF;
    String charString = "";
    DecimalFormat BE_DF = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.GERMAN);
    Utility utility;


    public DokumentAdapter(Context context, ArrayList<Dokument> dataF) {
        this.context = context;
        this.dataF = dataF;
        utility = new Utility();
    }


    @NonNull
    @Override
    public DokumentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the list (not attached), so the card's own layout_width, layout_height
        // and margins apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_dokument, parent, false);
        DokumentHolder viewHolder = new DokumentHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull DokumentHolder holder, int position) {
        final Dokument d = dataF.get(position);

        String v = "";
        // Descriptions over 120 characters are cut to their first 119; for example, a
        // 200-character text keeps indices 0 to 118.
        if (d.getOpis().length()>120) {
            v = d.getOpis().substring(0, 119);
        } else {
            v = d.getOpis();
        }

        // The extension comes from the stored path and is lowercased, so the icon lookup sees
        // "pdf" for "PDF".
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(d.getPutanja()).toLowerCase();

        // The PDF icon stands in while the image loads and when loading fails.
        RequestOptions requestOptions = new RequestOptions().
                placeholder(R.drawable.ic_pdf_24dp).
                error(R.drawable.ic_pdf_24dp).centerCrop();

        int imgRID = utility.odrediIkonu(context, fileExtension);

        Glide.with(context).load(imgRID).apply(requestOptions).into(holder.imgSlika);

        // " ..." is appended whether or not the text was cut.
        holder.viewOpis.setText(v+" ...");
        holder.viewNaslov.setText(d.getNaziv_dokumenta());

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


    public Dokument getItem(int position){
        return this.dataF.get(position);
    }
}
