package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Pairs one request with its item list. Both fields are package-private, each read and written
 * under its own name.
 */
public class Otpad_vreceMob {

    @SerializedName("otpad_vrece")
    Otpad_vrece otpad_vrece;

    /**
     * May be null if never set. The getter returns this same list, not a copy.
     */
    @SerializedName("stavkeList")
    ArrayList<Otpad_vrece_stavke> stavkeList;

    public Otpad_vrece getOtpad_vrece() {
        return otpad_vrece;
    }

    public void setOtpad_vrece(Otpad_vrece otpad_vrece) {
        this.otpad_vrece = otpad_vrece;
    }

    public ArrayList<Otpad_vrece_stavke> getStavkeList() {
        return stavkeList;
    }

    public void setStavkeList(ArrayList<Otpad_vrece_stavke> stavkeList) {
        this.stavkeList = stavkeList;
    }

}
