/*
 * Pairs a category id with its name, both bound to JSON keys by Gson @SerializedName, so a JSON
 * object with those two keys maps straight onto it. Getters and setters pass values through
 * unchanged.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Kategorija_prijava {
    @SerializedName("id_kategorija_prijave")
    private long id_kategorija_prijave;

    @SerializedName("naziv_kategorije_prijave")
    private String naziv_kategorije_prijave;

    public long getId_kategorija_prijave() {
        return id_kategorija_prijave;
    }

    public void setId_kategorija_prijave(long id_kategorija_prijave) {
        this.id_kategorija_prijave = id_kategorija_prijave;
    }

    public String getNaziv_kategorije_prijave() {
        return naziv_kategorije_prijave;
    }

    public void setNaziv_kategorije_prijave(String naziv_kategorije_prijave) {
        this.naziv_kategorije_prijave = naziv_kategorije_prijave;
    }
}
