/*
 * Gathers several lists of Reciklaza_vrsta and Otpad_vrece_vrste plus one Reciklaza and one
 * Otpad_vrece, all filled by Gson from a single JSON object under their @SerializedName keys. A
 * key missing from the JSON leaves its field null rather than an empty list, so callers of the
 * getters have to allow for null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Popis_vrste {

    /**
     * These fields have package access, so classes in this package can read or replace them
     * directly without going through the accessors.
     */
    @SerializedName("neopasan")
    ArrayList<Reciklaza_vrsta> neopasan;
    @SerializedName("opasan")
    ArrayList<Reciklaza_vrsta> opasan;
    @SerializedName("reciklaza")
    Reciklaza reciklaza;
    @SerializedName("vrece")
    Otpad_vrece vrece;
    @SerializedName("vreceVrste")
    ArrayList<Otpad_vrece_vrste> vreceVrste;

    public Reciklaza getReciklaza() {
        return reciklaza;
    }

    public void setReciklaza(Reciklaza reciklaza) {
        this.reciklaza = reciklaza;
    }

    /**
     * The list getters return the stored ArrayList itself, so adding to or removing from the
     * result changes this object.
     */
    public ArrayList<Reciklaza_vrsta> getOpasan() {
        return opasan;
    }

    public void setOpasan(ArrayList<Reciklaza_vrsta> opasan) {
        this.opasan = opasan;
    }

    public ArrayList<Reciklaza_vrsta> getNeopasan() {
        return neopasan;
    }

    public void setNeopasan(ArrayList<Reciklaza_vrsta> neopasan) {
        this.neopasan = neopasan;
    }

    public Otpad_vrece getVrece() {
        return vrece;
    }

    public void setVrece(Otpad_vrece vrece) {
        this.vrece = vrece;
    }

    public ArrayList<Otpad_vrece_vrste> getVreceVrste() {
        return vreceVrste;
    }

    public void setVreceVrste(ArrayList<Otpad_vrece_vrste> vreceVrste) {
        this.vreceVrste = vreceVrste;
    }
}
