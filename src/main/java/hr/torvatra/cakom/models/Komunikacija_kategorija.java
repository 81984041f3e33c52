/*
 * Links an id_kk record to an upravitelj, a djelatnik and a category, together with a name, all
 * mapped to JSON keys by Gson annotations; setters store values without checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Komunikacija_kategorija {
    @SerializedName("id_kk")
    private long id_kk;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("id_djelatnik")
    private long id_djelatnik;

    /**
     * id_kategorija is an int, like the id in Kategorije_pitanja, while the other ids here are
     * long; changing its type would change which JSON numbers Gson accepts for it.
     */
    @SerializedName("id_kategorija")
    private int id_kategorija;

    @SerializedName("naziv")
    private String naziv;

    public long getId_kk() {
        return id_kk;
    }

    public void setId_kk(long id_kk) {
        this.id_kk = id_kk;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_djelatnik() {
        return id_djelatnik;
    }

    public void setId_djelatnik(long id_djelatnik) {
        this.id_djelatnik = id_djelatnik;
    }

    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }
}
