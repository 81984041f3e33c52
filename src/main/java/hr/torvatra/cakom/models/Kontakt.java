package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * A phone contact of the company: the role (uloga), a description and the number.
 */
public class Kontakt {

    @SerializedName("uloga")
    private String uloga;

    @SerializedName("opis")
    private String opis;

    @SerializedName("telefon")
    private String telefon;


    public String getUloga() {
        return uloga;
    }

    public String getOpis() {
        return opis;
    }

    public String getTelefon() {
        return telefon;
    }
}
