package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.PrituzbaAdapter;
import hr.torvatra.cakom.models.Prijave;

import java.util.ArrayList;

/**
 * Lists the user's complaints. A tap (0) asks the host for the complaint's details and a long
 * press (1) asks it to delete the complaint.
 */
public class PrituzbeFragment extends PopisFragment<Prijave, PrituzbeFragment.OnFragmentInteractionListener>
{
    public PrituzbeFragment()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Prijave> lista) {
        return new PrituzbaAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        mListener.onFragmentInteraction(((PrituzbaAdapter) adapter).getItem(position), poziv);
    }

    /**
     * Implemented by the host activity (PitanjaActivity): mode 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Prijave prijava, int mode);
    }
}
