/*
 * Describes one form field of a request type, linked by id_tip_zahtjeva: its position rb, its
 * label text, a data string, an int data kind and an enumeration string. Gson binds the fields to
 * the annotated keys, and accessors copy values with no checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Tip_zahtjeva_obrasci {

    @SerializedName("id_tip_zahtjeva_obrazac")
    private long id_tip_zahtjeva_obrazac;

    /**
     * rb is stored as given; this class does not sort by it or reject duplicate or negative
     * positions within one request type.
     */
    @SerializedName("rb")
    private int rb;

    @SerializedName("id_tip_zahtjeva")
    private long id_tip_zahtjeva;

    @SerializedName("naziv_labele")
    private String naziv_labele;

    @SerializedName("podatak")
    private String podatak;

    @SerializedName("vrsta_podatka")
    private int vrsta_podatka;

    /**
     * Kept as one raw string; any splitting into choices must happen in the code that reads it.
     */
    @SerializedName("nabrajanje")
    private String nabrajanje;

    public Tip_zahtjeva_obrasci() {
    }

    public long getId_tip_zahtjeva_obrazac() {
        return id_tip_zahtjeva_obrazac;
    }

    public void setId_tip_zahtjeva_obrazac(long id_tip_zahtjeva_obrazac) {
        this.id_tip_zahtjeva_obrazac = id_tip_zahtjeva_obrazac;
    }

    public int getRb() {
        return rb;
    }

    public void setRb(int rb) {
        this.rb = rb;
    }

    public long getId_tip_zahtjeva() {
        return id_tip_zahtjeva;
    }

    public void setId_tip_zahtjeva(long id_tip_zahtjeva) {
        this.id_tip_zahtjeva = id_tip_zahtjeva;
    }

    public String getNaziv_labele() {
        return naziv_labele;
    }

    public void setNaziv_labele(String naziv_labele) {
        this.naziv_labele = naziv_labele;
    }

    public String getPodatak() {
        return podatak;
    }

    public void setPodatak(String podatak) {
        this.podatak = podatak;
    }

    public int getVrsta_podatka() {
        return vrsta_podatka;
    }

    public void setVrsta_podatka(int vrsta_podatka) {
        this.vrsta_podatka = vrsta_podatka;
    }

    public String getNabrajanje() {
        return nabrajanje;
    }

    public void setNabrajanje(String nabrajanje) {
        this.nabrajanje = nabrajanje;
    }
}
