/*
 * Describes one kind of item with an id, a name, a unit label, an int type and a max value, bound
 * to JSON keys by Gson annotations. Accessors copy fields without checks, so max is 0 or negative
 * if the JSON says so.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Reciklaza_vrsta {

    @SerializedName("id_reciklaza_vrsta")
    private long id_reciklaza_vrsta;

    @SerializedName("naziv")
    private String naziv;

    @SerializedName("jedinica")
    private String jedinica;

    @SerializedName("vrsta")
    private int vrsta;

    @SerializedName("max")
    private double max;

    /**
     * Package-private unlike the other fields, yet Gson still reads and writes it under this key;
     * when the JSON lacks the key, it stays false.
     */
    @SerializedName("selektirano")
    boolean selektirano;

    public Reciklaza_vrsta() {
    }

    public long getId_reciklaza_vrsta() {
        return id_reciklaza_vrsta;
    }

    public void setId_reciklaza_vrsta(long id_reciklaza_vrsta) {
        this.id_reciklaza_vrsta = id_reciklaza_vrsta;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

    public String getJedinica() {
        return jedinica;
    }

    public void setJedinica(String jedinica) {
        this.jedinica = jedinica;
    }

    public int getVrsta() {
        return vrsta;
    }

    public void setVrsta(int vrsta) {
        this.vrsta = vrsta;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public boolean isSelektirano() {
        return selektirano;
    }

    public void setSelektirano(boolean selektirano) {
        this.selektirano = selektirano;
    }
}
