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

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.adapters.UstanovaAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.models.Obrazovne_jedinice;

import java.util.ArrayList;

/**
 * Lists the units (Obrazovne_jedinice) that the host loads; a tap hands the unit to the host,
 * which calls its phone number. Long presses are ignored.
 */
public class InfoFragment_1 extends Fragment
{
    ArrayList<Obrazovne_jedinice> dataList = new ArrayList<>();
    UstanovaAdapter adapter;

    private OnFragmentInteractionListener mListener;

    public InfoFragment_1()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_info_1, container, false);
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares dataList, so refresData must change that same list in place; it is
        // kept in a field because refresData notifies it.
        recyclerView.setAdapter(adapter = new UstanovaAdapter(getActivity(), dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                Obrazovne_jedinice clan = ((UstanovaAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan);
            }
            @Override  public void onLongItemClick(View view, int position)
            {
            }
        }));
        return vRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
     * Clears and refills the list in place so the adapter keeps its reference; a null argument
     * leaves the list empty. Must run after onCreateView, because adapter is null before then.
     */
    public void refresData(ArrayList<Obrazovne_jedinice> novaLista)  {
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity (InfoActivity).
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Obrazovne_jedinice obrazovne);
    }
}
