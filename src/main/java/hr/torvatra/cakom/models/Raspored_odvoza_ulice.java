/*
 * Holds a record of three long ids and two Strings, which Gson fills from JSON through the
 * @SerializedName keys. The accessors do nothing beyond reading and writing fields, so any
 * combination of values is stored.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Raspored_odvoza_ulice {

    @SerializedName("id_raspoerd_odvoza_ulice")
    private long id_raspoerd_odvoza_ulice;
    /**
     * Uses the same id_raspoerd_odvoza spelling as Raspored_odvoza, not the one in
     * Raspored_odvoza_mjesto. Changing it here alone would stop the id from being read.
     */
    @SerializedName("id_raspoerd_odvoza")
    private long id_raspoerd_odvoza;
    @SerializedName("id_ulica")
    private long id_ulica;
    /**
     * ulica and naselje are separate Strings, each null when absent. Neither is derived from
     * id_ulica.
     */
    @SerializedName("ulica")
    private String ulica;
    @SerializedName("naselje")
    private String naselje;

    public long getId_raspoerd_odvoza_ulice() {
        return id_raspoerd_odvoza_ulice;
    }

    public void setId_raspoerd_odvoza_ulice(long id_raspoerd_odvoza_ulice) {
        this.id_raspoerd_odvoza_ulice = id_raspoerd_odvoza_ulice;
    }

    public long getId_raspoerd_odvoza() {
        return id_raspoerd_odvoza;
    }

    public void setId_raspoerd_odvoza(long id_raspoerd_odvoza) {
        this.id_raspoerd_odvoza = id_raspoerd_odvoza;
    }

    public long getId_ulica() {
        return id_ulica;
    }

    public void setId_ulica(long id_ulica) {
        this.id_ulica = id_ulica;
    }

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getNaselje() {
        return naselje;
    }

    public void setNaselje(String naselje) {
        this.naselje = naselje;
    }
}
