/*
 * Pairs a communication type id with its name, read from and written to JSON by Gson under the
 * annotated keys; a missing key leaves the id 0 and the name null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Tip_komunikacije {

    @SerializedName("id_tip_komunikacije")
    private long id_tip_komunikacije;

    @SerializedName("naziv_tipa")
    private String naziv_tipa;

    public Tip_komunikacije() {
    }

    public long getId_tip_komunikacije() {
        return id_tip_komunikacije;
    }

    public void setId_tip_komunikacije(long id_tip_komunikacije) {
        this.id_tip_komunikacije = id_tip_komunikacije;
    }

    public String getNaziv_tipa() {
        return naziv_tipa;
    }

    public void setNaziv_tipa(String naziv_tipa) {
        this.naziv_tipa = naziv_tipa;
    }
}
