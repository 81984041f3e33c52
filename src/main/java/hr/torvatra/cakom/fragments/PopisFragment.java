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

import java.util.ArrayList;

/**
 * Common part of the fragments that show one list (layout fragment_popis): the list, which the
 * adapter shares, the tap (0) and long press (1) on a row, and the host activity as listener of
 * type L. A subclass gives its adapter and what a tap or a long press does with the row.
 */
public abstract class PopisFragment<T, L> extends Fragment
{
    ArrayList<T> dataList = new ArrayList<>();
    RecyclerView.Adapter<?> adapter;

    L mListener;
    private final Class<? extends L> tipListenera;

    PopisFragment(Class<? extends L> tipListenera)
    {
        this.tipListenera = tipListenera;
    }

    /**
     * The adapter over lista, which is dataList itself.
     */
    protected abstract RecyclerView.Adapter<?> noviAdapter(ArrayList<T> lista);

    /**
     * A tap (poziv 0) or a long press (poziv 1) on the row at position.
     */
    protected abstract void javi(int position, int poziv);

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_popis, container, false);
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares dataList, so refresData must change that same list in place; it is
        // kept in a field because refresData notifies it.
        recyclerView.setAdapter(adapter = noviAdapter(dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                // Code 0 marks a short tap and 1 a long press.
                javi(position, 0);
            }
            @Override  public void onLongItemClick(View view, int position)
            {
                javi(position, 1);
            }
        }));
        return vRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (tipListenera.isInstance(context))
        {
            mListener = tipListenera.cast(context);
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
    public void refresData(ArrayList<T> novaLista)  {
        napuni(novaLista);
        adapter.notifyDataSetChanged();
    }

    void napuni(ArrayList<T> novaLista)  {
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
    }
}
