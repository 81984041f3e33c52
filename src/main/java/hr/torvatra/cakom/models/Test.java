package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * Two texts sent to the server: callers put a user id in ime and a category or user type in
 * prezime, both as decimal strings.
 */
public class Test {

    @SerializedName("ime")
    private String ime;

    @SerializedName("prezime")
    private String prezime;


    public void setIme(String ime) {
        this.ime = ime;
    }

    public void setPrezime(String prezime) {
        this.prezime = prezime;
    }
}
