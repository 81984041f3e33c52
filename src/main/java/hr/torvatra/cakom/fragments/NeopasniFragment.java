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
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.ReciklazaStavkeAdapter;
import hr.torvatra.cakom.models.Reciklaza_vrsta;

import java.util.ArrayList;

/**
 * Non-hazardous waste kinds for a recycling coupon, each ticked or unticked by a tap; every change
 * is passed to the host, which keeps the ticks in its own list and sends them.
 */
public class NeopasniFragment extends Fragment
{
    /**
     * Sent as prikaz with every tick, so the host knows which of its two lists chil indexes.
     */
    private static final int PRIKAZ = 1;

    ArrayList<Reciklaza_vrsta> dataList = new ArrayList<>();
    ReciklazaStavkeAdapter adapter;

    private OnFragmentInteractionListener mListener;

    public NeopasniFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_neopasni, container, false);
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // dataList is kept, not replaced, because the host may fill it through obnoviData before
        // the pager creates this view.
        recyclerView.setAdapter(adapter = new ReciklazaStavkeAdapter(getActivity(), dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                // Each tap flips the row's tick; group is +1 for a tick and -1 for an untick, so
                // the host's counter stays equal to the number of ticked rows.
                Reciklaza_vrsta vrsta = ((ReciklazaStavkeAdapter) recyclerView.getAdapter()).getItem(position);
                boolean checked = !vrsta.isSelektirano();
                vrsta.setSelektirano(checked);
                adapter.notifyDataSetChanged();
                mListener.onFragmentInteraction(vrsta, position, PRIKAZ, checked ? 1 : -1, position, checked);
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
     * Clears and refills the list in place; a null argument leaves it empty. The adapter is only
     * notified once the view exists, since the host can call this before the pager creates it.
     */
    public void obnoviData(ArrayList<Reciklaza_vrsta> novaLista)  {
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
        if (adapter!=null) adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity (ReciklazaFormaActivity), which implements the same
     * signature for OpasniFragment and NeopasniFragment in one method: prikaz is 0 from the
     * hazardous list and 1 from the non-hazardous one, chil (and pozicijaLV) the row's index in the
     * list given to obnoviData, group the change to the count of ticked rows, checked the new tick.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Reciklaza_vrsta mMod, int pozicijaLV, int prikaz, int group, int chil, boolean checked);
    }
}
