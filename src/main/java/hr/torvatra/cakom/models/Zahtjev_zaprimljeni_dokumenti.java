/*
 * Flat record that Gson fills from JSON by the keys in its @SerializedName annotations; it points
 * to other records only through the long ids id_zahtjev and id_tip_obaveznog_dokumenta and holds
 * no object references. Each accessor reads or writes one field without checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Zahtjev_zaprimljeni_dokumenti {
    @SerializedName("id_zaprimljen_doc")
    private long id_zaprimljen_doc;

    @SerializedName("id_tip_obaveznog_dokumenta")
    private long id_tip_obaveznog_dokumenta;

    /**
     * Only a numeric link with no Zahtjev object held, so to reach the matching Zahtjev a caller
     * compares this with Zahtjev.getId_zahtjev.
     */
    @SerializedName("id_zahtjev")
    private long id_zahtjev;

    @SerializedName("naziv_dokumenta")
    private String naziv_dokumenta;

    @SerializedName("dokument")
    private String dokument;

    @SerializedName("status")
    private int status;

    @SerializedName("vrsta")
    private int vrsta;

    /**
     * The Date and the text under datum_zaprimanja_tekst come from separate keys and are not kept
     * in step; the text key also has a different stem from this Date key.
     */
    @SerializedName("datum_zaprimljen")
    private Date datum_zaprimljen;

    @SerializedName("datum_zaprimanja_tekst")
    private String datum_zaprimanja_tekst;


    public long getId_zaprimljen_doc() {
        return id_zaprimljen_doc;
    }

    public void setId_zaprimljen_doc(long id_zaprimljen_doc) {
        this.id_zaprimljen_doc = id_zaprimljen_doc;
    }

    public long getId_tip_obaveznog_dokumenta() {
        return id_tip_obaveznog_dokumenta;
    }

    public void setId_tip_obaveznog_dokumenta(long id_tip_obaveznog_dokumenta) {
        this.id_tip_obaveznog_dokumenta = id_tip_obaveznog_dokumenta;
    }

    public long getId_zahtjev() {
        return id_zahtjev;
    }

    public void setId_zahtjev(long id_zahtjev) {
        this.id_zahtjev = id_zahtjev;
    }

    public String getNaziv_dokumenta() {
        return naziv_dokumenta;
    }

    public void setNaziv_dokumenta(String naziv_dokumenta) {
        this.naziv_dokumenta = naziv_dokumenta;
    }

    public String getDokument() {
        return dokument;
    }

    public void setDokument(String dokument) {
        this.dokument = dokument;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
    }

    /**
     * Returns the stored Date reference itself, so changes a caller makes to it affect this
     * record.
     */
    public Date getDatum_zaprimljen() {
        return datum_zaprimljen;
    }

    public void setDatum_zaprimljen(Date datum_zaprimljen) {
        this.datum_zaprimljen = datum_zaprimljen;
    }

    public String getDatum_zaprimanja_tekst() {
        return datum_zaprimanja_tekst;
    }

    public void setDatum_zaprimanja_tekst(String datum_zaprimanja_tekst) {
        this.datum_zaprimanja_tekst = datum_zaprimanja_tekst;
    }
}
