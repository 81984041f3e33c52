/*
 * Plain data holder that Gson fills from a JSON object with the keys id_vrsta_korisnika and
 * naziv_korisnika; the getters and setters only read and write those two fields and check nothing.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Vrsta_korisnika {

    /**
     * Gson sets this field directly by reflection from the named key, and a missing key leaves it
     * at 0.
     */
    @SerializedName(value = "id_vrsta_korisnika")
    private long id_vrsta_korisnika;

    @SerializedName(value = "naziv_korisnika")
    private String naziv_korisnika;

    /**
     * @return id_vrsta_korisnika
     */
    public long getId_vrsta_korisnika() {
        return id_vrsta_korisnika;
    }

    /**
     * @param id_vrsta_korisnika the id_vrsta_korisnika to set
     */
    public void setId_vrsta_korisnika(long id_vrsta_korisnika) {
        this.id_vrsta_korisnika = id_vrsta_korisnika;
    }

    /**
     * @return naziv_korisnika
     */
    public String getNaziv_korisnika() {
        return naziv_korisnika;
    }

    /**
     * @param naziv_korisnika the naziv_korisnika to set
     */
    public void setNaziv_korisnika(String naziv_korisnika) {
        this.naziv_korisnika = naziv_korisnika;
    }

}
