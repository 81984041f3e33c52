package hr.torvatra.cakom.fragments;

import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.adapters.ReciklazaAdapter;
import hr.torvatra.cakom.models.Reciklaza;

import java.util.ArrayList;

/**
 * Lists the user's recycling-yard coupons. A tap (0) asks the host for the coupon's details and a
 * long press (1) asks it to cancel the coupon.
 */
public class KuponReciklaznoFragment extends PopisFragment<Reciklaza, KuponReciklaznoFragment.OnFragmentInteractionListener>
{
    public KuponReciklaznoFragment()
    {
        super(OnFragmentInteractionListener.class);
    }

    @Override
    protected RecyclerView.Adapter<?> noviAdapter(ArrayList<Reciklaza> lista) {
        return new ReciklazaAdapter(getActivity(), lista);
    }

    @Override
    protected void javi(int position, int poziv) {
        mListener.onFragmentInteraction(((ReciklazaAdapter) adapter).getItem(position), poziv);
    }

    /**
     * Implemented by the host activity (KuponiActivity): poziv 0 is a tap, 1 a long press.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Reciklaza rc, int poziv);
    }
}
