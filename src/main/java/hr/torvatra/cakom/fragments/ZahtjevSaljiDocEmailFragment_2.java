package hr.torvatra.cakom.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import hr.torvatra.cakom.R;

/**
 * Takes an e-mail address and hands it to the host, which checks it and asks the server to mail a
 * link for sending the request's documents from a computer.
 */
public class ZahtjevSaljiDocEmailFragment_2 extends Fragment
{
    EditText editMail;

    private OnFragmentInteractionListener mListener;

    public ZahtjevSaljiDocEmailFragment_2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View vRootView = inflater.inflate(R.layout.fragment_salji_doc_email, container, false);
        editMail = vRootView.findViewById(R.id.editMail);

        Button mailButton = vRootView.findViewById(R.id.sendMail);
        mailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address goes to the host as typed; the host validates it.
                mListener.onFragmentInteractionMail(editMail.getText().toString());
            }
        });
        return vRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {       super.onDetach();        mListener = null;    }

    /**
     * Implemented by ZahtjevSaljiDokumenteActivity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteractionMail(String mail);
    }
}
