/*
 * Gson-mapped server reply holding an error number and an action description as strings, plus a
 * list of answers. Each answer is kept as a string-to-string map instead of a typed class.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

public class CakomOdgovor {
    /**
     * Kept as a String; Gson's string adapter also accepts a JSON number here and stores its text.
     */
    @SerializedName("broj_greske")
    private String broj_greske;

    @SerializedName("opis_akcije")
    private String opis_akcije;

    /**
     * Each answer is an object of text fields (e.g. "ODGOVOR"), which Gson fills as a map.
     */
    @SerializedName("odgovor")
    private ArrayList<LinkedTreeMap<String, String>> odgovor;


    public String getBroj_greske() {
        return broj_greske;
    }

    public void setBroj_greske(String broj_greske) {
        this.broj_greske = broj_greske;
    }

    public String getOpis_akcije() {
        return opis_akcije;
    }

    public void setOpis_akcije(String opis_akcije) {
        this.opis_akcije = opis_akcije;
    }

    public ArrayList<LinkedTreeMap<String, String>> getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(ArrayList<LinkedTreeMap<String, String>> odgovor) {
        this.odgovor = odgovor;
    }

    /**
     * Maps a single "odgovor" string into a typed object; nothing in CakomOdgovor itself uses this
     * nested class.
     */
    static class odgovorRez{
        @SerializedName("odgovor")
        private String odgovor;

        public String getOdgovor() {
            return odgovor;
        }

        public void setOdgovor(String odgovor) {
            this.odgovor = odgovor;
        }
    }

}
