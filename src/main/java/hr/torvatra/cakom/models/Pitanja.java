/*
 * Holds one record that Gson fills from JSON, with each field bound to the key named in its
 * @SerializedName string. Renaming a Java field alone leaves the mapping intact, but changing an
 * annotation string changes which JSON key is read. The getters and setters only read and write
 * fields, with no checks or derived values. Two of the dates arrive twice, once as a Date and once
 * as a String, and nothing here keeps each pair in agreement.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Gson builds instances through the implicit no-argument constructor, and no field has an
 * initialiser. Any key absent from the JSON therefore leaves the numeric fields at 0 and the
 * String and Date fields null, so 0 can mean either a real value or a missing key.
 */
public class Pitanja {

    /**
     * Only this id key differs from Prijave, which declares every other key here with the same
     * type. The two classes share no supertype, so a change to one is not picked up by the other.
     */
    @SerializedName("id_pitanje")
    private long id_pitanje;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    /**
     * Gson itself turns the JSON value into a Date. A value it cannot parse makes the whole
     * deserialisation fail instead of leaving just this field null.
     */
    @SerializedName("datum_slanja")
    private Date datum_slanja;
    @SerializedName("datum_odgovora")
    private Date datum_odgovora;
    /**
     * Arrives alongside datum_slanja and is set separately. Calling setDatum_slanja does not touch
     * this text, so a caller that changes one has to change the other itself.
     */
    @SerializedName("datum_slanja_tekst")
    private String datum_slanja_tekst;
    @SerializedName("datum_odgovora_tekst")
    private String datum_odgovora_tekst;
    /**
     * Declared as int while the ids around it are long. A JSON number beyond the int range makes
     * Gson fail here instead of truncating it.
     */
    @SerializedName("id_kategorija")
    private int id_kategorija;
    @SerializedName("id_roditelj")
    private long id_roditelj;
    /**
     * Neither setStatus nor setVidljivost checks a range, so whatever int the JSON or a caller
     * supplies is stored as is.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("naslov")
    private String naslov;
    @SerializedName("tekst")
    private String tekst;
    @SerializedName("id_oj")
    private long id_oj;
    @SerializedName("naziv_vrtica")
    private String naziv_vrtica;
    @SerializedName("id_odgovorio")
    private long id_odgovorio;
    @SerializedName("odgovor")
    private String odgovor;
    @SerializedName("vidljivost")
    private int vidljivost;
    /**
     * This key is camelCase while its neighbours use underscores. Only the annotation string
     * decides which JSON key matches, so the spelling must stay exactly as the JSON sends it.
     */
    @SerializedName("nazivRoditelja")
    private String nazivRoditelja;
    @SerializedName("kategorija")
    private String kategorija;

    public long getId_pitanje() {
        return id_pitanje;
    }

    public void setId_pitanje(long id_pitanje) {
        this.id_pitanje = id_pitanje;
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

    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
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

    public long getId_oj() {
        return id_oj;
    }

    public void setId_oj(long id_oj) {
        this.id_oj = id_oj;
    }

    public String getNaziv_vrtica() {
        return naziv_vrtica;
    }

    public void setNaziv_vrtica(String naziv_vrtica) {
        this.naziv_vrtica = naziv_vrtica;
    }

    public long getId_odgovorio() {
        return id_odgovorio;
    }

    public void setId_odgovorio(long id_odgovorio) {
        this.id_odgovorio = id_odgovorio;
    }

    public String getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(String odgovor) {
        this.odgovor = odgovor;
    }

    public int getVidljivost() {
        return vidljivost;
    }

    public void setVidljivost(int vidljivost) {
        this.vidljivost = vidljivost;
    }

    public String getNazivRoditelja() {
        return nazivRoditelja;
    }

    public void setNazivRoditelja(String nazivRoditelja) {
        this.nazivRoditelja = nazivRoditelja;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }
}
