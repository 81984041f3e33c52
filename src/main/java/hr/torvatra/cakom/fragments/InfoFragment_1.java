package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.UstanovaAdapter;
import hr.torvatra.cakom.models.Obrazovne_jedinice;

import java.util.ArrayList;

/**
 * Lists the units (Obrazovne_jedinice) that the host loads; a tap hands the unit to the host,
 * which calls its phone number. Long presses are ignored.
 */
public class InfoFragment_1 extends PopisFragment<Obrazovne_jedinice, InfoFragment_1.OnFragmentInteractionListener>
{
    public InfoFragment_1()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Obrazovne_jedinice> lista) {
        return new UstanovaAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        if (poziv == 0) mListener.onFragmentInteraction(((UstanovaAdapter) adapter).getItem(position));
    }

    /**
     * Implemented by the host activity (InfoActivity).
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Obrazovne_jedinice obrazovne);
    }
}
