package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.VreceAdapter;
import hr.torvatra.cakom.models.Otpad_vrece;

import java.util.ArrayList;

/**
 * Lists the user's waste-bag coupons. A tap (0) asks the host for the coupon's details and a long
 * press (1) asks it to cancel the coupon.
 */
public class KuponVreceFragment extends PopisFragment<Otpad_vrece, KuponVreceFragment.OnFragmentInteractionListener>
{
    public KuponVreceFragment()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Otpad_vrece> lista) {
        return new VreceAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        mListener.onFragmentInteraction(((VreceAdapter) adapter).getItem(position), poziv);
    }

    /**
     * Implemented by the host activity (KuponiActivity): poziv 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Otpad_vrece vr, int poziv);
    }
}
