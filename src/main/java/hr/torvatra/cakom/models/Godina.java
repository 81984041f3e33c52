/*
 * Gson-mapped pair of a long id_godina and an opis text; an absent id reads as 0 and an absent
 * opis as null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Godina {
    @SerializedName("id_godina")
    private  long id_godina;
    @SerializedName("opis")
    private String opis;


    public long getId_godina() {
        return id_godina;
    }

    public void setId_godina(long id_godina) {
        this.id_godina = id_godina;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }
}
