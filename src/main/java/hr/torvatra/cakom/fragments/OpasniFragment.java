package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.ReciklazaStavkeAdapter;
import hr.torvatra.cakom.models.Reciklaza_vrsta;

import java.util.ArrayList;

/**
 * Hazardous waste kinds for a recycling coupon, each ticked or unticked by a tap; every change is
 * passed to the host, which keeps the ticks in its own list and sends them. NeopasniFragment is
 * the same list of non-hazardous kinds.
 */
public class OpasniFragment extends PopisFragment<Reciklaza_vrsta, OpasniFragment.OnFragmentInteractionListener>
{
    /**
     * Sent as prikaz with every tick, so the host knows which of its two lists redak indexes.
     */
    private final int prikaz;

    public OpasniFragment()
    {
        this(0, OnFragmentInteractionListener.class);
    }

    OpasniFragment(int prikaz, Class<? extends OnFragmentInteractionListener> tipListenera)
    {
        super(tipListenera);
        this.prikaz = prikaz;
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Reciklaza_vrsta> lista) {
        // dataList is kept, not replaced, because the host may fill it through obnoviData before
        // the pager creates this view.
        return new ReciklazaStavkeAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        // Long presses (1) are ignored. Each tap flips the row's tick; promjena is +1 for a tick and
        // -1 for an untick, so the host's counter stays equal to the number of ticked rows.
        if (poziv != 0) return;
        Reciklaza_vrsta vrsta = ((ReciklazaStavkeAdapter) adapter).getItem(position);
        boolean checked = !vrsta.isSelektirano();
        vrsta.setSelektirano(checked);
        adapter.notifyDataSetChanged();
        mListener.onFragmentInteraction(vrsta, position, prikaz, checked ? 1 : -1, position, checked);
    }

    /**
     * Clears and refills the list in place; a null argument leaves it empty. The adapter is only
     * notified once the view exists, since the host can call this before the pager creates it.
     */
    public void obnoviData(ArrayList<Reciklaza_vrsta> novaLista)  {
        napuni(novaLista);
        if (adapter!=null) adapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity (ReciklazaFormaActivity), which implements the same
     * signature for OpasniFragment and NeopasniFragment in one method: prikaz is 0 from the
     * hazardous list and 1 from the non-hazardous one, redak (and pozicijaLV) the row's index in the
     * list given to obnoviData, promjena the change to the count of ticked rows, checked the new tick.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Reciklaza_vrsta mMod, int pozicijaLV, int prikaz, int promjena, int redak, boolean checked);
    }
}
