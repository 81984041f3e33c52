/*
 * Shows a list of Zovi items in a RecyclerView and passes user actions on them to the host
 * activity. The host must implement OnFragmentInteractionListener, which onAttach enforces. A tap
 * forwards the item, and a long press forwards it for deletion only when its status is 0. The list
 * is filled from outside through refresData, which replaces the contents of dataList (the list
 * given to the adapter in onCreateView) and then notifies the adapter, so refresData must be
 * called after onCreateView has built the adapter.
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
import hr.torvatra.cakom.adapters.Zovi_1_Adapter;
import hr.torvatra.cakom.models.Zovi;
import hr.torvatra.cakom.util.Poruke;

import java.util.ArrayList;

public class ZoviFragment_1 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    ArrayList<Zovi> dataList = new ArrayList<>();
    Zovi_1_Adapter adapter;
    Poruke poruke;

    /**
     * Set in onCreate from the "jsonData" argument; Bundle.getString leaves it null when that key
     * is absent, and newInstance stores only the param1 and param2 keys.
     */
    private String jsonData = "";
    public ZoviFragment_1() {
    }


    /**
     * Puts both values in an argument Bundle so the framework can hand them back when it recreates
     * the fragment; onCreate reads neither of these keys.
     */
    public static ZoviFragment_1 newInstance(String param1, String param2) {
        ZoviFragment_1 fragment = new ZoviFragment_1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            jsonData  = getArguments().getString("jsonData");


        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        View view =inflater.inflate(R.layout.fragment_zovi_fragment_1, container, false);

        poruke  = new Poruke();

        // Each new view starts with an empty list, so a recreated view shows nothing until
        // refresData runs again.
        dataList    = new ArrayList<>();

        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        final RecyclerView recyclerView = view.findViewById(R.id.rv_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter    = new  Zovi_1_Adapter(getActivity(), dataList);

        recyclerView.setAdapter(adapter);

        // The listener's Context comes from container, so this call needs the fragment to be
        // inflated into a non-null parent.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView,
                new MyRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is an index into the adapter's items; the cast relies on
                        // the RecyclerView still holding the Zovi_1_Adapter set above.
                        Zovi zovi   = ((Zovi_1_Adapter)recyclerView.getAdapter()).getItem(position);
                        mListener.onFragmentInteraction(zovi);

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                        // only entries with status 0 can be deleted
                        Zovi zovi = ((Zovi_1_Adapter)recyclerView.getAdapter()).getItem(position);
                        if (zovi.getStatus()==0)
                              mListener.onFragmentInteractionDelete(zovi);
                    }
                }));

        return  view;


    }

    @Override
    public void onResume() {
        super.onResume();

    }

     /**
      * The uri argument is ignored and a new, empty Zovi is sent; the null check skips the call
      * while the fragment is detached.
      */
     public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(new Zovi());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here at attach time, not later at its first tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference on detach stops the fragment from keeping a detached
        // activity alive.
        mListener = null;
    }

    /**
     * Replaces the list rather than appending: e.g. three shown items and a new list of two leave
     * exactly two, and null data leaves an empty list. The adapter must already exist, so this
     * must run after onCreateView.
     */
    public void refresData(ArrayList<Zovi> data){
        if (dataList==null) dataList    = new ArrayList<>();
        dataList.clear();
        if(data!=null)
             dataList.addAll(data);

        adapter.notifyDataSetChanged();
    }


    /**
     * The host activity implements both methods; onFragmentInteractionDelete is reached only from
     * a long press on an item whose status is 0.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Zovi zovi);

        void onFragmentInteractionDelete(Zovi zovi);
    }
}
