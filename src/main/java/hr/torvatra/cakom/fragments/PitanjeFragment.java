package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.PitanjeAdapter;
import hr.torvatra.cakom.models.Pitanja;

import java.util.ArrayList;

/**
 * Lists the user's questions. A tap (0) asks the host for the question's details and a long press
 * (1) asks it to delete the question.
 */
public class PitanjeFragment extends PopisFragment<Pitanja, PitanjeFragment.OnFragmentInteractionListener>
{
    public PitanjeFragment()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Pitanja> lista) {
        return new PitanjeAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        mListener.onFragmentInteraction(((PitanjeAdapter) adapter).getItem(position), poziv);
    }

    /**
     * Implemented by the host activity (PitanjaActivity): mode 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Pitanja pitanje, int mode);
    }
}
