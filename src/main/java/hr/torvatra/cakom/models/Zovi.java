/*
 * Flat Gson-mapped record whose fields are filled from JSON by the keys in the @SerializedName
 * annotations, with links to other records held only as long ids. It pairs Date fields with text
 * fields under separate keys; the two text date fields start as empty strings, while every other
 * object field here starts null. Accessors read and write single fields without checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Zovi {
    @SerializedName("id_zovi")
    private long id_zovi;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("id_roditelj")
    private long id_roditelj;

    @SerializedName("id_djelatnik")
    private long id_djelatnik;

    /**
     * An int, unlike the long id fields; a missing key leaves 0, as with smjer and status below,
     * and no range is enforced.
     */
    @SerializedName("id_kategorija")
    private int id_kategorija;

    @SerializedName("smjer")
    private int smjer;

    @SerializedName("status")
    private int status;

    @SerializedName("ime_djeteta")
    private String ime_djeteta;

    @SerializedName("naslov")
    private String naslov;

    @SerializedName("tekst")
    private String tekst;

    @SerializedName("odgovor")
    private String odgovor;

    /**
     * The key is nazivRoditelja in camel case, unlike the underscored keys around it, so the JSON
     * must use that exact spelling.
     */
    @SerializedName("nazivRoditelja")
    private String nazivRoditelja;

    @SerializedName("kategorija")
    private String kategorija;

    @SerializedName("naziv_djelatnika")
    private String naziv_djelatnika;

    @SerializedName("dokument")
    private String dokument;

    @SerializedName("datum_slanja")
    private Date datum_slanja;

    @SerializedName("datum_odgovora")
    private Date datum_odgovora;

    /**
     * Starts as an empty string, and Gson keeps that initial value when the key is absent, so
     * callers see an empty string rather than null in that case; the Date field is never used to
     * fill it.
     */
    @SerializedName("datum_slanja_tekst")
    private String datum_slanja_tekst="";

    @SerializedName("datum_odgovora_tekst")
    private String datum_odgovora_tekst="";


    public long getId_zovi() {
        return id_zovi;
    }

    public void setId_zovi(long id_zovi) {
        this.id_zovi = id_zovi;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public Date getDatum_slanja() {
        return datum_slanja;
    }

    public void setDatum_slanja(Date datum_slanja) {
        this.datum_slanja = datum_slanja;
    }

    public Date getDatum_odgovora() {
        return datum_odgovora;
    }

    public void setDatum_odgovora(Date datum_odgovora) {
        this.datum_odgovora = datum_odgovora;
    }

    /**
     * May return an empty string when no text date arrived, or null if a caller passed null to the
     * setter, so callers should handle both.
     */
    public String getDatum_slanja_tekst() {
        return datum_slanja_tekst;
    }

    public void setDatum_slanja_tekst(String datum_slanja_tekst) {
        this.datum_slanja_tekst = datum_slanja_tekst;
    }

    public String getDatum_odgovora_tekst() {
        return datum_odgovora_tekst;
    }

    public void setDatum_odgovora_tekst(String datum_odgovora_tekst) {
        this.datum_odgovora_tekst = datum_odgovora_tekst;
    }

    public long getId_roditelj() {
        return id_roditelj;
    }

    public void setId_roditelj(long id_roditelj) {
        this.id_roditelj = id_roditelj;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIme_djeteta() {
        return ime_djeteta;
    }

    public void setIme_djeteta(String ime_djeteta) {
        this.ime_djeteta = ime_djeteta;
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

    public String getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(String odgovor) {
        this.odgovor = odgovor;
    }

    public String getNazivRoditelja() {
        return nazivRoditelja;
    }

    public void setNazivRoditelja(String nazivRoditelja) {
        this.nazivRoditelja = nazivRoditelja;
    }

    public String getDokument() {
        return dokument;
    }

    public void setDokument(String dokument) {
        this.dokument = dokument;
    }

    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
    }

    /**
     * Returns the raw int from the smjer key; the class gives its values no meaning and does no
     * check.
     */
    public int getSmjer() {
        return smjer;
    }

    public void setSmjer(int smjer) {
        this.smjer = smjer;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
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
}
