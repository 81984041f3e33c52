/*
 * Carries one record, mapped field by field to JSON through Gson's SerializedName, with each key
 * equal to its field name. A Java field can therefore be renamed without changing the JSON format,
 * as long as the annotation stays. The accessors only store and return values. Dates come in two
 * forms, a Date and a separate text field, and nothing here keeps the two in step.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Obavijesti {

    /**
     * The getter returns this same Date instance, so a caller that mutates the returned object
     * changes the stored value too.
     */
    @SerializedName("datum")
    private Date datum;

    @SerializedName("id_obavijest")
    private long id_obavijest;
    @SerializedName("id_oj")
    private long id_oj;
    @SerializedName("id_skupina")
    private long id_skupina;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    /**
     * vidljiv, vrsta and poslano are plain ints with no range check. A key missing from the JSON
     * leaves them at 0, which cannot be told apart from a sent 0.
     */
    @SerializedName("vidljiv")
    private int vidljiv;
    @SerializedName("vrsta")
    private int vrsta;
    @SerializedName("poslano")
    private int poslano;
    @SerializedName("naslov")
    private String naslov;
    @SerializedName("tekst")
    private String tekst;
    @SerializedName("slika")
    private String slika;
    @SerializedName("razina")
    private String razina;
    /**
     * datum_tekst is filled independently of datum, and setDatum does not update it.
     */
    @SerializedName("datum_tekst")
    private String datum_tekst;
    @SerializedName("datum_poslano")
    private Date datum_poslano;
    /**
     * This is the only field with an initializer. When the object is built through the no-argument
     * constructor and the key is absent, it stays an empty string rather than null. A setter call
     * can still replace it with null.
     */
    @SerializedName("datum_poslano_tekst")
    private String datum_poslano_tekst="";
    @SerializedName("dokument")
    private String dokument;

    public long getId_obavijest() {
        return id_obavijest;
    }

    public void setId_obavijest(long id_obavijest) {
        this.id_obavijest = id_obavijest;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public Date getDatum() {
        return datum;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public String getNaslov() {
        return naslov;
    }

    public void setNaslov(String naslov) {
        this.naslov = naslov;
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        this.tekst = tekst;
    }

    public String getSlika() {
        return slika;
    }

    public void setSlika(String slika) {
        this.slika = slika;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
    }

    public long getId_oj() {
        return id_oj;
    }

    public void setId_oj(long id_oj) {
        this.id_oj = id_oj;
    }

    public long getId_skupina() {
        return id_skupina;
    }

    public void setId_skupina(long id_skupina) {
        this.id_skupina = id_skupina;
    }

    public int getVidljiv() {
        return vidljiv;
    }

    public void setVidljiv(int vidljiv) {
        this.vidljiv = vidljiv;
    }

    public int getPoslano() {
        return poslano;
    }

    public void setPoslano(int poslano) {
        this.poslano = poslano;
    }

    public String getRazina() {
        return razina;
    }

    public void setRazina(String razina) {
        this.razina = razina;
    }

    public String getDatum_tekst() {
        return datum_tekst;
    }

    public void setDatum_tekst(String datum_tekst) {
        this.datum_tekst = datum_tekst;
    }

    public Date getDatum_poslano() {
        return datum_poslano;
    }

    public void setDatum_poslano(Date datum_poslano) {
        this.datum_poslano = datum_poslano;
    }

    public String getDatum_poslano_tekst() {
        return datum_poslano_tekst;
    }

    public void setDatum_poslano_tekst(String datum_poslano_tekst) {
        this.datum_poslano_tekst = datum_poslano_tekst;
    }

    public String getDokument() {
        return dokument;
    }

    public void setDokument(String dokument) {
        this.dokument = dokument;
    }
}
