/*
 * Describes one type entry with its bod and volumen values plus a selektirano flag, mapped to JSON
 * by Gson with keys equal to field names, and exposes accessors that only store and return values.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Otpad_vrece_vrste {

    @SerializedName("id_otpad_vrece_vrsta")
    private long id_otpad_vrece_vrsta;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("naziv_vrste")
    private String naziv_vrste;

    /**
     * bod and volumen are plain ints with no range check, and an absent key leaves 0.
     */
    @SerializedName("bod")
    private int bod;

    @SerializedName("volumen")
    private int volumen;

    /**
     * selektirano is package-private, unlike the other fields, and still carries a SerializedName,
     * so it is written to and read from JSON with the rest. A missing key leaves it false.
     */
    @SerializedName("selektirano")
    boolean selektirano;

    public long getId_otpad_vrece_vrsta() {
        return id_otpad_vrece_vrsta;
    }

    public void setId_otpad_vrece_vrsta(long id_otpad_vrece_vrsta) {
        this.id_otpad_vrece_vrsta = id_otpad_vrece_vrsta;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getNaziv_vrste() {
        return naziv_vrste;
    }

    public void setNaziv_vrste(String naziv_vrste) {
        this.naziv_vrste = naziv_vrste;
    }

    public int getBod() {
        return bod;
    }

    public void setBod(int bod) {
        this.bod = bod;
    }

    public int getVolumen() {
        return volumen;
    }

    public void setVolumen(int volumen) {
        this.volumen = volumen;
    }

    public boolean isSelektirano() {
        return selektirano;
    }

    public void setSelektirano(boolean selektirano) {
        this.selektirano = selektirano;
    }
}
