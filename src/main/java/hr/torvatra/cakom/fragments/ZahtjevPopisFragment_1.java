/*
 * Shows the available request types (Tip_zahtjeva) in a RecyclerView and reports the tapped one to
 * the hosting activity. The host must implement OnFragmentInteractionListener, or attaching
 * throws. The host fills the list through refresData after the view exists. Long presses reach the
 * touch listener but trigger nothing.
 */
package hr.torvatra.cakom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.ZahtjevPopisAdapter;
import hr.torvatra.cakom.models.Tip_zahtjeva;
import hr.torvatra.cakom.util.Poruke;

import java.util.ArrayList;

public class ZahtjevPopisFragment_1 extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list for the adapter. It is refilled in place so the adapter's data stays in sync.
     */
    ArrayList<Tip_zahtjeva> dataList = new ArrayList<>();
    ZahtjevPopisAdapter adapter;
    private String mParam1;
    private String mParam2;
    Poruke poruke;
    private String jsonData = "";

    private OnFragmentInteractionListener mListener;

    public ZahtjevPopisFragment_1() {
        // Required empty public constructor
    }

    /**
     * Puts both strings under ARG_PARAM1 and ARG_PARAM2. onCreate reads only a separate "jsonData"
     * key.
     */
    public static ZahtjevPopisFragment_1 newInstance(String param1, String param2) {
        ZahtjevPopisFragment_1 fragment = new ZahtjevPopisFragment_1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, jsonData keeps its empty default. With arguments that lack the key,
        // Bundle.getString gives null.
        if (getArguments() != null)
        {   jsonData = getArguments().getString("jsonData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_zahtjev_popis_fragment1, container, false);
        // Each new view starts with an empty list, so rows appear only after refresData.
        poruke =  new Poruke(); dataList = new ArrayList<Tip_zahtjeva>();
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter = new ZahtjevPopisAdapter(getActivity(), dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item is read back from the adapter at the touched position and passed
                // straight to the host.
                Tip_zahtjeva clan = ((ZahtjevPopisAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan);
            }
            // Long presses are deliberately given an empty handler, so they have no effect.
            @Override  public void onLongItemClick(View view, int position) {
            }
        }));
        return vRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Sends the host a new, empty Tip_zahtjeva as if it had been tapped, only while attached.
     */
    public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(new Tip_zahtjeva());
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The check at attach time guarantees a host while attached, which the tap handler relies
        // on.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {     super.onDetach();        mListener = null;    }

    /**
     * Empties the list and then refills it from novaLista, where null leaves it empty. This must
     * run after onCreateView has created the adapter.
     */
    public void refresData(ArrayList<Tip_zahtjeva> novaLista)
    {  if (dataList==null) { dataList=new ArrayList<Tip_zahtjeva>(); }  dataList.clear();
        if (novaLista!=null)   dataList.addAll(novaLista);
        adapter.notifyDataSetChanged();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with the request type the user tapped.
         */
        void onFragmentInteraction(Tip_zahtjeva tip);    }

}
