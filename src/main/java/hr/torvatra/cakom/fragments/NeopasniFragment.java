package hr.torvatra.cakom.fragments;

/**
 * Non-hazardous waste kinds for a recycling coupon: OpasniFragment's list, whose ticks reach the
 * host with prikaz 1.
 */
public class NeopasniFragment extends OpasniFragment
{
    public NeopasniFragment()
    {
        super(1, OnFragmentInteractionListener.class);
    }

    /**
     * Implemented by the host activity (ReciklazaFormaActivity); the method is
     * OpasniFragment.OnFragmentInteractionListener's.
     */
    public interface OnFragmentInteractionListener extends OpasniFragment.OnFragmentInteractionListener {
    }
}
