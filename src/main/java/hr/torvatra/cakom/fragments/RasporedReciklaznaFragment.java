/*
 * Shows a recycling yard's pickup schedule, with a spinner of yards filled by refresDataSpinner
 * and a list of dates filled by refresData. Every user choice goes to the hosting activity through
 * OnFragmentInteractionListener, which the host must implement or onAttach throws. Choosing a yard
 * reports that Raspored_odvoza to the host. Tapping a date reports it with 0, and a long press
 * reports it with 1. Both lists are changed in place so that the adapters built in onCreateView
 * keep showing them, so the refresh methods need the view to exist first.
 */
package hr.torvatra.cakom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.adapters.MyRecyclerItemClickListener;
import hr.torvatra.cakom.adapters.RasporedOtpadAdapter;
import hr.torvatra.cakom.adapters.ReciklazaSpinnAdapter;
import hr.torvatra.cakom.models.Otpad;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;
import hr.torvatra.cakom.util.Poruke;

import java.util.ArrayList;

public class RasporedReciklaznaFragment extends Fragment
{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Backing list for the date adapter. The refresh methods clear and refill this same instance
     * instead of replacing it, then notify the adapter that was given it in onCreateView.
     */
    ArrayList<Raspored_odvoza_datum> dataList = new ArrayList<>();
    RasporedOtpadAdapter adapter;
    /**
     * Yards shown in the spinner. onItemSelected indexes this list by spinner position, so its
     * order must match what the spinner adapter displays.
     */
    ArrayList<Raspored_odvoza> otpadList;
    private Spinner spinner1;
    ReciklazaSpinnAdapter otpadSA;
    private String mParam1;
    private String mParam2;
    Poruke poruke;
    private String jsonData = "";

    private OnFragmentInteractionListener mListener;

    public RasporedReciklaznaFragment()
    {
        // Required empty public constructor
    }

    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2. onCreate looks only for a separate
     * "jsonData" key, and Bundle.getString returns null when that key is absent.
     */
    public static RasporedReciklaznaFragment newInstance(String param1, String param2) {
        RasporedReciklaznaFragment fragment = new RasporedReciklaznaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, and jsonData
        // then keeps its empty default.
        if (getArguments() != null)
        {   jsonData = getArguments().getString("jsonData");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_raspoerd_reciklaza, container, false);
        // New lists are made each time the view is rebuilt, so rows from an earlier view do not
        // carry over and appear only after the next refresh call.
        poruke =  new Poruke(); dataList = new ArrayList<Raspored_odvoza_datum>();
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter = new RasporedOtpadAdapter(getActivity(), dataList ));

        // The touch listener turns gestures into adapter positions. The item is read back from the
        // adapter at that position, and the second argument to the host is 0 for a tap or 1 for a
        // long press.
        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(),  recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                Raspored_odvoza_datum clan = ((RasporedOtpadAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan, 0);
            }
            @Override  public void onLongItemClick(View view, int position)
            {
                Raspored_odvoza_datum clan = ((RasporedOtpadAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan, 1);
            }
        }));
        /** Spiner compontent   */
        otpadList = new ArrayList<Raspored_odvoza>();
        spinner1 = vRootView.findViewById(R.id.spinnerOtpad);
        // The spinner adapter wraps otpadList itself, so refresDataSpinner can refill the list and
        // then re-set this same adapter.
        otpadSA = new ReciklazaSpinnAdapter(container.getContext(), R.layout.spinner_reciklazno, otpadList);
        spinner1.setAdapter(otpadSA);
        // kod spinneera i liste samo se stavljaju podaci o novo izabranom komponentu
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Raspored_odvoza clan = null;
                // Position i comes from the adapter built on otpadList, so it indexes the same
                // list the spinner is drawing.
                clan = otpadList.get(i);
                mListener.onFragmentInteraction(clan);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return vRootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Sends the host an empty Raspored_odvoza_datum as a tap (code 0), and does nothing while the
     * fragment is detached.
     */
    public void onButtonPressed(String uri)
    { if (mListener != null)  {  mListener.onFragmentInteraction(new Raspored_odvoza_datum(),0 ); }}

    // This event fires 1st, before creation of fragment or any views The onAttach method is called
    // when the Fragment instance is associated with an Activity. This does not mean the Activity is
    // fully initialized.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time lets the click handlers use mListener without a check while
        // the fragment is attached.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {     super.onDetach();        mListener = null;    }

    /**
     * Replaces the shown dates, and a null list just empties the view. For example, a three-item
     * list leaves dataList holding exactly those three items before the redraw. This needs
     * onCreateView to have run, because adapter is only created there.
     */
    public void refresData(ArrayList<Raspored_odvoza_datum> novaLista)  {
        if (dataList==null) { dataList=new ArrayList<Raspored_odvoza_datum>(); }
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
        adapter.notifyDataSetChanged();
    }
    /**
     * A null novaLista keeps the current yards, but the dates are still cleared and the spinner
     * adapter is still set again.
     */
    public void refresDataSpinner(ArrayList<Raspored_odvoza> novaLista)  {
        if (otpadList==null) { otpadList=new ArrayList<Raspored_odvoza>(); }
        // The dates of the earlier yard are cleared until the spinner reports its yard again.
        dataList.clear(); adapter.notifyDataSetChanged();
        if (novaLista!=null) {otpadList.clear();otpadList.addAll(novaLista); }
        // Setting the adapter again selects the first yard anew, so the spinner reports it (and its
        // dates are loaded) even when its position was already 0.
        spinner1.setAdapter(otpadSA);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called with the yard chosen in the spinner.
         */
        void onFragmentInteraction(Raspored_odvoza clan);
        /**
         * Called with a touched date row. The int is 0 for a tap and 1 for a long press.
         */
        void onFragmentInteraction(Raspored_odvoza_datum datum, int OnLongItemClick);
        void onFragmentInteraction(Otpad clan);
    }
}
