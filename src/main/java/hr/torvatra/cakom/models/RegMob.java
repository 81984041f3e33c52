package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a registration: the kind of user (vrsta, 0 for a utility customer) and its data as a
 * nested JSON text (a Korisnik_komunalno for kind 0).
 */
public class RegMob {

    @SerializedName("vrsta")
    private int vrsta;

    @SerializedName("jsonData")
    private String jsonData;


    public int getVrsta() {
        return vrsta;
    }

    public String getJsonData() {
        return jsonData;
    }
}
