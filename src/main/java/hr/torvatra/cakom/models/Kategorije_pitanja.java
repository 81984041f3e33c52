/*
 * Holds a category id and name read from or written to JSON through Gson; the id is an int here,
 * unlike the long ids in most of the other models.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Kategorije_pitanja {
    @SerializedName("id_kategorija")
    private int id_kategorija;

    @SerializedName("naziv_kategorije")
    private String naziv_kategorije;

    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
    }

    public String getNaziv_kategorije() {
        return naziv_kategorije;
    }

    public void setNaziv_kategorije(String naziv_kategorije) {
        this.naziv_kategorije = naziv_kategorije;
    }
}
