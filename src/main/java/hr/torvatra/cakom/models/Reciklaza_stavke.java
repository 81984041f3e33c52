/*
 * Holds one line item that belongs to a record through id_reciklaza. It pairs a kind id with the
 * kind's name, unit label and int type, and adds an amount, a max and a used value. Gson maps each
 * field to the key in its @SerializedName. Accessors only copy values, so nothing checks that
 * kolicina stays within max or that the ids point to existing records.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Reciklaza_stavke {

    @SerializedName("id_reciklaza_stavka")
    private long id_reciklaza_stavka;

    @SerializedName("id_reciklaza")
    private long id_reciklaza;

    @SerializedName("id_reciklaza_vrsta")
    private long id_reciklaza_vrsta;

    @SerializedName("kolicina")
    private double kolicina;

    @SerializedName("naziv_vrste")
    private String naziv_vrste;

    @SerializedName("mj")
    private String mj;

    @SerializedName("vrsta")
    private int vrsta;

    @SerializedName("max")
    private double max;

    /**
     * kolicina and max are double, but this field is float and keeps only about seven significant
     * digits; for example, 123456.789 is stored as roughly 123456.79.
     */
    @SerializedName("iskoristeno")
    private float iskoristeno;

    public Reciklaza_stavke() {
    }

    public long getId_reciklaza_stavka() {
        return id_reciklaza_stavka;
    }

    public void setId_reciklaza_stavka(long id_reciklaza_stavka) {
        this.id_reciklaza_stavka = id_reciklaza_stavka;
    }

    public long getId_reciklaza() {
        return id_reciklaza;
    }

    public void setId_reciklaza(long id_reciklaza) {
        this.id_reciklaza = id_reciklaza;
    }

    public long getId_reciklaza_vrsta() {
        return id_reciklaza_vrsta;
    }

    public void setId_reciklaza_vrsta(long id_reciklaza_vrsta) {
        this.id_reciklaza_vrsta = id_reciklaza_vrsta;
    }

    public double getKolicina() {
        return kolicina;
    }

    public void setKolicina(double kolicina) {
        this.kolicina = kolicina;
    }

    public String getNaziv_vrste() {
        return naziv_vrste;
    }

    public void setNaziv_vrste(String naziv_vrste) {
        this.naziv_vrste = naziv_vrste;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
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

    public float getIskoristeno() {
        return iskoristeno;
    }

    public void setIskoristeno(float iskoristeno) {
        this.iskoristeno = iskoristeno;
    }
}
