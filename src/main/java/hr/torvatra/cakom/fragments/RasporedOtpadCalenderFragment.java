package hr.torvatra.cakom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;

import hr.torvatra.cakom.R;
import hr.torvatra.cakom.adapters.OtpadSpinnAdapter;
import hr.torvatra.cakom.models.Otpad;
import hr.torvatra.cakom.models.Raspored_odvoza;
import hr.torvatra.cakom.models.Raspored_odvoza_datum;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows the collection dates of one waste type marked on a calendar. Picking a type in the
 * spinner sends the Otpad to the host, which loads that type's dates and hands them back through
 * refresDataKalendar.
 */
public class RasporedOtpadCalenderFragment extends Fragment
{
    ArrayList<Otpad> otpadList;
    private Spinner spinner1;
    OtpadSpinnAdapter otpadSA;
    CalendarView calendarView;
    List<EventDay> events = new ArrayList<>();

    private OnFragmentInteractionListener mListener;

    public RasporedOtpadCalenderFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_raspored_kalendar, container, false);
        calendarView = vRootView.findViewById(R.id.calendarView);
        /** Spiner vrsta otpada */
        otpadList = RasporedOtpadFragment.popisOtpada();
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
     * Replaces the calendar marks with the dates of the list, each marked with the sign of the
     * waste type idOtpad; a null list leaves the calendar without marks.
     */
    public void refresDataKalendar(ArrayList<Raspored_odvoza_datum> novaLista, int idOtpad)  {
        events.clear();
        if (novaLista!=null) {
            int oznaka = oznakaOtpada(idOtpad);
            for (Raspored_odvoza_datum datum : novaLista) {
                Calendar dan = Calendar.getInstance();
                dan.setTime(datum.getDatum_odvoza());
                events.add(new EventDay(dan, oznaka));
            }
        }
        calendarView.setEvents(events);
    }

    // oznaka u boji kante vrste otpada (boje kao u RasporedOtpadAdapter)
    int oznakaOtpada(int idOtpad) {
        switch (idOtpad) {
            case 2:
                return R.drawable.oznaka_otpad_2;
            case 3:
                return R.drawable.oznaka_otpad_3;
            case 4:
                return R.drawable.oznaka_otpad_4;
            case 5:
                return R.drawable.oznaka_otpad_5;
            default:
                return R.drawable.oznaka_otpad_1;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity. The same three methods as RasporedReciklaznaFragment's, which the host
     * implements; this fragment sends only the chosen waste type.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Raspored_odvoza clan);
        void onFragmentInteraction(Raspored_odvoza_datum datum, int OnLongItemClick);
        void onFragmentInteraction(Otpad clan);
    }
}
