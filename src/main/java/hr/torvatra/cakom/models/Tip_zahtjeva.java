/*
 * Describes one request type for a manager. It holds its category as both an int id and a text
 * name, along with naziv, opis, a disclaimer text, two document strings, odgovorni, an employee id
 * and two int flags. Gson maps each field to the key in its annotation, and the accessors copy
 * values in and out with no checks. The category id and the category text are independent fields,
 * so setting one leaves the other unchanged.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Tip_zahtjeva {

    @SerializedName("id_tip_zahtjeva")
    private long id_tip_zahtjeva;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("id_kategorija")
    private int id_kategorija;

    @SerializedName("kategorija")
    private String kategorija;

    @SerializedName("naziv")
    private String naziv;

    @SerializedName("opis")
    private String opis;

    /**
     * The key is spelled disclamer in both the field and the annotation, and the string must match
     * the JSON key exactly for Gson to fill it.
     */
    @SerializedName("disclamer")
    private String disclamer;

    @SerializedName("dokument_prijava")
    private String dokument_prijava;

    @SerializedName("dokument_rjesenje")
    private String dokument_rjesenje;

    @SerializedName("odgovorni")
    private String  odgovorni;

    /**
     * postoje_dokumenti and javni are ints rather than booleans, so the JSON must send numbers; a
     * JSON true or false here makes Gson fail to read the object.
     */
    @SerializedName("postoje_dokumenti")
    private int postoje_dokumenti;

    @SerializedName("id_djelatnik")
    private long id_djelatnik;

    /**
     * Defaults to 0 when the key is absent, the same value a sent 0 produces.
     */
    @SerializedName("javni")
    private int javni;

    public Tip_zahtjeva() {
    }

    public long getId_tip_zahtjeva() {
        return id_tip_zahtjeva;
    }

    public void setId_tip_zahtjeva(long id_tip_zahtjeva) {
        this.id_tip_zahtjeva = id_tip_zahtjeva;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getDisclamer() {
        return disclamer;
    }

    public void setDisclamer(String disclamer) {
        this.disclamer = disclamer;
    }

    public String getDokument_prijava() {
        return dokument_prijava;
    }

    public void setDokument_prijava(String dokument_prijava) {
        this.dokument_prijava = dokument_prijava;
    }

    public String getDokument_rjesenje() {
        return dokument_rjesenje;
    }

    public void setDokument_rjesenje(String dokument_rjesenje) {
        this.dokument_rjesenje = dokument_rjesenje;
    }

    public String getOdgovorni() {
        return odgovorni;
    }

    public void setOdgovorni(String odgovorni) {
        this.odgovorni = odgovorni;
    }

    public int getPostoje_dokumenti() {
        return postoje_dokumenti;
    }

    public void setPostoje_dokumenti(int postoje_dokumenti) {
        this.postoje_dokumenti = postoje_dokumenti;
    }

    public long getId_djelatnik() {
        return id_djelatnik;
    }

    public void setId_djelatnik(long id_djelatnik) {
        this.id_djelatnik = id_djelatnik;
    }

    public int getJavni() {
        return javni;
    }

    public void setJavni(int javni) {
        this.javni = javni;
    }
}
