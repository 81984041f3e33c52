/*
 * Lists received request documents (Zahtjev_zaprimljeni_dokumenti) and passes touches on them to
 * the host with both the item and its list position. Taps and long presses are routed the same
 * way: a click reported from an AppCompatButton goes to onFragmentInteractionGumb, and any other
 * view goes to onFragmentInteraction. refresData refills the list the adapter was built with. A
 * marker stored in onSaveInstanceState is shown in viewInfo2 after the fragment is recreated.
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
import hr.torvatra.cakom.adapters.ZahtjevPoslaniDokumentiAdapter;
import hr.torvatra.cakom.models.Zahtjev_zaprimljeni_dokumenti;
import hr.torvatra.cakom.util.Poruke;

import java.util.ArrayList;

public class ZahtjevSaljiDocMobFragment_1 extends Fragment implements ZahtjevPoslaniDokumentiAdapter.ListItemClickListener
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list shared with the adapter. refresData clears and refills this instance rather
     * than swapping it.
     */
    ArrayList<Zahtjev_zaprimljeni_dokumenti> dataList = new ArrayList<>();
    ZahtjevPoslaniDokumentiAdapter adapter;
    private String mParam1;
    private String mParam2;
    Poruke poruke;
    private String jsonData = "";

    private OnFragmentInteractionListener mListener;

    public ZahtjevSaljiDocMobFragment_1() {
        // Required empty public constructor
    }

    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2. onCreate looks only for the "jsonData"
     * key.
     */
    public static ZahtjevSaljiDocMobFragment_1 newInstance(String param1, String param2) {
        ZahtjevSaljiDocMobFragment_1 fragment = new ZahtjevSaljiDocMobFragment_1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, jsonData stays at its empty default, and a missing key yields null.
        if (getArguments() != null)
        {   jsonData = getArguments().getString("jsonData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_zahtjev_salji_doc_mob_fragment, container, false);
        // A new list per view means a recreated screen is empty until the host refreshes it.
        poruke =  new Poruke(); dataList = new ArrayList<Zahtjev_zaprimljeni_dokumenti>();
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
 

        final  RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter = new ZahtjevPoslaniDokumentiAdapter(getActivity(), dataList, new ZahtjevPoslaniDokumentiAdapter.ListItemClickListener()
        {
            public void onListItemClick(View view,int position) {
                // A null item is skipped. A click from an AppCompatButton goes to the Gumb
                // callback, any other view is treated as a plain tap, and both send the position
                // along with the item.
                Zahtjev_zaprimljeni_dokumenti clan = ((ZahtjevPoslaniDokumentiAdapter) recyclerView.getAdapter()).getItem(position);
                if(clan!=null) {
                    if(view instanceof AppCompatButton) {
                        if(clan!=null)
                            mListener.onFragmentInteractionGumb(clan, position);
                    }else
                        mListener.onFragmentInteraction(clan, position);
                }
            }

            // Long presses follow exactly the same routing as taps, so the host cannot tell them
            // apart.
            public void onItemLongClickListener(View view, int clickedItemIndex) {
                Zahtjev_zaprimljeni_dokumenti clan = ((ZahtjevPoslaniDokumentiAdapter) recyclerView.getAdapter()).getItem(clickedItemIndex);
                if(clan!=null) {
                    if(view instanceof AppCompatButton) {
                        if(clan!=null)
                            mListener.onFragmentInteractionGumb(clan, clickedItemIndex);
                    }else
                        mListener.onFragmentInteraction(clan, clickedItemIndex);
                }
            }
        } ));

        return vRootView;
    }

    /**
     * The fragment's own implementation of the adapter interface, which just shows a short fixed
     * toast.
     */
    @Override public void onListItemClick(View view, int clickedItemIndex) {          Toast.makeText(getContext(), "PRESSED = Button 12",  Toast.LENGTH_SHORT).show();  }
      /**
       * Reports the document and its position to the host as a plain tap, skipped while detached.
       */
      public void onButtonPressed(Zahtjev_zaprimljeni_dokumenti clan, int pozicija) {
        if (mListener != null) {
            mListener.onFragmentInteraction(clan, pozicija);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // provjeravaj da li je ponovno pokretanje fragmenta, znaci rotacija ekrana
        if(savedInstanceState!=null) {
            // Runs only when savedInstanceState exists, meaning the fragment is being recreated.
            // It shows the "pokrenuto" marker saved earlier, or an empty string if the key is
            // missing.
            String sadrzaj = savedInstanceState.getString("pokrenuto", "");
            TextView promjenljiv = view.findViewById(R.id.viewInfo2);
            promjenljiv.setText(sadrzaj);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time unless the host implements the callback interface, so the click
        // handlers can use mListener while attached.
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
     * Null novaLista leaves the list empty. The adapter is created only in onCreateView, so this
     * must be called after the view exists.
     */
    public void refresData(ArrayList<Zahtjev_zaprimljeni_dokumenti> novaLista)  {
        if (dataList==null) { dataList=new ArrayList<Zahtjev_zaprimljeni_dokumenti>(); }
        dataList.clear();
        if (novaLista!=null)   dataList.addAll(novaLista);
        adapter.notifyDataSetChanged();
    }
    public interface OnFragmentInteractionListener {
        /**
         * Called for a plain row touch, with the item and its adapter position.
         */
        void onFragmentInteraction(Zahtjev_zaprimljeni_dokumenti clan, int pozicija);
        /**
         * Called when the touch came from a button in the row, with the item and its position.
         */
        void onFragmentInteractionGumb(Zahtjev_zaprimljeni_dokumenti clan, int pozicija);
    }
}
