package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.KontaktiAdapter;
import hr.torvatra.cakom.models.Kontakt;

import java.util.ArrayList;

/**
 * Lists phone contacts as TelefoniActivity does; a tap hands the contact to the host, which
 * calls its number. Long presses are ignored.
 */
public class ZoviFragment_2 extends PopisFragment<Kontakt, ZoviFragment_2.OnFragmentInteractionListener>
{
    public ZoviFragment_2()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Kontakt> lista) {
        return new KontaktiAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        if (poziv == 0) mListener.onFragmentInteraction(((KontaktiAdapter) adapter).getItem(position));
    }

    /**
     * Implemented by the host activity (InfoActivity, ZoviGLActivity).
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Kontakt kontakt);
    }
}
