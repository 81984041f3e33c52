/*
 * Describes one item line, mapped to JSON through Gson with keys equal to field names, and exposes
 * accessors that only store and return values. It repeats naziv_vrste, bod and volumen, which
 * Otpad_vrece_vrste also has, but nothing here reads or updates that class.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Otpad_vrece_stavke {
    @SerializedName("id_otpad_vrece_stavka")
    private long id_otpad_vrece_stavka;
    /**
     * id_otpad_vrece shares its name and type with the id field of Otpad_vrece, and it is kept as
     * a plain long with no reference to that object.
     */
    @SerializedName("id_otpad_vrece")
    private long id_otpad_vrece;
    @SerializedName("id_otpad_vreca_vrsta")
    private long id_otpad_vreca_vrsta;
    @SerializedName("naziv_vrste")
    private String naziv_vrste;
    /**
     * kolicina is an int with no bounds check, so zero or negative values pass through the setter
     * unchanged.
     */
    @SerializedName("kolicina")
    private int kolicina;
    @SerializedName("bod")
    private int bod;
    /**
     * ukupnoBod is a separate stored int. No method derives it from kolicina or bod, so changing
     * either of those leaves it as it was.
     */
    @SerializedName("ukupnoBod")
    private int ukupnoBod;
    @SerializedName("volumen")
    private int volumen;

    public long getId_otpad_vrece_stavka() {
        return id_otpad_vrece_stavka;
    }

    public void setId_otpad_vrece_stavka(long id_otpad_vrece_stavka) {
        this.id_otpad_vrece_stavka = id_otpad_vrece_stavka;
    }

    public long getId_otpad_vrece() {
        return id_otpad_vrece;
    }

    public void setId_otpad_vrece(long id_otpad_vrece) {
        this.id_otpad_vrece = id_otpad_vrece;
    }

    public long getId_otpad_vreca_vrsta() {
        return id_otpad_vreca_vrsta;
    }

    public void setId_otpad_vreca_vrsta(long id_otpad_vreca_vrsta) {
        this.id_otpad_vreca_vrsta = id_otpad_vreca_vrsta;
    }

    public String getNaziv_vrste() {
        return naziv_vrste;
    }

    public void setNaziv_vrste(String naziv_vrste) {
        this.naziv_vrste = naziv_vrste;
    }

    public int getKolicina() {
        return kolicina;
    }

    public void setKolicina(int kolicina) {
        this.kolicina = kolicina;
    }

    public int getBod() {
        return bod;
    }

    public void setBod(int bod) {
        this.bod = bod;
    }

    public int getUkupnoBod() {
        return ukupnoBod;
    }

    public void setUkupnoBod(int ukupnoBod) {
        this.ukupnoBod = ukupnoBod;
    }

    public int getVolumen() {
        return volumen;
    }

    public void setVolumen(int volumen) {
        this.volumen = volumen;
    }
}
