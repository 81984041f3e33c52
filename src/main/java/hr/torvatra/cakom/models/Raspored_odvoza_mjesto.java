/*
 * Holds a record of three long ids and one String, each bound to a JSON key by @SerializedName and
 * exposed through plain accessors. Keys missing from the JSON leave the ids at 0 and the String
 * null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Raspored_odvoza_mjesto {

    @SerializedName("id_raspored_odvoza_mjesto")
    private long id_raspored_odvoza_mjesto;
    /**
     * This key is spelled id_raspored_odvoza, unlike the id_raspoerd_odvoza key in
     * Raspored_odvoza. JSON that carries the other spelling leaves this field at 0.
     */
    @SerializedName("id_raspored_odvoza")
    private long id_raspored_odvoza;
    @SerializedName("id_mjesto")
    private long id_mjesto;
    @SerializedName("mjesto")
    private String mjesto;

    public long getId_raspored_odvoza_mjesto() {
        return id_raspored_odvoza_mjesto;
    }

    public void setId_raspored_odvoza_mjesto(long id_raspored_odvoza_mjesto) {
        this.id_raspored_odvoza_mjesto = id_raspored_odvoza_mjesto;
    }

    public long getId_raspored_odvoza() {
        return id_raspored_odvoza;
    }

    public void setId_raspored_odvoza(long id_raspored_odvoza) {
        this.id_raspored_odvoza = id_raspored_odvoza;
    }

    public long getId_mjesto() {
        return id_mjesto;
    }

    public void setId_mjesto(long id_mjesto) {
        this.id_mjesto = id_mjesto;
    }

    public String getMjesto() {
        return mjesto;
    }

    public void setMjesto(String mjesto) {
        this.mjesto = mjesto;
    }
}
