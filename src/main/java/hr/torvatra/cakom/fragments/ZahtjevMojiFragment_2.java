/*
 * Lists the user's submitted Zahtjev requests and forwards touches on them to the hosting
 * activity. A click on a row goes to onFragmentInteraction, a click reported from an
 * AppCompatButton in the row goes to onFragmentInteractionGumb, and a long press goes to
 * onFragmentInteractionDelete. Rows come only from refresData, which refills the list the adapter
 * was built with. A marker stored in onSaveInstanceState is shown in viewInfo2 when the fragment
 * is recreated.
 */
package hr.torvatra.cakom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.adapters.ZahtjevPoslanAdapter;
import hr.torvatra.cakom.models.Zahtjev;
import hr.torvatra.cakom.util.Poruke;

import java.util.ArrayList;

public class ZahtjevMojiFragment_2 extends Fragment implements ZahtjevPoslanAdapter.ListItemClickListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list for the adapter. refresData mutates this instance in place rather than
     * replacing it.
     */
    ArrayList<Zahtjev> dataList = new ArrayList<>();
    ZahtjevPoslanAdapter adapter;
    private String mParam1;
    private String mParam2;
    Poruke poruke;
    private String jsonData = "";

    private OnFragmentInteractionListener mListener;

    public ZahtjevMojiFragment_2() {
        // Required empty public constructor
    }

    public static ZahtjevMojiFragment_2 newInstance(String param1, String param2) {
        ZahtjevMojiFragment_2 fragment = new ZahtjevMojiFragment_2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {   jsonData = getArguments().getString("jsonData");

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_zahtjev_moji_fragment_2, container, false);
        // A fresh list per view means a recreated view starts empty until the host calls
        // refresData.
        poruke =  new Poruke(); dataList = new ArrayList<Zahtjev>();

            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();


        final  RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row clicks are handled by this anonymous listener, which is passed to the adapter
        // together with the list it displays.
        recyclerView.setAdapter(adapter = new ZahtjevPoslanAdapter(getActivity(), dataList, new ZahtjevPoslanAdapter.ListItemClickListener(){

            @Override  public void onItemClickListener(View view, int position) {
                Zahtjev clan = ((ZahtjevPoslanAdapter) recyclerView.getAdapter()).getItem(position);
                // A null item from getItem is ignored. An AppCompatButton view means the row's
                // button was pressed and goes to the Gumb callback, while any other view counts as
                // a plain row tap.
                if(clan!=null) {
                    if(view instanceof AppCompatButton) {
                        if(clan!=null)
                            mListener.onFragmentInteractionGumb(clan);
                    }else
                        mListener.onFragmentInteraction(clan);
                }
            }


            // A long press asks the host to delete the item, and a null item is ignored.
            @Override  public void onItemLongClickListener(View view, int position) {
                Zahtjev clan = ((ZahtjevPoslanAdapter) recyclerView.getAdapter()).getItem(position);
                if(clan!=null) { mListener.onFragmentInteractionDelete(clan); }
            }
        } ));

        return vRootView;
    }
    /**
     * Implements the adapter's click interface on the fragment itself by showing a short fixed
     * toast for either kind of click.
     */
    @Override public void onItemClickListener(View view, int clickedItemIndex) { Toast.makeText(getContext(), "PRESSED = Button 12",  Toast.LENGTH_SHORT).show();  }
    @Override public void onItemLongClickListener(View view, int clickedItemIndex) { Toast.makeText(getContext(), "PRESSED = Button 12",  Toast.LENGTH_SHORT).show();  }

    /**
     * Reports the given request as a plain tap, only while a host is attached.
     */
    public void onButtonPressed(Zahtjev clan) {  if (mListener != null)  { mListener.onFragmentInteraction(clan); } }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // provjeravaj da li je ponovno pokretanje fragmenta, znaci rotacija ekrana
        if(savedInstanceState!=null) {
            String sadrzaj = savedInstanceState.getString("pokrenuto", "");
            TextView promjenljiv = view.findViewById(R.id.viewInfo2);
            promjenljiv.setText(sadrzaj);
        }
    }

    @Override
    public void onAttach(Context context) { super.onAttach(context);
        // Failing at attach time lets the click handlers call mListener without a null check while
        // attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {       super.onDetach();        mListener = null;    }
    // ovaj dio odnosi se na spremanje komponenti u bundle
    @Override  public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); outState.putString("pokrenuto", "DA");  }

    /**
     * Replaces the list contents with the given items and refreshes the adapter.
     * @param novaLista
     */
    public void refresData(ArrayList<Zahtjev> novaLista)  {
        // A null novaLista empties the list. The adapter must already exist, so this must be
        // called after onCreateView.
        if (dataList==null) { dataList=new ArrayList<Zahtjev>(); }
        dataList.clear();
        if (novaLista!=null)   dataList.addAll(novaLista);
        adapter.notifyDataSetChanged();
    }
    public interface OnFragmentInteractionListener {
        /**
         * Called for a click on the row itself.
         */
        void onFragmentInteraction(Zahtjev clan);
        /**
         * Called for a long press on a row.
         */
        void onFragmentInteractionDelete(Zahtjev clan);
        /**
         * Called for a click on the button inside a row.
         */
        void onFragmentInteractionGumb(Zahtjev clan);
    }
}
