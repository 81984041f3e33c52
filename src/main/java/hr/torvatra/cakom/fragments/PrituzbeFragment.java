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
import hr.torvatra.cakom.adapters.PrituzbaAdapter;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.models.Prijave;

import java.util.ArrayList;

/**
 * Lists the user's complaints. A tap (0) asks the host for the complaint's details and a long
 * press (1) asks it to delete the complaint.
 */
public class PrituzbeFragment extends Fragment
{
    ArrayList<Prijave> dataList = new ArrayList<>();
    PrituzbaAdapter adapter;

    private OnFragmentInteractionListener mListener;

    public PrituzbeFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_prituzbe, container, false);
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares dataList, so refresData must change that same list in place; it is
        // kept in a field because refresData notifies it.
        recyclerView.setAdapter(adapter = new PrituzbaAdapter(getActivity(), dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                Prijave clan = ((PrituzbaAdapter) recyclerView.getAdapter()).getItem(position);
                // Code 0 marks a short tap and 1 a long press.
                mListener.onFragmentInteraction(clan, 0);
            }
            @Override  public void onLongItemClick(View view, int position)
            {
                Prijave clan = ((PrituzbaAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan, 1);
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
    public void refresData(ArrayList<Prijave> novaLista)  {
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
        adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity (PitanjaActivity): mode 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Prijave prijava, int mode);
    }
}
