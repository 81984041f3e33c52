/*
 * Holds one record that Gson builds from JSON through the @SerializedName keys. It carries four
 * long ids, a name String and a Date. The accessors add no logic, so nothing links
 * naziv_djelatnika to id_djelatnik, and each is set on its own. Keys absent from the JSON leave
 * the ids at 0 and the String and Date null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Put_zaprimanja_zahtjeva {

    @SerializedName("id_put_zaprimanja")
    private long id_put_zaprimanja;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("id_zahtjev")
    private long id_zahtjev;
    @SerializedName("id_djelatnik")
    private long id_djelatnik;
    @SerializedName("naziv_djelatnika")
    private String naziv_djelatnika;
    /**
     * Unlike Pitanja and Prijave, no text copy of this date is carried. Any display text has to be
     * built from the Date, which is null when the key is absent.
     */
    @SerializedName("datum_zaprimanja")
    private Date datum_zaprimanja;

    public long getId_put_zaprimanja() {
        return id_put_zaprimanja;
    }

    public void setId_put_zaprimanja(long id_put_zaprimanja) {
        this.id_put_zaprimanja = id_put_zaprimanja;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_zahtjev() {
        return id_zahtjev;
    }

    public void setId_zahtjev(long id_zahtjev) {
        this.id_zahtjev = id_zahtjev;
    }

    public long getId_djelatnik() {
        return id_djelatnik;
    }

    public void setId_djelatnik(long id_djelatnik) {
        this.id_djelatnik = id_djelatnik;
    }

    public String getNaziv_djelatnika() {
        return naziv_djelatnika;
    }

    public void setNaziv_djelatnika(String naziv_djelatnika) {
        this.naziv_djelatnika = naziv_djelatnika;
    }

    public Date getDatum_zaprimanja() {
        return datum_zaprimanja;
    }

    public void setDatum_zaprimanja(Date datum_zaprimanja) {
        this.datum_zaprimanja = datum_zaprimanja;
    }
}
