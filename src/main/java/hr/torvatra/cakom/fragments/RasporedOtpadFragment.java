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
import hr.torvatra.cakom.adapters.OtpadSpinnAdapter;
import hr.torvatra.cakom.adapters.RasporedOtpadAdapter;
import hr.torvatra.cakom.models.Otpad;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;

import java.util.ArrayList;

/**
 * Shows the collection dates of one waste type under a waste-type spinner. Picking a type sends
 * the Otpad to the host, which loads that type's dates and hands them back through refresData;
 * row taps (0) and long presses (1) are passed to the host as well.
 */
public class RasporedOtpadFragment extends Fragment
{
    ArrayList<Raspored_odvoza_datum> dataList = new ArrayList<>();
    RasporedOtpadAdapter adapter;
    ArrayList<Otpad> otpadList;
    private Spinner spinner1;
    OtpadSpinnAdapter otpadSA;

    private OnFragmentInteractionListener mListener;

    public RasporedOtpadFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_raspored_otpad, container, false);
        dataList = new ArrayList<Raspored_odvoza_datum>();
        final RecyclerView recyclerView = vRootView.findViewById(R.id.rv_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares dataList, so refresData must change that same list in place; it is
        // kept in a field because refresData notifies it.
        recyclerView.setAdapter(adapter = new RasporedOtpadAdapter(getActivity(), dataList));

        recyclerView.addOnItemTouchListener(new MyRecyclerItemClickListener(container.getContext(), recyclerView, new MyRecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position)
            {
                Raspored_odvoza_datum clan = ((RasporedOtpadAdapter) recyclerView.getAdapter()).getItem(position);
                // Code 0 marks a short tap and 1 a long press.
                mListener.onFragmentInteraction(clan, 0);
            }
            @Override  public void onLongItemClick(View view, int position)
            {
                Raspored_odvoza_datum clan = ((RasporedOtpadAdapter) recyclerView.getAdapter()).getItem(position);
                mListener.onFragmentInteraction(clan, 1);
            }
        }));
        /** Spiner vrsta otpada */
        otpadList = popisOtpada();
        spinner1 = vRootView.findViewById(R.id.spinnerOtpad);
        otpadSA = new OtpadSpinnAdapter(container.getContext(), R.layout.spinner_otpad, otpadList);
        spinner1.setAdapter(otpadSA);
        // odabir vrste otpada: host učitava raspored za odabranu vrstu (prvi odabir dolazi kod
        // prvog prikaza spinnera)
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Otpad clan = otpadList.get(i);
                mListener.onFragmentInteraction(clan);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        return vRootView;
    }

    /**
     * The waste types of the schedule; the ids 1..5 are the vrsta_1..vrsta_5 flags of
     * Raspored_odvoza_datum that the host filters by.
     */
    static ArrayList<Otpad> popisOtpada() {
        ArrayList<Otpad> lista = new ArrayList<Otpad>();
        lista.add(new Otpad(1, "Miješani komunalni otpad (MKO)", "Siva kanta"));
        lista.add(new Otpad(2, "Biorazgradivi komunalni otpad (BKO)", "Zelena kanta"));
        lista.add(new Otpad(3, "Krupni komunalni otpad (KKO)", "Smeđa kanta"));
        lista.add(new Otpad(4, "Mobilno reciklažno dvorište", "Dolazak u vaše naselje"));
        lista.add(new Otpad(5, "Papir i karton", "Plava kanta"));
        return lista;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
     * Clears and refills the list in place so the adapter keeps its reference; a null argument
     * leaves the list empty.
     */
    public void refresData(ArrayList<Raspored_odvoza_datum> novaLista)  {
        dataList.clear();
        if (novaLista!=null) {dataList.addAll(novaLista); }
        adapter.notifyDataSetChanged();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity. The same three methods as RasporedReciklaznaFragment's, which both hosts
     * implement; this fragment sends a schedule row and a waste type.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Raspored_odvoza clan);
        void onFragmentInteraction(Raspored_odvoza_datum datum, int OnLongItemClick);
        void onFragmentInteraction(Otpad clan);
    }
}
