/*
 * Describes one document tied to a request type through id_tip_zahtjeva, with its own id, an int
 * kind, a name and a document string. Gson fills the fields from the annotated JSON keys, and
 * accessors copy values without checks. Nothing here confirms that the request type id exists.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Tip_zahtjeva_obavezni_dokumenti {

    @SerializedName("id_tip_obaveznog_dokumenta")
    private long id_tip_obaveznog_dokumenta;

    @SerializedName("id_tip_zahtjeva")
    private long id_tip_zahtjeva;

    /**
     * Any int is kept as sent; a missing key gives 0.
     */
    @SerializedName("vrsta")
    private int vrsta;

    @SerializedName("naziv_dokumenta")
    private String naziv_dokumenta;

    /**
     * Held as one plain String exactly as received, with no decoding or length limit in this
     * class.
     */
    @SerializedName("dokument")
    private String dokument;

    public Tip_zahtjeva_obavezni_dokumenti() {
    }

    public long getId_tip_obaveznog_dokumenta() {
        return id_tip_obaveznog_dokumenta;
    }

    public void setId_tip_obaveznog_dokumenta(long id_tip_obaveznog_dokumenta) {
        this.id_tip_obaveznog_dokumenta = id_tip_obaveznog_dokumenta;
    }

    public long getId_tip_zahtjeva() {
        return id_tip_zahtjeva;
    }

    public void setId_tip_zahtjeva(long id_tip_zahtjeva) {
        this.id_tip_zahtjeva = id_tip_zahtjeva;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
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

}
