package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.GlomazniAdapter;
import hr.torvatra.cakom.models.Glomazni;

import java.util.ArrayList;

/**
 * Lists the user's bulky-waste coupons. A tap (0) asks the host for the coupon's details and a
 * long press (1) asks it to cancel the coupon.
 */
public class KuponGlomazniFragment extends PopisFragment<Glomazni, KuponGlomazniFragment.OnFragmentInteractionListener>
{
    public KuponGlomazniFragment()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Glomazni> lista) {
        return new GlomazniAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        mListener.onFragmentInteraction(((GlomazniAdapter) adapter).getItem(position), poziv);
    }

    /**
     * Implemented by the host activity (KuponiActivity): poziv 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Glomazni gm, int poziv);
    }
}
